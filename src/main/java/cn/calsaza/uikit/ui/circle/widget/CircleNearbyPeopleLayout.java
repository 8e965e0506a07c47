/*
 * Shows a paged, vertical list of nearby people and handles the follow and topic-link events
 * raised by its adapter. The constructor inflates the layout, builds the list and adapter, and
 * then applies site text read from stored multi-language JSON. A follow event first asks
 * UserManager whether a user exists. If one does, it calls the client factory and reports the row
 * position on success; otherwise it asks the owning tab fragment to check login. The page number
 * and load-more flag are only kept here for callers, which set, read and reset them around their
 * own requests.
 */
package cn.calsaza.uikit.ui.circle.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleNearbyPeopleResp;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.circle.adapter.NearbyPeopleAdapter;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import com.google.gson.Gson;

import callback.BooleanCallback;

import api2.CircleClientFactory;

import error.ApiError;

import callback.ResultCallback;

import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res.ResIdsPair;

import java.util.List;

import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;

public class CircleNearbyPeopleLayout extends HomeNestedScrollView {

    /**
     * Receives the list position of a person after a follow request succeeds.
     */
    BooleanCallback<Integer> followListener;
    private NearbyPeopleAdapter peopleAdapter;
    private CircleClientFactory clientFactory;
    private RecyclerView recyclerView;
    private ImageView emptyImage;
    /**
     * Starts at 1 and returns to 1 in resetPaging; this class never advances it by itself.
     */
    private int currentPage = 1;
    private boolean loadingMore = false;
    private BaseTabFragment tabFragment;

    public CircleNearbyPeopleLayout(@NonNull Context context) {
        this(context, null);
    }

    public CircleNearbyPeopleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleNearbyPeopleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

        // Must run after initView, because it writes into peopleAdapter.
        loadSiteConfig();
    }

    private void initView() {
        View view = inflate(context, LayoutRes2.nearbyPeopleLayout, this);

        emptyImage = view.findViewById(ResIdsLarge.emptyImage);
        recyclerView = view.findViewById(ResIdsLarge.nearbyPeopleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .edgePaint(PaintFactory.createResColorPaint(context, ResIdsPair.secondResId, 10.0F))
                .paint(PaintFactory.createResColorPaint(context, ResIdsPair.secondResId, 0.0F))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(dividerItemDecoration);

        peopleAdapter = new NearbyPeopleAdapter(context, this);
        recyclerView.setAdapter(peopleAdapter);
        peopleAdapter.setListener(this::onAdapterEvent);
    }

    private void hideEmptyView() {
        if (emptyImage == null) {
            return;
        }

        if (View.GONE == emptyImage.getVisibility()) {
            return;
        }

        emptyImage.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void onAdapterEvent(int position, int event, Object data) {
        // The event code sets the payload type: 1001 carries a String link and 1002 carries a
        // CircleNearbyPeopleResp. Any other code is ignored.
        switch (event) {
            case 1001:
                String topicLink = (String) data;
                openTopicPage(topicLink);
                break;
            case 1002:
                CircleNearbyPeopleResp resp = (CircleNearbyPeopleResp) data;
                followUser(position, resp);
                break;
        }
    }

    /**
     * isLogin is the result of UserManager's query. If no clientFactory has been set, a logged-in
     * follow does nothing.
     */
    private void onFollowResult(CircleNearbyPeopleResp resp, int position, Boolean isLogin) {
        if (isLogin) {
            if (clientFactory == null) {
                return;
            }

            clientFactory.followUser(resp.getUserId(), new ResultCallback<String, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    // A failure only shows the API error text; followListener is not called.
                    CommonUtil.showToast(context, error.getErrorMessage());
                }

                @Override
                public void onSuccess(String data) {
                    if (followListener != null) {
                        followListener.onResult(position);
                    }
                }
            });
        } else {
            // When not logged in, the fragment's checkLogin is called instead of sending any
            // request; without a fragment the tap is dropped.
            if (tabFragment != null) {
                tabFragment.checkLogin();
            }
        }
    }

    private void openTopicPage(String value) {
        // Empty links and a missing fragment both end here, since the page is opened from that
        // fragment.
        if (TextUtils.isEmpty(value) || tabFragment == null) {
            return;
        }

        LoadActivity.openPageFromFragment(tabFragment, value);
    }

    private void followUser(int position, CircleNearbyPeopleResp resp) {
        // The position and person are captured in the callback so that the answer applies to the
        // row that was tapped.
        UserManager.getInstance().queryUserExists(result -> onFollowResult(resp, position, result));
    }

    private void loadSiteConfig() {
        if (context == null) {
            return;
        }

        String multiText = LanguagePrefs.getMultiLanguageJson(context);
        // Gson returns null for null or empty text, and the null check on the next line covers
        // that case.
        MultiLanguageTextResp tempResp = new Gson().fromJson(multiText, MultiLanguageTextResp.class);
        TextSiteConfigResp siteConfig = tempResp == null ? null : tempResp.getSiteConfig();
        // Without a site config, the adapter keeps whatever text it already had.
        if (siteConfig == null) {
            return;
        }

        peopleAdapter.applyConfig(siteConfig);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isLoadMore() {
        return loadingMore;
    }

    /**
     * A refresh hides the empty image and replaces the items; any other call appends and leaves
     * visibility as it is.
     */
    public void setPeople(boolean refresh, List<CircleNearbyPeopleResp> list) {
        if (refresh) {
            hideEmptyView();
            peopleAdapter.refresh(list);
        } else {
            peopleAdapter.appendItems(list);
        }
    }

    public void setSiteConfig(TextSiteConfigResp siteConfig) {
        // Unlike loadSiteConfig, this passes a null siteConfig through to the adapter.
        if (peopleAdapter != null) {
            peopleAdapter.applyConfig(siteConfig);
        }
    }

    /**
     * Clears both paging values together, so the next load starts from page 1 with no load-more in
     * progress.
     */
    public void resetPaging() {
        currentPage = 1;
        loadingMore = false;
    }

    public void setCircleClientFactory(CircleClientFactory clientFactory) {
        this.clientFactory = clientFactory;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setFollowListener(BooleanCallback<Integer> followListener) {
        this.followListener = followListener;
    }

    public void setLoadMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setPossessFragment(BaseTabFragment fragment) {
        this.tabFragment = fragment;
    }

}
