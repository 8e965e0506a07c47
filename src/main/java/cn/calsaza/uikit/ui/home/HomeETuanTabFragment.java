/*
 * Shows one group-buying commodity type as a paged vertical list inside a tab. The parent injects
 * the data source, the outer SmartRefreshLayout and itself through setters before any page loads.
 * requestData asks AdRepository for currentPage, and the callback goes to onPageLoaded or
 * onLoadFailed. Both replace the list for page 1 and append to it for later pages, then report the
 * load-more outcome to the outer layout. currentPage holds the next page to request, and
 * hasMorePages gates loadNextPage. Image requests in Glide are paused while the list is scrolling.
 */
package cn.calsaza.uikit.ui.home;

import error.ApiError;

import android.content.Context;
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

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecTuanInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.home.adapter.HomeETuanAdapter;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api2.AdRepository;

import java.util.List;

import res.IdRes;
import res.LayoutRes;

import app.util.LanguagePrefs;
import app.util.LocationPrefs;

import callback.ResultCallback;

/**
 * Tab 内 fragment 承载一种团购商品分页列表。
 */
public class HomeETuanTabFragment extends BaseTabFragment {

    /**
     * 团购 tab 类型。
     */
    public static final int[] TUAN_TYPES = new int[]{1, 2, 3, 4};
    /**
     * 第一页加载态。
     */
    private ImageView loadingImage;
    /**
     * 没有更多数据的提示。
     */
    private TextView noMoreText;
    private RecyclerView recyclerView;
    private Context context;
    private HomeETuanAdapter adapter;
    private HomeEFragment parentFragment;
    /**
     * 滚动时暂停 Glide 请求，停止滚动后恢复。
     */
    private boolean glidePaused = false;
    /**
     * 下一次请求需要加载的页码。
     */
    private int currentPage = 1;
    /**
     * 是否当前接口判断还有下一页。
     */
    private boolean hasMorePages = false;
    /**
     * Backend list type derived from tuanType in requestData.
     */
    private int requestType = 0;
    /**
     * 外层 smartRefresh，通知加载更多结束和无更多提示。
     */
    private SmartRefreshLayout refreshLayout;
    private AdRepository dataSource;
    private String cityId;
    private String regionName;

    /**
     * 当前 tab 对应的团购类型。
     */
    private int tuanType = TUAN_TYPES[0];

    /**
     * 加载失败时结束加载更多并以空列表刷新。
     */
    private void onLoadFailed() {
        // The outer layout must already be set through setRefreshLayout, because every finished
        // load reports to it.
        refreshLayout.finishLoadMore(false);
        // A failed first page still goes through the refresh path, so the loading image is hidden.
        if (this.currentPage == 1)
            applyList(true, null);
        else
            applyList(false, null);
    }

    /**
     * 根据返回的分页信息更新列表和分页状态。
     */
    private void onPageLoaded(PageRecTuanInfoResp resp) {
        if (resp == null) {
            onLoadFailed();
            return;
        }
        PageInfoResp pageInfoResp = resp.getPageInfo();
        // The server's page number replaces the local one. Example: page 2 of 3 gives hasMorePages
        // true, the items are appended and currentPage becomes 3. With no page info, the page is
        // kept and hasMorePages becomes false.
        currentPage = pageInfoResp == null ? currentPage : pageInfoResp.getCurrentPage();
        hasMorePages = pageInfoResp != null && currentPage < pageInfoResp.getTotalPage();
        // Page 1 replaces the adapter contents and swaps the loading image for the list.
        if (currentPage == 1)
            applyList(true, resp.getCommodityList());
        else
            applyList(false, resp.getCommodityList());
        if (hasMorePages) {
            // The page advances only after a successful load that reports more pages, so a failed
            // request retries the same page.
            currentPage += 1;
            refreshLayout.finishLoadMore(true);
            noMoreText.setVisibility(View.GONE);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            noMoreText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏 loading 并显示列表。
     */
    private void hideLoading() {
        // The early returns make repeated calls after the first load do nothing.
        if (loadingImage == null)
            return;
        if (View.GONE == loadingImage.getVisibility())
            return;
        loadingImage.setVisibility(View.GONE);
        if (recyclerView != null)
            recyclerView.setVisibility(View.VISIBLE);
    }

    private void bindViews(View view) {
        loadingImage = view.findViewById(IdRes.image_loading);
        // Initial state: the loading image is shown and the list is hidden until the first page
        // arrives.
        loadingImage.setVisibility(View.VISIBLE);
        noMoreText = view.findViewById(IdRes.text_home_e_no_more);
        noMoreText.setVisibility(View.GONE);
        recyclerView = view.findViewById(IdRes.recycler_view_home_content);
        recyclerView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide pauses while the list is dragged or flinging. On idle it resumes only if
                // this listener paused it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    glidePaused = true;
                    Glide.with(context).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (glidePaused)
                        Glide.with(context).resumeRequests();
                    glidePaused = false;
                }
            }
        });
        // The adapter exists only after bindViews, so applyList and onReloadData depend on this
        // having run.
        adapter = new HomeETuanAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener((id, position, detailUrl) -> onClickItem(id, position, detailUrl));
    }

    /**
     * Only detailUrl is passed on; opening the page is left to the parent fragment when it is set.
     */
    private void onClickItem(int id, int position, String detailUrl) {
        if (parentFragment != null)
            parentFragment.openLoadPage(detailUrl);
    }

    /**
     * 第一页加载用 replace，后续分页用 append。
     */
    private void applyList(boolean isRefresh, List<TuanCommodityItemResp> tuanCommodityItemRespList) {
        if (isRefresh) {
            hideLoading();
            adapter.refresh(tuanCommodityItemRespList);
        } else {
            adapter.appendList(tuanCommodityItemRespList);
        }
    }

    /**
     * 按当前页码和团购类型请求数据。
     */
    private void requestData() {
        // cityId receives the stored latitude and regionName the stored longitude. They are passed
        // to loadTuanList in the order regionName, cityId.
        cityId = LocationPrefs.getLatitude(context);
        regionName = LocationPrefs.getLongitude(context);
        // Mapping: tab type 2→1, 3→5, 4→6. Type 1 and any other value fall through to 0.
        switch (tuanType) {
            case 2:
                requestType = 1;
                break;
            case 3:
                requestType = 5;
                break;
            case 4:
                requestType = 6;
                break;
            default:
                requestType = 0;
        }
        dataSource.loadTuanList(currentPage, requestType, regionName, cityId, new ResultCallback<PageRecTuanInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                onLoadFailed();
            }

            @Override
            public void onSuccess(PageRecTuanInfoResp pageRecTuanInfoResp) {
                onPageLoaded(pageRecTuanInfoResp);
            }
        });
    }

    /**
     * 创建指定团购类型的 tab。
     */
    public static HomeETuanTabFragment newInstance(int tuanType) {
        Bundle bd = new Bundle();
        // The same key is read back in onCreate, with the first type as default.
        bd.putInt("HomeETuanTabFragment.tuanType", tuanType);
        HomeETuanTabFragment fragment = new HomeETuanTabFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    /**
     * 刷新重置分页状态并重新加载第一页。
     */
    private void refreshData() {
        // Clearing the no-more flag lets the outer layout trigger load-more again after a refresh.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            noMoreText.setVisibility(View.GONE);
        }
        resetPaging();
        requestData();
    }

    private void resetPaging() {
        currentPage = 1;
        hasMorePages = false;
    }

    /**
     * 加载下一页，没有更多时显示无更多提示。
     */
    public void loadNextPage() {
        // When no more pages are known, load-more is ended at once with the no-more state and the
        // hint is shown, without a request.
        if (hasMorePages) {
            if (noMoreText != null)
                noMoreText.setVisibility(View.GONE);
            requestData();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            if (noMoreText != null)
                noMoreText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重置到第一页并重新加载。
     */
    public void reloadFromStart() {
        resetPaging();
        refreshData();
    }

    /**
     * 显示 loading，隐藏列表和无更多提示。
     */
    public void showEmptyState() {
        // Despite the name, this shows the loading image rather than an empty message.
        if (loadingImage != null)
            loadingImage.setVisibility(View.VISIBLE);
        if (noMoreText != null)
            noMoreText.setVisibility(View.GONE);
        if (recyclerView != null)
            recyclerView.setVisibility(View.GONE);
    }

    public void setDataSource(AdRepository dataSource) {
        this.dataSource = dataSource;
    }

    void setParentFragment(HomeEFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Stays false until a loaded page reports currentPage below totalPage.
     */
    boolean canLoadMore() {
        return hasMorePages;
    }

    @Override
    protected void onRefreshData() {
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's own refresh is turned off; paging is driven through the outer
        // SmartRefreshLayout.
        super.setRefreshEnabled(false);
        this.context = getContext();
        Bundle args = getArguments();
        // Missing arguments fall back to the first tab type.
        this.tuanType = args != null ? args.getInt("HomeETuanTabFragment.tuanType", TUAN_TYPES[0]) : TUAN_TYPES[0];
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutRes.fragment_home_e_tuan_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first tab type binds and loads as soon as its view is created. Other types wait
        // for onTabViewCreated to be called with their view.
        if (TUAN_TYPES[0] == this.tuanType)
            onTabViewCreated(view);
    }


    @Override
    protected void onReloadData() {
        // With no stored site config, the adapter and the hint keep their current texts.
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        if (siteConfigResp == null)
            return;
        adapter.applySiteConfig(siteConfigResp);
        noMoreText.setText(siteConfigResp.getTextNoMore());
    }

    @Override
    public void onTabViewCreated(View view) {
        // Views are bound first because onReloadData and the first request use the adapter and
        // noMoreText.
        bindViews(view);
        onReloadData();
        onRefreshData();
    }
}
