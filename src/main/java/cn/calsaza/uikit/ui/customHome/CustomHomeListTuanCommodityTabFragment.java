/*
 * Shows one tab of commodities from a custom home list in a RecyclerView, either as a two-column
 * grid (list type 2) or a two-column staggered grid (list type 4), and pages more items in as the
 * user scrolls. newInstance stores the constructor data in MemoryCache under keys built from the
 * tab position, and onCreate reads it back to derive paging limits. onTabViewCreated then runs
 * bindConfig, onReloadData and onRefreshData in that order, so the adapter exists before reload
 * and requestPage read its page number. Near-bottom scrolling calls loadMoreIfNeeded, which calls
 * requestPage; each response goes to appendCommodities or handleEmptyResult, which advance the
 * adapter's page and update the optional refresh layout and footer. The isLoading flag keeps at
 * most one request in flight.
 */
package cn.calsaza.uikit.ui.customHome;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.helper.HomeLinkRouter;
import app.helper.MemoryCache;
import app.customhome.Pageable;
import app.res2.ColorRes2;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CustomHomeListCommodityConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.MallCommodityItemResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageMallCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.model.RecycleAd;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListStaggeredGridTuanCommodityAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixGridLayoutManager;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api2.HomeDataClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.BooleanCallback;
import callback.ResultCallback;

public class CustomHomeListTuanCommodityTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements Pageable {
    /**
     * Last visible position that triggered a preload, kept so the same position does not trigger
     * again; reload resets it to 0.
     */
    private int preloadPosition = 0;//预加载的位置
    private Context context;
    private HomeDataClient commodityLoader;
    private CHomeListStaggeredGridTuanCommodityAdapter commodityAdapter;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private CustomHomeListResp listInfo;
    private CustomHomeListDataConfigResp listDataConfig;
    private int childIndex;
    /**
     * Cleared when a response or failure arrives; while true, reload keeps the current items
     * instead of clearing them.
     */
    private boolean isRefreshing = false;
    /**
     * Set by requestPage before it sends a request and cleared at the end of either callback;
     * while true, further requestPage calls return at once.
     */
    private boolean isLoading = false;
    private int tabType = 1;
    private boolean tabIsDefault;
    /**
     * When true, pages are fetched until the server's total page count is reached; otherwise the
     * list is capped at totalCount.
     */
    private boolean infiniteLoad;
    private boolean isLastWidget;
    /**
     * Maximum number of items shown when infiniteLoad is off; default 20 until onCreate reads it
     * from the config.
     */
    private int totalCount;
    /**
     * Items already taken toward totalCount in the last-widget mode; reset to 0 by reload.
     */
    private int loadedCount;
    /**
     * Server page size used in infinite mode, and half of it sets the preload distance from the
     * end of the list.
     */
    private int pageSize;
    private StaggeredGridLayoutManager staggeredLayoutManager;// 瀑布流布局
    private GridLayoutManager gridLayoutManager;// 网格布局
    private boolean showMoreInfo;
    /**
     * Reset by bindConfig; onRefreshData checks it before reloading.
     */
    boolean gridAdPending = false;
    /**
     * Set in bindConfig from the commodity config; when true the adapter receives the grid ad list
     * as banners.
     */
    boolean showGridAd = false;

    /**
     * These values are only defaults; onCreate replaces totalCount and infiniteLoad from the
     * stored list config.
     */
    public CustomHomeListTuanCommodityTabFragment() {
        infiniteLoad = false;
        totalCount = 20;
        loadedCount = 0;
    }
    /**
     * Installs the layout manager, the divider decorations and a scroll listener that starts
     * preloading, based on the list type.
     */
    private void setupLayoutManager(int listType, float dividerWidth, float horizontalMargin, float marginTop) {
        // Decorations and scroll listeners are dropped first so that running bindConfig again does
        // not add a second set of dividers or listeners.
        clearItemDecorations();
        getBinding().recyclerView.clearOnScrollListeners();
        // Only types 2 and 4 install a layout manager, decorations and a listener; any other
        // value, including the 3 that bindConfig uses when no config exists, leaves the
        // RecyclerView with decorations and listeners removed.
        switch (listType) {
            case 2:// 2列网格
                // 初始化布局管理器（2列网格）
                gridLayoutManager = new FixGridLayoutManager(context, 2);
                // 设置布局管理器
                getBinding().recyclerView.setLayoutManager(gridLayoutManager);

                // The vertical divider is drawn with dividerWidth between columns and
                // horizontalMargin at the outer edges; the horizontal decoration is paired with it
                // so both use the same item layout.
                VerticalDividerItemDecoration verticalDrawable = new VerticalDividerItemDecoration.Builder(this.context)
                        .paint(PaintFactory.createResColorPaint(this.context, ColorRes2.dividerColor, dividerWidth))
                        .edgePaint(PaintFactory.createResColorPaint(this.context, ColorRes2.dividerColor, horizontalMargin))
                        .showLastDivider(true)
                        .build();
                getBinding().recyclerView.addItemDecoration(verticalDrawable);
                // Rows get no divider of their own (width 0), only marginTop as edge paint, and no
                // divider after the last row.
                getBinding().recyclerView.addItemDecoration(
                        new HorizontalDividerItemDecoration.Builder(this.context)
                                .pairWith(verticalDrawable)
                                .paint(PaintFactory.createResColorPaint(this.context, ColorRes2.dividerColor, 0))
                                .edgePaint(PaintFactory.createResColorPaint(this.context, ColorRes2.dividerColor, marginTop))
                                .showLastDivider(false)
                                .build()
                );
                // 添加滚动监听器
                getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // A negative position means nothing is laid out yet, so there is nothing
                        // to compare against.
                        int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                        if (lastVisibleItemPosition < 0)
                            return;

                        // 使用 preloadPosition 进行预加载
                        if (preloadPosition != lastVisibleItemPosition) {
                            // 距离底部 pageSize/2 时开始预加载
                            if (lastVisibleItemPosition >= (commodityAdapter.getItemCount() - pageSize / 2.0F)) {
                                // Example: pageSize 16 and 40 items give a threshold of 40 - 8 =
                                // 32, so last visible position 32 or higher triggers a load; with
                                // pageSize 15 the threshold is 32.5 and position 33 is needed.
                                preloadPosition = lastVisibleItemPosition;
                                Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                                loadMoreIfNeeded();
                            }
                        }
                    }
                });
                break;
            case 4:// 双排滑动列表
                // 初始化布局管理器（2列瀑布流）
                staggeredLayoutManager = new FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                // 设置布局管理器
                getBinding().recyclerView.setLayoutManager(staggeredLayoutManager);
                // Side padding is horizontalMargin minus half the divider, in dp; for margin 12
                // and divider 8 each side gets 8 dp, and the edge paint below is given the other
                // half of the divider width.
                getBinding().recyclerView.setPaddingRelative(DensityUtil.dp2px(context, horizontalMargin - dividerWidth / 2.0F), 0, DensityUtil.dp2px(context, horizontalMargin - dividerWidth / 2.0F), 0);
                VerticalDividerItemDecoration verticalDrawable2 = new VerticalDividerItemDecoration.Builder(this.context)
                        .paint(PaintFactory.createResColorPaint(this.context, ColorRes2.dividerColor, dividerWidth))
                        .edgePaint(PaintFactory.createResColorPaint(this.context, ColorRes2.dividerColor, dividerWidth / 2.0F))
                        .showLastDivider(true)
                        .build();
                getBinding().recyclerView.addItemDecoration(verticalDrawable2);
                getBinding().recyclerView.addItemDecoration(
                        new HorizontalDividerItemDecoration.Builder(this.context)
                                .pairWith(verticalDrawable2)
                                .paint(PaintFactory.createResColorPaint(this.context, ColorRes2.dividerColor, 0))
                                .edgePaint(PaintFactory.createResColorPaint(this.context, ColorRes2.dividerColor, marginTop))
                                .showLastDivider(false)
                                .build()
                );
                // 添加滚动监听器
                getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        //防止第一行到顶部有空白区域
                        int[] firstVisibleItemPositions = staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                        // Only the first span's entry is checked; when that item is one of the
                        // first three positions, span assignments are recomputed.
                        if (firstVisibleItemPositions != null && firstVisibleItemPositions[0] != RecyclerView.NO_POSITION
                                && firstVisibleItemPositions[0] <= 2) {
                            staggeredLayoutManager.invalidateSpanAssignments();
                        }
                        // The staggered manager returns one last-visible position per span, so
                        // they must be combined.
                        int[] lastVisibleItemPositions = staggeredLayoutManager.findLastVisibleItemPositions(null);
                        if (lastVisibleItemPositions == null)
                            return;
                        // The largest of the per-span positions is taken as the list's last
                        // visible position.
                        int lastVisibleItemPosition = lastVisibleItemPositions[lastVisibleItemPositions.length - 1];
                        for (int p : lastVisibleItemPositions)
                            lastVisibleItemPosition = Math.max(lastVisibleItemPosition, p);
                        // 使用 preloadPosition 进行预加载
                        if (preloadPosition != lastVisibleItemPosition) {
                            // Same threshold as the grid case: the load starts once the last
                            // visible position is within pageSize/2 of the adapter's item count.
                            if (lastVisibleItemPosition < (commodityAdapter.getItemCount() - pageSize / 2.0F))
                                return;
                            preloadPosition = lastVisibleItemPosition;
                            Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                            loadMoreIfNeeded();
                        }
                    }
                });


                break;
        }
    }

    /**
     * 检查指定商品类型是否配置且有商品？
     */
    public static void checkNoCommodity(@NonNull HomeDataClient commodityLoader, CustomHomeListDataConfigResp listDataConfig, boolean need, @NonNull BooleanCallback<Boolean> callback) {
        // Asks for page 1 with a page size of 1 and reports true through the callback when there
        // is nothing to show; when need is false it reports false at once without a request.
        if (!need) {
            callback.onResult(false);
            return;
        }
        //加载数据
        commodityLoader.loadTuanCommodityPage(1, 1, listDataConfig, new ResultCallback<PageMallCommodityResp, ApiError>() {
            @Override
            public void onSuccess(PageMallCommodityResp data) {
                // A null body, a missing page info, a total count of zero or less, or an empty
                // list each count as no commodities.
                if (data == null) {
                    callback.onResult(true);
                    return;
                }
                PageInfoResp pageInfo = data.getPageInfo();
                if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                    callback.onResult(true);
                    return;
                }
                if (null == data.getPageCommodityList() || data.getPageCommodityList().isEmpty()) {
                    callback.onResult(true);
                    return;
                }
                // Only reached when page info reports a positive total and the list holds at least
                // one item.
                callback.onResult(false);
            }

            @Override
            public void onFail(ApiError error) {
                // A failed request is treated the same as no commodities.
                callback.onResult(true);
            }
        });

    }


    /**
     * Removes every item decoration so setupLayoutManager can add a fresh set; does nothing before
     * the binding exists.
     */
    private void clearItemDecorations() {
        if (null == getBinding()) {
            return;
        }
        int count = getBinding().recyclerView.getItemDecorationCount();
        if (count <= 0) {
            return;
        }
        // 从后往前移除，避免索引越界
        for (int i = count - 1; i >= 0; i--) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * 处理空结果
     */
    private void handleEmptyResult() {
        // Resets the no-more-data state and ends the pending load as unsuccessful, so the refresh
        // layout can try loading again.
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (null != commodityAdapter) {
            // On the first page the list is replaced with nothing and the footer hidden; on later
            // pages nothing is appended and the items already shown stay.
            if (commodityAdapter.getPage() == 1) {
                commodityAdapter.refresh(null);
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                commodityAdapter.appendItems(null);
            }
        }
    }

    /**
     * 追加商品数据
     *
     * @param data
     */
    private void appendCommodities(PageMallCommodityResp data) {
        // Called by requestPage only with a non-null, non-empty commodity list, which the addAll
        // calls below depend on.
        if (null == data) {
            return;
        }

        // The page number comes from the server's page info when present, else from the adapter's
        // current page.
        int currentPage = 1;
        PageInfoResp pageInfo = data.getPageInfo();
        if (pageInfo == null) {
            currentPage = commodityAdapter == null ? 1 : commodityAdapter.getPage();
        } else
            currentPage = pageInfo.getCurrentPage();
        // hasMore is decided by one of three modes: infinite loading, last widget with a
        // totalCount cap, or a single fixed request.
        boolean hasMore = false;
        List<MallCommodityItemResp> newData = new ArrayList<>();
        // In infinite mode more is available while the current page is below the server's total
        // page count, e.g. page 2 of 5.
        if (infiniteLoad) {
            hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
            newData.addAll(data.getPageCommodityList());
        } else if (isLastWidget) {
            // Last-widget mode counts 16 items per page toward totalCount. Example with totalCount
            // 40: the first page leaves 40 > 16, loadedCount becomes 16; the second leaves 24 >
            // 16, loadedCount 32; the third leaves 8, so only up to 8 items are taken and loading
            // stops.
            if (totalCount - loadedCount > 16) {
                newData.addAll(data.getPageCommodityList());
                loadedCount += 16;
                hasMore = true;
            } else {
                // subList trims the final page so the total shown never exceeds totalCount;
                // Math.min keeps it in bounds when the server returns fewer items.
                if (null != data.getPageCommodityList() && data.getPageCommodityList().size() > 0) {
                    newData.addAll(data.getPageCommodityList().subList(0, Math.min(data.getPageCommodityList().size(), totalCount - loadedCount)));
                }
                loadedCount = totalCount;
                hasMore = false;
            }
        } else {
            // Neither infinite nor last widget: requestPage asked for totalCount items in one
            // call, so everything is shown and hasMore stays false.
            newData.addAll(data.getPageCommodityList());
        }
        // setLoadingMore must run before the isLoadingMore check below, and setData replaces the
        // items only when the adapter is still on page 1.
        if (null != commodityAdapter) {
            commodityAdapter.setLoadingMore(hasMore);
            commodityAdapter.setData(commodityAdapter.getPage() == 1, newData);
        }
        if (null != commodityAdapter && commodityAdapter.isLoadingMore()) {
            // The next request asks for the page after the one just received.
            commodityAdapter.setPage(currentPage + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            // No more pages: the footers show the end state, and the adapter gets a view-more
            // entry when the more-info link is shown, or a no-more marker when this is the last
            // widget.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (null != commodityAdapter) {
                if (showMoreInfo) {
                    commodityAdapter.addListViewMore();
                } else if (isLastWidget) {
                    commodityAdapter.addNoMore();
                }
            }
        }
    }


    /**
     * Applies the list config to the view: background, layout manager and a new adapter, so it
     * must run before any request.
     */
    private void bindConfig() {
        // Card style uses the card background color, other styles the plain background color; both
        // share the same corner radius.
        boolean cardStyle = listDataConfig != null && listDataConfig.isCardStyle();
        String bgColor = cardStyle ?
                (listDataConfig != null ? listDataConfig.getCardBgColor() : null) :
                (listDataConfig != null ? listDataConfig.getBgColor() : null);
        float borderRadius = listDataConfig == null ? 0 : listDataConfig.getBorderRadius();
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().contentLayout.setBackground(DrawableUtil.createShapeDrawable(this.context, bgColor, 0, "", borderRadius));
        } else {
            getBinding().contentLayout.setBackground(DrawableUtil.createColorShapeDrawable(this.context, 0, 0, 0, borderRadius));
        }

        // With no config the list type falls back to 3 and all spacing values to 0.
        int listType = listDataConfig == null ? 3 : listDataConfig.getListTypeValue();
        float dividerWidth = listDataConfig == null ? 0 : listDataConfig.getDividerWidth();
        float horizontalMargin = listDataConfig == null ? 0 : listDataConfig.getHorizontalMargin();
        float marginTop = listDataConfig == null ? 0 : listDataConfig.getMarginTop();
        setupLayoutManager(listType, dividerWidth, horizontalMargin, marginTop);
        // 商品列表配置
        CustomHomeListCommodityConfigResp commodityConfig = listDataConfig == null ? null : listDataConfig.getCommodityConfig();
        // Ad state is reset on each bind so a previous config's grid ads do not carry over.
        gridAdPending = false;
        showGridAd = commodityConfig != null && commodityConfig.isShowGridAdList();
        // A new adapter is created on every bind, so paging state in the old adapter is dropped
        // with it.
        commodityAdapter = new CHomeListStaggeredGridTuanCommodityAdapter(this.context, this.listInfo, this.listDataConfig, commodityConfig);
        getBinding().recyclerView.setAdapter(commodityAdapter);
        // Staggered lists (type 4) ask the adapter for full-span items.
        commodityAdapter.setFullSpan(listType == 4);
        commodityAdapter.setListener((position, viewType, data) -> onItemClick(position, viewType, data));
        // Banners are passed only when the config enables the grid ad list.
        if (showGridAd) {
            commodityAdapter.setBanners(commodityConfig != null ? commodityConfig.getGridAdList() : null);
        }
    }

    /**
     * In home preview mode every click only shows the preview hint and opens nothing.
     */
    private void onItemClick(int position, int viewType, Object data) {
        if (getActivity() != null && AppInfoUtils.isDiyHomePreview(this.context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        // 1: 查看更多  2: 商品  3: 广告
        switch (viewType) {
            case 2:
                // View type 2 carries a commodity whose URL is opened; types 1 and 3 route through
                // HomeLinkRouter with the more-info or ad link; any other type is ignored.
                MallCommodityItemResp mallCommodityItemResp = (MallCommodityItemResp) data;
                openLoadPage(mallCommodityItemResp.getUrl());

                break;
            case 1:
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo) data;
                HomeLinkRouter.openHomeLinkFromFragment(CustomHomeListTuanCommodityTabFragment.this, moreInfo.getLinkInfo(), moreInfo.getLink());
                break;
            case 3:
                RecycleAd ad = (RecycleAd) data;
                HomeLinkRouter.openHomeLinkFromFragment(CustomHomeListTuanCommodityTabFragment.this, ad.getLinkInfo(), ad.getLink());

                break;
        }
    }

    /**
     * Only the position goes into the argument Bundle; the other values are kept in MemoryCache
     * under keys ending in "." plus the position, e.g. ".3" for position 3.
     */
    public static CustomHomeListTuanCommodityTabFragment newInstance(CustomHomeListResp listInfo, CustomHomeListDataConfigResp listDataConfig, int tabType, boolean tabIsDefault, int childIndex, int position, boolean isLastWidget) {
        CustomHomeListTuanCommodityTabFragment fragment = new CustomHomeListTuanCommodityTabFragment();

        Bundle args = new Bundle();
        args.putInt("CustomHomeListTuanCommodityTabFragment.position", position);
        fragment.setArguments(args);

        // Fragments created with the same position share these keys, so a later newInstance
        // replaces values not yet read by an earlier fragment's onCreate.
        String key = "." + position;
        MemoryCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.listInfo" + key, listInfo);
        MemoryCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.listDataConfig" + key, listDataConfig);
        MemoryCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.childIndex" + key, childIndex);
        MemoryCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.tabType" + key, tabType);
        MemoryCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.tabIsDefault" + key, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.isLastWidget" + key, isLastWidget);

        return fragment;
    }

    /**
     * Requests the adapter's current page; commodityAdapter must already exist, so this runs only
     * after bindConfig.
     */
    public void requestPage() {
        if (isLoading)
            return;
        isLoading = true;
        int pageSize;
        // The local pageSize hides the field: last widget uses the configured size in infinite
        // mode or 16 otherwise, and every other case asks for totalCount items at once.
        if (isLastWidget) {
            pageSize = infiniteLoad ? this.pageSize : 16;
        } else {
            pageSize = totalCount;
        }
        commodityLoader.loadTuanCommodityPage(commodityAdapter.getPage(), pageSize, listDataConfig, new ResultCallback<PageMallCommodityResp, ApiError>() {
            @Override
            public void onSuccess(PageMallCommodityResp data) {
                // Both callbacks end the refresh first and clear isLoading last, so a new request
                // can start only after the result is applied.
                isRefreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (null == data) {
                    handleEmptyResult();
                } else {
                    PageInfoResp pageInfo = data.getPageInfo();
                    // A zero total or an empty list is handled the same as a missing body.
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                        handleEmptyResult();
                    } else {
                        if (null == data.getPageCommodityList() || data.getPageCommodityList().isEmpty()) {
                            handleEmptyResult();
                        } else {
                            appendCommodities(data);
                        }
                    }
                }
                isLoading = false;
            }

            @Override
            public void onFail(ApiError error) {
                isRefreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                handleEmptyResult();
                isLoading = false;
            }
        });
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates with the Context captured in onCreate rather than the inflater passed in.
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(this.context), container, false);
    }

    /**
     * Left empty; paging here is driven by the scroll listeners through loadMoreIfNeeded.
     */
    @Override
    public void loadMore() {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current values back under the same position keys so a recreated fragment's
        // onCreate can read them again; position defaults to 0 when there are no arguments.
        Bundle arguments = getArguments();
        String key = "." + (arguments == null ? 0 : arguments.getInt("CustomHomeListTuanCommodityTabFragment.position", 0));
        MemoryCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.listInfo" + key, listInfo);
        MemoryCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.listDataConfig" + key, listDataConfig);
        MemoryCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.childIndex" + key, childIndex);
        MemoryCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.tabType" + key, tabType);
        MemoryCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.tabIsDefault" + key, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListTuanCommodityTabFragment.isLastWidget" + key, isLastWidget);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Pull-to-refresh is turned off for this fragment through the base class.
        super.onCreate(savedInstanceState);
        super.setRefreshEnabled(false);
        this.context = getContext();
        commodityLoader = new HomeDataClient(this.context);
        Bundle arguments = getArguments();
        String key = "." + (arguments == null ? 0 : arguments.getInt("CustomHomeListTuanCommodityTabFragment.position", 0));
        listInfo = (CustomHomeListResp) MemoryCache.getInstance().getAndRemove("CustomHomeListTuanCommodityTabFragment.listInfo" + key, null);
        listDataConfig = (CustomHomeListDataConfigResp) MemoryCache.getInstance().getAndRemove("CustomHomeListTuanCommodityTabFragment.listDataConfig" + key, null);
        // Missing entries fall back to childIndex -1, tabType 1 and false for both flags.
        childIndex = (int) MemoryCache.getInstance().getAndRemove("CustomHomeListTuanCommodityTabFragment.childIndex" + key, -1);
        tabType = (int) MemoryCache.getInstance().getAndRemove("CustomHomeListTuanCommodityTabFragment.tabType" + key, 1);
        tabIsDefault = (boolean) MemoryCache.getInstance().getAndRemove("CustomHomeListTuanCommodityTabFragment.tabIsDefault" + key, false);
        isLastWidget = (boolean) MemoryCache.getInstance().getAndRemove("CustomHomeListTuanCommodityTabFragment.isLastWidget" + key, false);
        CustomHomeListResp.MoreInfo moreInfo = this.listInfo == null ? null : this.listInfo.getMoreInfo();
        // The more-info link is shown only when infinite loading is off and the list says to show
        // it.
        this.infiniteLoad = this.listDataConfig != null && this.listDataConfig.isInfiniteLoad();
        this.showMoreInfo = !this.infiniteLoad && moreInfo != null && moreInfo.isShow();
        // Without a config the cap is 20 items and the page size 16.
        this.totalCount = this.listDataConfig == null ? 20 : this.listDataConfig.getTotalCount();
        this.pageSize = this.listDataConfig == null ? 16 : this.listDataConfig.getPageSize();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the default tab, and only when tabType is not 3, binds and loads as soon as its
        // view exists; other tabs do this when onTabViewCreated is called.
        if (tabIsDefault && tabType != 3) {
            onTabViewCreated(view);
        }
    }

    @Override
    protected void onReloadData() {
        // Pushes the current site text config into the adapter; it does nothing before bindConfig
        // has created the adapter.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(this.context);
        if (null != commodityAdapter) {
            commodityAdapter.setTextConfig(siteConfig);
        }
    }

    @Override
    public void onTabViewCreated(View view) {
        // Order matters: bindConfig creates the adapter that onReloadData configures and that
        // onRefreshData's request reads its page from.
        bindConfig();
        onReloadData();
        onRefreshData();

    }

    private void onPendingAd() {

    }

    @Override
    protected void onRefreshData() {
        // Any pending grid ad is handled before the list is reloaded from the first page.
        if (gridAdPending) {
            onPendingAd();
        }
        reload();
    }

    @Override
    public boolean canLoadMore() {
        // Mirrors the adapter's loading-more flag and reports false before the adapter exists.
        if (null == commodityAdapter)
            return false;
        return commodityAdapter.isLoadingMore();
    }

    /**
     * 加载更多
     */
    public void loadMoreIfNeeded() {
        // A request is sent only while the adapter reports more data; requestPage itself skips the
        // call if one is already running.
        if (null != commodityAdapter && commodityAdapter.isLoadingMore()) {
            if (null != loadingFooter)
                loadingFooter.setNoMoreData(false);
            this.requestPage();
        } else {
            // With no more data the footers are set to their end state instead of loading.
            if (null != loadingFooter)
                loadingFooter.setNoMoreData(true);
            if (refreshLayout != null)
                refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    public void reload() {
        // Clearing preloadPosition and loadedCount lets preloading and the totalCount cap start
        // over from the first item.
        this.preloadPosition = 0;
        this.loadedCount = 0;
        if (null != loadingFooter)
            loadingFooter.setNoMoreData(false);
        if (refreshLayout != null)
            refreshLayout.setNoMoreData(false);
        // The adapter is reset before the request so requestPage asks for its starting page again.
        if (null != commodityAdapter) {
            commodityAdapter.reset();
            // During a refresh the current items stay on screen while the request runs; otherwise
            // the list is emptied first.
            if (!isRefreshing)
                commodityAdapter.clearItems();
        }
        this.requestPage();
    }

    /**
     * Optional: every use of the footer checks it for null first.
     */
    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    /**
     * Optional as well; every call on the refresh layout checks it for null.
     */
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ad playback in the adapter follows the fragment's resume and pause.
        if (null != commodityAdapter)
            commodityAdapter.resumeRecycleAd();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the adapter's ads while the fragment is not in the foreground; onResume starts
        // them again.
        if (null != commodityAdapter)
            commodityAdapter.pauseRecycleAd();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's memory cache for the whole app and then releases the adapter's ads.
        Glide.get(this.context).clearMemory();
        if (null != commodityAdapter)
            commodityAdapter.releaseRecycleAd();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees Glide's in-memory image cache when the system reports low memory.
        Glide.get(this.context).clearMemory();
    }


    /**
     * Runs on the main thread for a forced page reload, but only reapplies the text config; it
     * does not fetch the items again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        this.onReloadData();
    }

}
