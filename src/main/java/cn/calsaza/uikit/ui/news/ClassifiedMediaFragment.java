/*
 * Shows a vertical, paged list of media items for one category, with pull-to-refresh, load-more
 * from the refresh layout and a preload that fires while scrolling. onCreate reads the category id
 * from the arguments (default "0") and the site and user ids. Reloads reset the adapter and call
 * requestMediaPage, whose callback sends the result to appendMediaPage or handleEmptyMedia. The
 * pageRequestPending flag stops the two load-more paths from sending duplicate requests. Item
 * actions either subscribe to a media item, which needs a signed-in user, or open a URL.
 */
package cn.calsaza.uikit.ui.news;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.ui.news.adapter.MediaAdapter;
import cn.calsaza.uikit.ui.news.databinding.FragmentClassifiedMediaBinding;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsMediaResp;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.news.NewsClient;

import callback.BooleanCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

public class ClassifiedMediaFragment extends BaseTabBindingFragment<FragmentClassifiedMediaBinding> {

    /**
     * The argument key is prefixed with the class's simple name.
     */
    private static final String categoryIdArgKey = ClassifiedMediaFragment.class.getSimpleName() + ".mediaCategoryId";

    private Context context;
    private NewsClient mediaApi;
    private MediaAdapter mediaAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The last visible position that triggered a preload. It stops one position from firing more
     * than once and is reset to 0 on reload.
     */
    private int lastLoadPosition = 0;
    private String siteId, cityId, categoryId;
    private boolean refreshing = false;
    /**
     * Set only in loadMoreMedia and cleared in both request callbacks, so at most one load-more
     * request runs at a time.
     */
    private boolean pageRequestPending = false;

    /**
     * Without page info, hasNext is false and the list ends. Example: currentPage 1 of totalPage 3
     * moves the adapter to page 2; currentPage 3 of 3 shows the no-more footer.
     */
    private void appendMediaPage(PageNewsMediaResp response) {
        if (getBinding() == null || response == null) return;
        PageInfoResp pageInfoResp = response.getPageInfo();
        int respPage = pageInfoResp == null ? mediaAdapter.getPage() : pageInfoResp.getCurrentPage();
        boolean hasNext = pageInfoResp != null && (respPage < pageInfoResp.getTotalPage());
        mediaAdapter.setLoadingMore(hasNext);
        getBinding().loadingFooter.setVisibility(View.VISIBLE);
        // The page is read before it is advanced, so page 1 replaces the list and later pages
        // append to it.
        mediaAdapter.setData(mediaAdapter.getPage() == 1, response.getMediaList());
        if (mediaAdapter.isLoadingMore()) {
            mediaAdapter.setPage(respPage + 1);
            getBinding().refreshLayout.finishLoadMore(true);
            getBinding().loadingFooter.setNoMoreData(false);
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingFooter.setNoMoreData(true);
            mediaAdapter.addNoMore();
        }
    }

    /**
     * On page 1 the list is cleared and the footer is hidden. On later pages the page number is
     * kept, so the next load-more retries the same page.
     */
    private void handleEmptyMedia() {
        if (getBinding() == null) return;
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);
        if (mediaAdapter.getPage() == 1) {
            mediaAdapter.refresh(null);
            getBinding().loadingFooter.setVisibility(View.GONE);
        } else {
            mediaAdapter.appendData(null);
        }
    }

    private void initMediaList(View view) {
        linearLayoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(linearLayoutManager);
        mediaAdapter = new MediaAdapter(context, this);
        getBinding().recyclerView.setAdapter(mediaAdapter);
        mediaAdapter.setItemClickListener((position, action, data) -> {
            onMediaItemAction(position, action, data);
        });

        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example with 25 items: the preload fires once the last visible position reaches
                // 20. It does not fire again at 20 until a reload resets lastLoadPosition.
                // Appended items move the threshold along with the list.
                int latest = linearLayoutManager.findLastVisibleItemPosition();
                if (latest < 0) return;
                // preload the next page shortly before reaching the end
                if (lastLoadPosition != latest && latest == mediaAdapter.getItemCount() - 5) {
                    lastLoadPosition = latest;
                    loadMoreMedia();
                }
            }
        });

        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreMedia();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshing = true;
                if (getBinding() != null) {
                    getBinding().loadingFooter.setNoMoreData(false);
                }
                refreshLayout.setNoMoreData(false);
                reloadMedia();
            }
        });
    }

    /**
     * Action 100 carries a media id and action 101 a URL, both cast from data as Strings. Any
     * other action code is ignored.
     */
    private void onMediaItemAction(int position, int action, Object data) {
        switch (action) {
            case 100:
                // An empty current user id routes to checkLogin instead of subscribing.
                if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
                    checkLogin();
                } else {
                    // The cityId passed here is the field that onCreate fills from
                    // UserManager.getCurrentUserId.
                    subscribeMedia(position, cityId, (String) data);
                }
                break;
            case 101:
                String url = (String) data;
                openLoadPage(url);
                break;
        }
    }

    /**
     * The page number comes from the adapter at call time. Both callbacks clear the refreshing and
     * pending flags and stop the refresh animation before routing the result.
     */
    private void requestMediaPage() {
        mediaApi.fetchPageNewsMedia(mediaAdapter.getPage(), cityId, categoryId, siteId,
                new ResultCallback<PageNewsMediaResp, ApiError>() {
                    @Override
                    public void onFail(ApiError response) {
                        refreshing = false;
                        pageRequestPending = false;
                        if (getBinding() != null) {
                            getBinding().refreshLayout.finishRefresh();
                        }
                        handleEmptyMedia();
                    }

                    @Override
                    public void onSuccess(PageNewsMediaResp response) {
                        refreshing = false;
                        pageRequestPending = false;
                        if (getBinding() != null) {
                            getBinding().refreshLayout.finishRefresh();
                        }
                        if (response == null) {
                            handleEmptyMedia();
                            return;
                        }
                        PageInfoResp pageInfo = response.getPageInfo();
                        // A negative total count is treated the same as an empty page.
                        if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                            handleEmptyMedia();
                        } else if (response.getMediaList() == null || response.getMediaList().isEmpty()) {
                            handleEmptyMedia();
                        } else {
                            appendMediaPage(response);
                        }
                    }
                });
    }

    public static ClassifiedMediaFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString(categoryIdArgKey, categoryId);

        ClassifiedMediaFragment fragment = new ClassifiedMediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On success, the item's adapter position is passed to resultCallback if one is set. A failure
     * leaves the list unchanged.
     */
    private void subscribeMedia(int dataPosition, String cityId, String mediaId) {
        mediaApi.sendNewsFeedback(cityId, mediaId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String response) {
                if (resultCallback != null) {
                    resultCallback.onResult(dataPosition);
                }
            }

            @Override
            public void onFail(ApiError response) {
            }
        });
    }

    /**
     * Resetting lastLoadPosition lets the scroll preload fire again at positions it used before
     * the reload. Items are cleared at once only when this is not a pull refresh.
     */
    private void reloadMedia() {
        if (getBinding() == null) {
            return;
        }
        lastLoadPosition = 0;
        getBinding().loadingFooter.setNoMoreData(false);
        getBinding().refreshLayout.setNoMoreData(false);
        if (mediaAdapter != null) {
            mediaAdapter.reset();
            if (!refreshing) {
                mediaAdapter.clearItems();
            }
        }
        requestMediaPage();
    }

    @Override
    protected FragmentClassifiedMediaBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentClassifiedMediaBinding.inflate(inflater, container, false);
    }

    /**
     * Both the scroll preload and the refresh layout's load-more call this. A second call while a
     * request is pending returns without requesting.
     */
    public void loadMoreMedia() {
        if (getBinding() == null) {
            return;
        }
        if (mediaAdapter.isLoadingMore()) {
            if (pageRequestPending) {
                return;
            }
            pageRequestPending = true;
            getBinding().loadingFooter.setNoMoreData(false);
            requestMediaPage();
        } else {
            getBinding().loadingFooter.setNoMoreData(true);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Optional receiver for the adapter position of a successfully subscribed item.
     */
    private BooleanCallback<Integer> resultCallback;

    public void setResultCallback(BooleanCallback<Integer> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        reloadMedia();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        mediaApi = new NewsClient(context);
        siteId = SiteCityUtils.getCityId(context);
        cityId = UserManager.getCurrentUserId(context);
        Bundle args = getArguments();
        // Falls back to "0" when there are no arguments or the key is absent.
        categoryId = args != null ? args.getString(categoryIdArgKey, "0") : "0";
    }


    /**
     * Reapplies the config, recreates the client, then reloads through onRefreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
        mediaApi = new NewsClient(context);
        onRefreshData();
    }

    /**
     * Separate city selections are ignored. String.valueOf lets a null siteId compare as text. The
     * client is recreated and the list reloaded even when the site id did not change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (event.isSeparateCitySelect()) return;
        SiteCityResp siteCity = event.getSiteCity();
        if (siteCity != null && !String.valueOf(siteId).equals(siteCity.getCityId())) {
            siteId = siteCity.getCityId();
        }
        mediaApi = new NewsClient(context);
        onRefreshData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls the tab setup directly once the view exists.
        onTabViewCreated(view);
    }

    @Override
    protected void onReloadData() {
        // The adapter is null until initMediaList runs, so the config only takes effect after the
        // list is built.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        if (mediaAdapter != null) {
            mediaAdapter.applyConfig(config);
        }
    }

    /**
     * The list must exist before the config is applied and the first page is requested.
     */
    @Override
    public void onTabViewCreated(View view) {
        initMediaList(view);
        onReloadData();
        onRefreshData();
    }
}
