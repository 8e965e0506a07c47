/*
 * Shows one paged list of homemaking entries in a tab: newest services for type 1 or recommended
 * businesses for type 2, with the type read once from the arguments in onCreate. onTabViewCreated
 * builds the views and the one adapter for that type, applies the configurable texts, then creates
 * the API object and requests page 1. Each response updates currentPage and hasMorePages from its
 * page info, then fills or appends to the adapter and settles the refresh layout's load-more
 * state. The host drives further pages through canLoadMore and onLoadMore. It must call
 * setRefreshLayout before results arrive, and clicks open URLs only once setHomeFragment has been
 * called.
 */
package cn.calsaza.uikit.ui.homemaking;

import presenter.HomeMakingApi;

import error.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.HomeMakingBusinessResp;
import cn.calsaza.nativeui.server.resp.HomeMakingServiceResp;
import cn.calsaza.nativeui.server.resp.PageHomeMakingBusinessResp;
import cn.calsaza.nativeui.server.resp.PageHomeMakingServiceResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.homemaking.adapter.HomeMakingNewestServiceAdapter;
import cn.calsaza.uikit.ui.homemaking.adapter.HomeMakingRecBusinessAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.Ids;
import res.Layouts;
import res.Strings;

import app.util.PaintFactory;
import util.SiteConfigUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.ResultCallback;

/**
 * 家政首页的标签页
 */
public class HomeMakingTabFragment extends BaseTabFragment {

    /**
     * The two type values the tab handles: 1 selects the newest-service list and 2 the
     * recommended-business list, both in initViews and in requestData.
     */
    public static final int[] homemakingTypes = new int[]{1, 2};

    private Context context;
    /**
     * Only a starting value; onCreate overwrites it from the arguments.
     */
    private int homemakingType = 1;
    private HomeMakingHomeFragment homeFragment;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page to request next; after a successful response it holds the server's page, plus
     * one when more pages remain.
     */
    private int currentPage = 1;
    /**
     * True only when the last successful response had page info with currentPage below totalPage.
     */
    private boolean hasMorePages = false;

    private ImageView emptyImage;
    private RecyclerView recyclerView;
    private TextView noMoreText;
    private HomeMakingNewestServiceAdapter newestServiceAdapter;
    private HomeMakingRecBusinessAdapter recBusinessAdapter;
    /**
     * Replaced by every onRefreshData; requestData uses it without a null check, so it must be set
     * before any request.
     */
    private HomeMakingApi presenter;

    /**
     * Stores the type under the key that onCreate reads back; a value other than 1 or 2 leaves the
     * tab with no adapter and makes no requests.
     */
    public static HomeMakingTabFragment newInstance(int homemakingType) {
        Bundle args = new Bundle();
        args.putInt("HomeMakingTabFragment.homemakingType", homemakingType);
        HomeMakingTabFragment fragment = new HomeMakingTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts in the empty state: image shown, list and no-more text hidden. Only the adapter for
     * the current type is created, so the other adapter field stays null, which onReloadData
     * checks.
     */
    private void initViews(View rootLayout) {
        emptyImage = rootLayout.findViewById(Ids.emptyImage);
        emptyImage.setVisibility(View.VISIBLE);

        noMoreText = rootLayout.findViewById(Ids.noMoreText);
        noMoreText.setVisibility(View.GONE);

        recyclerView = rootLayout.findViewById(Ids.recyclerView);
        recyclerView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // One shared divider is drawn between all rows of either list type.
        RecyclerView.ItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaint(Color.parseColor("#FFF0F0F2"), 1)).build();
        recyclerView.addItemDecoration(divider);
        if (1 == homemakingType) {
            newestServiceAdapter = new HomeMakingNewestServiceAdapter(context);
            recyclerView.setAdapter(newestServiceAdapter);
            newestServiceAdapter.setOnClickItemListener(this::onServiceItemClick);
        } else if (2 == homemakingType) {
            recBusinessAdapter = new HomeMakingRecBusinessAdapter(context);
            recyclerView.setAdapter(recBusinessAdapter);
            recBusinessAdapter.setOnClickItemListener(this::onBusinessItemClick);
        }
    }

    /**
     * Both click handlers ignore the two indexes and forward only the URL; clicks that arrive
     * before setHomeFragment are dropped.
     */
    private void onServiceItemClick(int adapterPos, int position, String url) {
        if (null != homeFragment) {
            homeFragment.openLoadPage(url);
        }
    }

    private void onBusinessItemClick(int adapterPos, int position, String url) {
        if (null != homeFragment) {
            homeFragment.openLoadPage(url);
        }
    }

    void setHomeFragment(HomeMakingHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Clears the layout's no-more-data flag so load-more works again, then requests page 1 from
     * scratch.
     */
    private void resetAndLoad() {
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
            noMoreText.setVisibility(View.GONE);
        }
        resetPaging();
        requestData();
    }

    @Override
    protected void onRefreshData() {
        // Each refresh uses a new API object; any callback from an earlier object's request still
        // lands in the same handlers below.
        presenter = new HomeMakingApi(context);
        resetAndLoad();
    }

    @Override
    protected void onReloadData() {
        // Site config texts override the string resources; with no config, both adapters and the
        // no-more text fall back to local strings.
        TextSiteConfigResp siteConfig = SiteConfigUtil.getSiteConfig(context);
        if (null != newestServiceAdapter) {
            newestServiceAdapter.updateTexts(siteConfig);
        }
        if (null != recBusinessAdapter) {
            recBusinessAdapter.updateTexts(siteConfig);
        }
        if (null != noMoreText) {
            noMoreText.setText(null == siteConfig ? getString(Strings.loadNothing) : siteConfig.getTextLoadNothing());
        }
    }

    private void resetPaging() {
        currentPage = 1;
        hasMorePages = false;
    }

    /**
     * Requests currentPage for the current type; results return through the callbacks to the load
     * and fail handlers below.
     */
    private void requestData() {
        if (1 == homemakingType) {
            presenter.loadService(currentPage, new ResultCallback<PageHomeMakingServiceResp, ApiError>() {
                @Override
                public void onFail(ApiError err) {
                    onServiceLoadFail();
                }

                @Override
                public void onSuccess(PageHomeMakingServiceResp resp) {
                    onServiceLoaded(resp);
                }
            });
        } else if (2 == homemakingType) {
            presenter.loadBusiness(currentPage, new ResultCallback<PageHomeMakingBusinessResp, ApiError>() {
                @Override
                public void onFail(ApiError err) {
                    onBusinessLoadFail();
                }

                @Override
                public void onSuccess(PageHomeMakingBusinessResp resp) {
                    onBusinessLoaded(resp);
                }
            });
        }
    }

    private void onServiceLoaded(PageHomeMakingServiceResp resp) {
        if (null == resp) {
            return;
        }
        // 获取分页信息
        PageInfoResp pageInfo = resp.getPageInfo();
        // E.g. page info with currentPage 1 and totalPage 3 sets hasMorePages, and the next
        // request asks for page 2; currentPage 3 of 3 clears it and leaves currentPage at 3.
        // Without page info the page is kept and hasMorePages becomes false.
        currentPage = null == pageInfo ? currentPage : pageInfo.getCurrentPage();
        hasMorePages = null != pageInfo && currentPage < pageInfo.getTotalPage();
        // Page 1 replaces the list and leaves the empty state; later pages are appended.
        if (currentPage == 1) {
            // 第一页结果
            updateServiceList(true, resp.getHomeMakingServiceList());
        } else {
            updateServiceList(false, resp.getHomeMakingServiceList());
        }
        // currentPage moves forward only here, so the next onLoadMore asks for the following page;
        // on the last page it stays put and the layout is told there is no more data.
        if (hasMorePages) {
            currentPage++;
            refreshLayout.finishLoadMore(true);
            noMoreText.setVisibility(View.GONE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            noMoreText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends load-more as unsuccessful and keeps currentPage, so a retry asks for the same page; on
     * page 1 the null list still goes through the first-page path, which hides the empty image.
     */
    private void onServiceLoadFail() {
        refreshLayout.finishLoadMore(false);
        if (currentPage == 1) {
            updateServiceList(true, null);
        } else {
            updateServiceList(false, null);
        }
    }

    private void updateServiceList(boolean firstPage, List<HomeMakingServiceResp> list) {
        if (firstPage) {
            hideEmpty();
            newestServiceAdapter.refresh(list);
        } else {
            newestServiceAdapter.addServices(list);
        }
    }

    /**
     * Same paging steps as onServiceLoaded, applied to the business adapter.
     */
    private void onBusinessLoaded(PageHomeMakingBusinessResp resp) {
        if (null == resp) {
            return;
        }
        // 获取分页信息
        PageInfoResp pageInfo = resp.getPageInfo();
        currentPage = null == pageInfo ? currentPage : pageInfo.getCurrentPage();
        hasMorePages = null != pageInfo && currentPage < pageInfo.getTotalPage();
        if (currentPage == 1) {
            // 第一页结果
            updateBusinessList(true, resp.getHomeMakingBusinessList());
        } else {
            updateBusinessList(false, resp.getHomeMakingBusinessList());
        }
        if (hasMorePages) {
            currentPage++;
            refreshLayout.finishLoadMore(true);
            noMoreText.setVisibility(View.GONE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            noMoreText.setVisibility(View.VISIBLE);
        }
    }

    private void onBusinessLoadFail() {
        refreshLayout.finishLoadMore(false);
        if (currentPage == 1) {
            updateBusinessList(true, null);
        } else {
            updateBusinessList(false, null);
        }
    }

    private void updateBusinessList(boolean firstPage, List<HomeMakingBusinessResp> list) {
        if (firstPage) {
            hideEmpty();
            recBusinessAdapter.refresh(list);
        } else {
            recBusinessAdapter.addBusinesses(list);
        }
    }

    /**
     * Returns early once the image is hidden, so the list is made visible only on the first
     * switch. resetData restores both views for the next time.
     */
    private void hideEmpty() {
        if (null == emptyImage) {
            return;
        }
        if (View.GONE == emptyImage.getVisibility()) {
            return;
        }
        emptyImage.setVisibility(View.GONE);
        if (null != recyclerView) recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the initial empty look only; adapters, paging state and the refresh layout are
     * untouched.
     */
    public void resetData() {
        if (null != emptyImage) emptyImage.setVisibility(View.VISIBLE);
        if (null != noMoreText) noMoreText.setVisibility(View.GONE);
        if (null != recyclerView) recyclerView.setVisibility(View.GONE);
    }

    /**
     * Paging is reset here and again by resetAndLoad inside onRefreshData, which also recreates
     * the API object.
     */
    public void reload() {
        resetPaging();
        onRefreshData();
    }

    /**
     * Lets the host decide whether a load-more gesture should fetch anything.
     */
    boolean canLoadMore() {
        return hasMorePages;
    }

    /**
     * With no pages left it signals no more data again instead of sending a request.
     */
    public void onLoadMore() {
        if (hasMorePages) {
            if (null != noMoreText) noMoreText.setVisibility(View.GONE);
            requestData();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            if (null != noMoreText) noMoreText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshEnabled(false);

        context = getContext();
        Bundle args = getArguments();
        // Missing arguments give type 1, but arguments without the key give type 2.
        this.homemakingType = null == args ? 1 :
                args.getInt("HomeMakingTabFragment.homemakingType", 2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the stored context rather than the supplied inflater, and does not attach
        // the view, because the fragment manager attaches the returned view.
        return LayoutInflater.from(context).inflate(Layouts.homemakingTab, container, false);
    }

    /**
     * Re-applies the site texts on the main thread when a forced page reload event is posted; list
     * data and paging stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Routes view creation through the same path the tab base uses.
        onTabViewCreated(view);
    }

    @Override
    public void onTabViewCreated(View rootView) {
        // Order matters: initViews creates the views and adapters that onReloadData writes texts
        // into and that onRefreshData's results fill.
        initViews(rootView);
        onReloadData();
        onRefreshData();
    }
}
