/*
 * Shows one tab of a paged list of marriage sets, fetching pages from HomeApi2 into a
 * MarriageSetAdapter as the user scrolls. The tab type comes from the fragment arguments and picks
 * the repository call: types 7, 8 and 9 each have their own call, and every other type goes to
 * getMarriageSetByPage with the type passed along. Scrolling near the end calls loadMore, which
 * calls requestData, and each response either binds the page through bindPageData, which advances
 * the adapter's page number, or falls back to showEmptyState. The isLoading flag allows one
 * request at a time, while requestSeq, bumped by resetAndLoad and resetList, lets guard drop
 * callbacks from requests issued before a reset. The refresh layout and loading footer are handed
 * in through setters and may be null, so every use checks them first.
 */
package cn.calsaza.uikit.ui.marriage;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.HomeApi2;

import app.res5.ResourceIds;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageMarriageSetResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.ui.marriage.adapter.MarriageSetAdapter;
import cn.calsaza.uikit.ui.marriage.databinding.FragmentMarriageSetTabBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import callback.ResultCallback;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

/**
 * 婚礼套餐Tab页面Fragment
 */
public class MarriageSetTabFragment extends BaseTabBindingFragment<FragmentMarriageSetTabBinding> {
    /**
     * Ten tab type values in a fixed order, each of 0 through 9 appearing exactly once.
     */
    public static final int[] TAB_ORDER = {
            0, 7, 4, 8, 1, 2, 9, 3, 5, 6
    };
    /**
     * Captured in onCreate and reused for the adapter, divider paints, the repository and Glide,
     * so it must be set before any view setup runs.
     */
    private Context context;
    /**
     * Built in onCreate; requestData calls it on every load.
     */
    private HomeApi2 repository;
    private MarriageSetAdapter adapter;
    /**
     * Supplied through setLoadingFooter and null until then, which is why every use is guarded.
     */
    private LoadingFooter loadingFooter;
    /**
     * Supplied through setRefreshLayout; like the footer, it may stay null.
     */
    private SmartRefreshLayout refreshLayout;
    // 婚礼类型
    private int marriageType = 0;
    // 记录预加载位置
    private int preloadPosition = 0;
    // 正在刷新
    private boolean isRefreshing = false;
    // 正在加载数据
    private boolean isLoading = false;
    // 请求序号，重置列表时递增，旧请求的回调将被忽略
    private int requestSeq = 0;

    /**
     * 包装回调，仅在请求序号未变化时转发结果
     */
    private ResultCallback<PageMarriageSetResp, ApiError> guard(final ResultCallback<PageMarriageSetResp, ApiError> cb) {
        // The sequence is read when the request is issued, not when it answers. For example, a
        // request started at seq 3 whose callback arrives after resetAndLoad has moved requestSeq
        // to 4 fails the 3 == 4 check and is dropped.
        final int seq = requestSeq;
        return new ResultCallback<PageMarriageSetResp, ApiError>() {
            @Override
            public void onSuccess(PageMarriageSetResp data) {
                // A dropped callback also skips the isLoading reset inside cb, which is fine
                // because the reset that bumped requestSeq already cleared it.
                if (seq == requestSeq) cb.onSuccess(data);
            }

            @Override
            public void onFail(ApiError error) {
                if (seq == requestSeq) cb.onFail(error);
            }
        };
    }

    /**
     * 显示数据为空状态（设置加载底部）
     */
    private void showEmptyState() {
        if (refreshLayout != null) {
            // Clears any no-more-data mark first, so the layout can still offer load-more later.
            refreshLayout.setNoMoreData(false);
            // Passing false ends the pending load-more as unsuccessful.
            refreshLayout.finishLoadMore(false);
        }
        if (adapter != null) {
            // 如果是第一页，显示空布局
            if (adapter.getPage() == 1) {
                // On page 1 no data has been bound since the last reset, so the whole list is
                // replaced with null rather than anything being appended.
                adapter.refresh(null);
                if (loadingFooter != null) {
                    // 隐藏底部对象
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                // Past page 1, the items already shown are kept and the adapter is only told that
                // this later page came back empty.
                adapter.onLoadMoreEmpty(null);
            }
        }
    }

    /**
     * 绑定分页数据
     *
     * @param data 数据
     */
    private void bindPageData(PageMarriageSetResp data) {
        // Callers already send null data to showEmptyState, so this only guards direct misuse and
        // leaves every loading state untouched.
        if (data == null) {
            return;
        }
        PageInfoResp info = data.getPageInfo();
        // The server's current page wins. Without page info, the adapter's own page is used, or 1
        // when there is no adapter.
        int page = (info == null) ? (adapter == null ? 1 : adapter.getPage()) : info.getCurrentPage();
        // Example: currentPage 2 of totalPage 5 gives true, so the next request asks for page 3.
        // With currentPage 5 of 5, or with no page info, the result is false.
        boolean isLoadingMore = info != null && page < info.getTotalPage();

        // Checked only after page is worked out, because without an adapter there is nothing to
        // bind into.
        if (adapter == null) {
            return;
        }

        // 有下一页才允许加载更多
        adapter.setLoadingMore(isLoadingMore);
        // The first argument is true only while the adapter is on page 1, marking this as the
        // first page of the list. It uses the adapter's page, not the server's page value.
        adapter.setData(adapter.getPage() == 1, data.getMarriageSetList());
        // 是否有更多数据
        if (adapter.isLoadingMore()) {
            // 下一页页码
            adapter.setPage(page + 1);
            // 设置已经加载完成更多
            if (refreshLayout != null)
                refreshLayout.finishLoadMore(true);
            // Clears a no-more mark left by an earlier, shorter result.
            if (loadingFooter != null) {
                // 重置为可以加载更多
                loadingFooter.setNoMoreData(false);
            }
        } else {
            // 已经加载完成所有数据
            if (refreshLayout != null)
                refreshLayout.finishLoadMoreWithNoMoreData();
            // Both the refresh layout and the footer are marked finished, and the adapter also
            // gets its own end-of-list row below.
            if (loadingFooter != null) {
                // 显示没有更多数据
                loadingFooter.setNoMoreData(true);
            }
            // 添加显示“没有更多了”的列表项
            adapter.addNoMore();
        }
    }

    /**
     * 初始化回收列表
     */
    private void initRecyclerView() {
        // Vertical and not reversed. The scroll listener below captures this same manager to find
        // the last visible row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        // The same colour paint is used for inner and edge dividers, and a divider is also drawn
        // after the last row.
        getBinding().recyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResourceIds.ROOT_LAYOUT_ID, 8.5f))
                .edgePaint(PaintFactory.createResColorPaint(context, ResourceIds.ROOT_LAYOUT_ID, 8.5f))
                .showLastDivider(true).build());

        // 设置列表Adapter
        adapter = new MarriageSetAdapter(context, marriageType);
        getBinding().recyclerView.setAdapter(adapter);
        // Every row click is routed to onItemClicked.
        adapter.setOnClickItemListener(this::onItemClicked);
        // 设置页面滚动监听
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 列表滚动到距底部5个item之内时，开始预加载下一页的数据
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // No visible row reports a negative position, for example while the list is empty,
                // and nothing is loaded then.
                if (lastPosition < 0) return;
                // With 20 items, last position 15 passes because 15 >= 20 - 5. Remembering the
                // position stops repeated scroll events at the same row from firing again. A new
                // row still calls loadMore, where isLoading and the adapter's more-data flag
                // filter out extra requests.
                if (preloadPosition != lastPosition && lastPosition >= adapter.getItemCount() - 5) {
                    preloadPosition = lastPosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    // 加载下一页数据
                    loadMore();
                }
            }
        });
    }

    /**
     * 列表项点击事件
     */
    private void onItemClicked(int type, int index, String data) {
        // The type and index are ignored, and only the data string goes on to openLoadPage.
        openLoadPage(data);
    }

    /**
     * 执行数据请求
     */
    private void requestData() {
        // Only one request at a time. Every success and failure callback clears isLoading, as does
        // a reset, so a callback that never arrives blocks later loads until the next reset.
        if (isLoading) {
            return;
        }
        // Set before the call is made, so even a callback delivered during the call clears it
        // afterwards.
        isLoading = true;
        // 正准备请求数据
        int page = adapter == null ? 1 : adapter.getPage();
        // 网络请求数据
        switch (marriageType) {
            // Type 7 fetches with getMarriageSetInfo, which takes only the page and not the type.
            // Its handling matches the other branches.
            case 7: {
                repository.getMarriageSetInfo(page, guard(new ResultCallback<PageMarriageSetResp, ApiError>() {
                    @Override
                    public void onSuccess(PageMarriageSetResp data) {
                        // Success and failure both end the pull-to-refresh state first, whatever
                        // the data holds.
                        isRefreshing = false;
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                        // There are three empty cases: null data, missing page info or a total
                        // count of zero or less, and a null or empty list. For example, a total
                        // count of 12 with an empty list still shows the empty state.
                        if (data == null) {
                            showEmptyState();
                        } else {
                            PageInfoResp info = data.getPageInfo();
                            if (info == null || info.getTotalCount() <= 0) {
                                showEmptyState();
                            } else if (data.getMarriageSetList() == null || data.getMarriageSetList().isEmpty()) {
                                showEmptyState();
                            } else {
                                bindPageData(data);
                            }
                        }
                        // 加载完成
                        isLoading = false;
                    }

                    // A failed request is shown just like an empty result, so no error is surfaced
                    // to the list.
                    @Override
                    public void onFail(ApiError error) {
                        isRefreshing = false;
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                        showEmptyState();
                        // 加载完成
                        isLoading = false;
                    }
                }));
                break;
            }
            // Type 8 fetches with getMarriageSetDetail and handles the result the same way as type
            // 7.
            case 8: {
                repository.getMarriageSetDetail(page, guard(new ResultCallback<PageMarriageSetResp, ApiError>() {
                    @Override
                    public void onSuccess(PageMarriageSetResp data) {
                        isRefreshing = false;
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                        if (data == null) {
                            showEmptyState();
                        } else {
                            PageInfoResp info = data.getPageInfo();
                            if (info == null || info.getTotalCount() <= 0) {
                                showEmptyState();
                            } else if (data.getMarriageSetList() == null || data.getMarriageSetList().isEmpty()) {
                                showEmptyState();
                            } else {
                                bindPageData(data);
                            }
                        }
                        // 加载完成
                        isLoading = false;
                    }

                    @Override
                    public void onFail(ApiError error) {
                        isRefreshing = false;
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                        showEmptyState();
                        // 加载完成
                        isLoading = false;
                    }
                }));
                break;

            }
            // Type 9 fetches with getMarriageSetById and handles the result the same way as type
            // 7.
            case 9: {
                repository.getMarriageSetById(page, guard(new ResultCallback<PageMarriageSetResp, ApiError>() {
                    @Override
                    public void onSuccess(PageMarriageSetResp data) {
                        isRefreshing = false;
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                        if (data == null) {
                            showEmptyState();
                        } else {
                            PageInfoResp info = data.getPageInfo();
                            if (info == null || info.getTotalCount() <= 0) {
                                showEmptyState();
                            } else if (data.getMarriageSetList() == null || data.getMarriageSetList().isEmpty()) {
                                showEmptyState();
                            } else {
                                bindPageData(data);
                            }
                        }
                        // 加载完成
                        isLoading = false;
                    }

                    @Override
                    public void onFail(ApiError error) {
                        isRefreshing = false;
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                        showEmptyState();
                        // 加载完成
                        isLoading = false;
                    }
                }));
                break;
            }
            default: {
                // Every other type, including 0, passes marriageType along with the page to a
                // single shared endpoint.
                repository.getMarriageSetByPage(marriageType, page, guard(new ResultCallback<PageMarriageSetResp, ApiError>() {
                    @Override
                    public void onSuccess(PageMarriageSetResp data) {
                        isRefreshing = false;
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                        if (data == null) {
                            showEmptyState();
                        } else {
                            PageInfoResp info = data.getPageInfo();
                            if (info == null || info.getTotalCount() <= 0) {
                                showEmptyState();
                            } else if (data.getMarriageSetList() == null || data.getMarriageSetList().isEmpty()) {
                                showEmptyState();
                            } else {
                                bindPageData(data);
                            }
                        }
                        // 加载完成
                        isLoading = false;
                    }

                    @Override
                    public void onFail(ApiError error) {
                        isRefreshing = false;
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                        showEmptyState();
                        // 加载完成
                        isLoading = false;
                    }
                }));
                break;
            }
        }
    }

    /**
     * 创建婚礼套餐Tab页面
     *
     * @param marriageType 婚礼类型
     */
    public static MarriageSetTabFragment newInstance(int marriageType) {
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putInt("MarriageSetTabFragment.marriageType", marriageType);
        MarriageSetTabFragment f = new MarriageSetTabFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected FragmentMarriageSetTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The view is not attached here; the fragment's container attaches it.
        return FragmentMarriageSetTabBinding.inflate(inflater, container, false);
    }

    /**
     * 加载下一页数据
     */
    public void loadMore() {
        // 没有下一页数据
        if (adapter == null || !adapter.isLoadingMore()) {
            // 底部显示“没有更多加载”
            if (loadingFooter != null)
                loadingFooter.setNoMoreData(true);
            // 已经加载完成所有数据
            if (refreshLayout != null)
                refreshLayout.finishLoadMoreWithNoMoreData();
            // The return skips requestData, so once the last page is bound, scrolling only
            // refreshes these end marks.
            return;
        }
        if (loadingFooter != null) {
            // Clears a stale no-more mark before the next page is fetched.
            loadingFooter.setNoMoreData(false);
        }
        requestData();
    }

    /**
     * 刷新列表，设置刷新状态
     */
    public void refresh() {
        // Setting isRefreshing makes resetAndLoad keep the current items on screen until new data
        // arrives. Each callback then sets it back to false.
        preloadPosition = 0;
        isRefreshing = true;
        // 重置并刷新
        resetAndLoad();
    }

    /**
     * 重置页面数据并开始刷新
     */
    public void resetAndLoad() {
        // Rewinding the preload position lets the first scroll after a reset trigger loading
        // again.
        preloadPosition = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            // Resets the adapter's paging and frees its resources, but items are cleared only when
            // this is not a user refresh.
            adapter.reset();
            adapter.release();
            if (!isRefreshing) {
                adapter.clearItems();
            }
        }
        // 忽略进行中的旧请求
        requestSeq++;
        // Clearing isLoading lets the new request start even if an older one is still in flight.
        // The sequence bump above ensures that older request's callbacks are ignored.
        isLoading = false;
        // 刷新
        requestData();
    }

    /**
     * 重置并清空列表数据
     */
    public void resetList() {
        // Unlike resetAndLoad this issues no request, so the list stays empty until something
        // calls a load again.
        preloadPosition = 0;
        isRefreshing = false;
        requestSeq++;
        isLoading = false;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            adapter.clearItems();
        }
    }

    /**
     * 设置列表底部加载视图对象
     **/
    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    /**
     * 设置列表刷新布局对象
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * 是否还可以加载更多？
     *
     * @return 返回true，还有下一页数据可以加载。否则已经加载完成所有数据
     */
    public boolean canLoadMore() {
        // False when no adapter exists yet, that is before initRecyclerView has run.
        return adapter != null && adapter.isLoadingMore();
    }

    /**
     * 重写该方法用于刷新数据
     */
    @Override
    protected void onRefreshData() {
        // Every refresh from the base class goes through a full reset followed by loading page 1
        // again.
        resetAndLoad();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 禁用刷新
        super.setRefreshEnabled(false);
        // 获取Context
        context = getContext();
        // 获取参数
        Bundle args = getArguments();
        // Missing arguments fall back to type 0, the one type that sets itself up in
        // onViewCreated.
        marriageType = args == null ? 0 : args.getInt("MarriageSetTabFragment.marriageType", 0);
        // Created here, before any view exists, so requestData can use it from the first load.
        repository = new HomeApi2(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the context captured in onCreate to drop Glide's in-memory image cache.
        Glide.get(context).clearMemory();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only type 0 initialises itself here. Other types do nothing and wait for a later call to
        // onTabViewCreated.
        if (marriageType == 0) {
            onTabViewCreated(view);
        }
    }

    /**
     * 重写该方法用于重新设置站点配置信息
     */
    @Override
    protected void onReloadData() {
        // 重新设置显示站点配置信息
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (siteConfig == null) return;
        // Relies on adapter already existing, which holds when called from onTabViewCreated, since
        // initRecyclerView runs first there.
        adapter.setSiteConfig(siteConfig);
    }

    /**
     * 重写该方法用于初始化Tab布局设置
     */
    @Override
    public void onTabViewCreated(View view) {
        // Without a binding the view does not exist yet, so setup is skipped. The order that
        // follows is required: the adapter is created, then given the site config, then the first
        // page is loaded.
        if (getBinding() == null) return;
        // 初始化列表
        initRecyclerView();
        // 重新设置站点配置信息
        onReloadData();
        // 刷新列表
        onRefreshData();
    }
}
