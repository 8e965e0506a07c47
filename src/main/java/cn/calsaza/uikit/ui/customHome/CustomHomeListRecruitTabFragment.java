/*
 * Shows a recruitment position list inside a home-page tab, fetching pages from HomeDataClient and
 * feeding them to CHomeListRecruitAdapter. newInstance and onSaveInstanceState store the widget
 * data in MemoryCache under keys ending in the Bundle's position, and onCreate takes it back out
 * with getAndRemove. The list is built only when onTabViewCreated runs: applyListStyle creates the
 * adapter and reads the ad settings, onRefreshData prepares the express ad, and reloadData
 * requests the first page. Scrolling near the end calls onLoadMore, and each response goes through
 * handleRecruitPage, which either appends pages without limit or caps the list at totalCount,
 * loading the express ad between two updateItems calls. finishLoadMore then either advances the
 * adapter's page or marks the end with a more link or a no-more marker.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListRecruitConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListRecruitAdapter;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api2.HomeDataClient;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

import ads.AdLoader;
import ads.BusinessNavigator;

import app.customhome.Pageable;
import app.helper.HomeLinkRouter;
import app.helper.MemoryCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.BooleanCallback;
import callback.ResultCallback;

/**
 * 自定义首页 招聘，滚动列表组件  Tab 模式
 */
public class CustomHomeListRecruitTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements Pageable {

    private Context context;
    /**
     * Widget data handed to the adapter; its MoreInfo decides showMoreInfo in onCreate.
     */
    private CustomHomeListResp listResp;
    private CustomHomeListDataConfigResp dataConfig;
    private int childIndex;
    private boolean tabIsDefault;
    private boolean isLastWidget;

    private HomeDataClient dataRepository;
    private LoadingFooter loadingFooter;
    private CHomeListRecruitAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Last visible position that started a preload, so scrolling at the same position does not
     * request again; reloadData resets it to 0.
     */
    private int preloadPosition = 0; // 预加载位置
    /**
     * Cleared whenever a request returns; while it is true, reloadData keeps the existing items
     * instead of calling clearItems.
     */
    private boolean isRefreshing = false; // 是否正在刷新
    /**
     * Guards requestRecruitList so only one request runs at a time; both callbacks clear it.
     */
    private boolean isLoading = false; // 是否正在加载
    private boolean isInfiniteLoad; // 是否无限加载
    private boolean showMoreInfo; // 是否显示查看更多信息
    /**
     * Cap on items shown when infinite load is off; onCreate replaces this default with the
     * configured value, or 20 without a config.
     */
    private int totalCount = 20; // 总数量
    /**
     * Page size used by a last-widget list in infinite mode; 16 when there is no config.
     */
    private int pageSize; // 每页数量
    /**
     * Items accounted for so far in capped mode; grows by 16 per page for the last widget and
     * jumps to totalCount when the cap is reached.
     */
    private int loadedCount = 0; // 已加载数量
    /**
     * Tab type 3 never builds its list from onViewCreated.
     */
    private int tabType = 1;

    private SmartRefreshLayout refreshLayout;

    /**
     * 检查招聘信息列表数据是否可用
     * @param dataRepository 请求数据
     * @param dataConfig 数据配置
     * @param showExpressAd 是否显示广告
     * @param cb 结果回调
     */
    public static void checkAdAvailable(@NonNull HomeDataClient dataRepository,
                                        CustomHomeListDataConfigResp dataConfig,
                                        boolean showExpressAd, @NonNull BooleanCallback<Boolean> cb) {

        // 广告不显示，直接返回 false
        if (!showExpressAd) {
            // With ads off, no request is made and the callback gets false.
            cb.onResult(false);
            return;
        }

        // 有数据时返回 false，否则返回 true
        dataRepository.loadRecruitPositionPage(1,1, dataConfig, new ResultCallback<PageRecruitPositionResp, ApiError>() {
            // Probes page 1 with a page size of 1, so only whether any position exists matters; a
            // failed request reports true.
            @Override
            public void onFail(ApiError error) {
                cb.onResult(true);
            }

            @Override
            public void onSuccess(PageRecruitPositionResp result) {
                if (result == null) {
                    cb.onResult(true);
                    return;
                }
                PageInfoResp pageInfo = result.getPageInfo();
                // False only when the total count is positive and the list is non-empty; for
                // example, a total of 3 with an empty list still reports true.
                if (pageInfo != null && pageInfo.getTotalCount() > 0) {
                    if (result.getPositionList() != null && !result.getPositionList().isEmpty()) {
                        cb.onResult(false);
                    } else {
                        cb.onResult(true);
                    }
                } else {
                    cb.onResult(true);
                }
            }
        });
    }

    /**
     * 构造方法
     * @param listData 列表数据组件
     * @param dataConfig 组件数据配置
     * @param tabType 当前Tab类型
     * @param tabIsDefault 是否是默认显示的Tab
     * @param childIndexInTab 子项索引
     * @param position 坑位
     */
    public static CustomHomeListRecruitTabFragment newInstance(CustomHomeListResp listData, CustomHomeListDataConfigResp dataConfig,
                                                               int tabType, boolean tabIsDefault, int childIndexInTab, int position, boolean isLastWidget) {

        // Only the position goes into the Bundle; the other values go into MemoryCache under keys
        // ending in "." plus the position, so position 2 uses
        // "CustomHomeListRecruitTabFragment.listInfo.2", and onCreate reads them back with the
        // same suffix.
        Bundle args = new Bundle();
        args.putInt("CustomHomeListRecruitTabFragment.position", position);
        CustomHomeListRecruitTabFragment fragment = new CustomHomeListRecruitTabFragment();
        fragment.setArguments(args);

        String keyPrefix = "." + position;
        MemoryCache.getInstance().put("CustomHomeListRecruitTabFragment.listInfo" + keyPrefix, listData);

        MemoryCache.getInstance().put("CustomHomeListRecruitTabFragment.listDataConfig" + keyPrefix, dataConfig);
        MemoryCache.getInstance().put("CustomHomeListRecruitTabFragment.childIndex" + keyPrefix, childIndexInTab);
        MemoryCache.getInstance().put("CustomHomeListRecruitTabFragment.tabType" + keyPrefix, tabType);
        MemoryCache.getInstance().put("CustomHomeListRecruitTabFragment.tabIsDefault" + keyPrefix, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListRecruitTabFragment.isLastWidget" + keyPrefix, isLastWidget);
        return fragment;
    }

    /**
     * Runs on the main thread and only pushes the current site config to the adapter; it does not
     * refetch the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload eventOnForcePageReload) {
        // 通知刷新
        onReloadData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Puts the current state back under the same position keys so that onCreate of a recreated
        // fragment can take it out again; without arguments the key suffix is ".0".
        super.onSaveInstanceState(outState);
        Bundle arguments = getArguments();
        String key = "." + (arguments == null ? 0 : arguments.getInt("CustomHomeListRecruitTabFragment.position", 0));
        MemoryCache.getInstance().put("CustomHomeListRecruitTabFragment.listInfo" + key, listResp);
        MemoryCache.getInstance().put("CustomHomeListRecruitTabFragment.listDataConfig" + key, dataConfig);
        MemoryCache.getInstance().put("CustomHomeListRecruitTabFragment.childIndex" + key, childIndex);
        MemoryCache.getInstance().put("CustomHomeListRecruitTabFragment.tabType" + key, tabType);
        MemoryCache.getInstance().put("CustomHomeListRecruitTabFragment.tabIsDefault" + key, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListRecruitTabFragment.isLastWidget" + key, isLastWidget);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setRefreshEnabled(false);

        // Stored once and reused for the client, inflation, Glide and adapter creation.
        context = getContext();
        dataRepository = new HomeDataClient(context);
        Bundle args = getArguments();
        int position = 0;
        if (args != null) {
            position = args.getInt("CustomHomeListRecruitTabFragment.position", 0);
        }
        String keyPrefix = "." + position;
        // getAndRemove consumes each entry, so the values are read only once per put; the defaults
        // are -1 for childIndex, 1 for tabType and false for the two flags.
        listResp = (CustomHomeListResp) MemoryCache.getInstance().getAndRemove("CustomHomeListRecruitTabFragment.listInfo" + keyPrefix, null);
        dataConfig = (CustomHomeListDataConfigResp) MemoryCache.getInstance().getAndRemove("CustomHomeListRecruitTabFragment.listDataConfig" + keyPrefix, null);
        childIndex = (int) MemoryCache.getInstance().getAndRemove("CustomHomeListRecruitTabFragment.childIndex" + keyPrefix, -1);
        tabType = (int) MemoryCache.getInstance().getAndRemove("CustomHomeListRecruitTabFragment.tabType" + keyPrefix, 1);
        tabIsDefault = (boolean) MemoryCache.getInstance().getAndRemove("CustomHomeListRecruitTabFragment.tabIsDefault" + keyPrefix, false);
        isLastWidget = (boolean) MemoryCache.getInstance().getAndRemove("CustomHomeListRecruitTabFragment.isLastWidget" + keyPrefix, false);

        CustomHomeListResp.MoreInfo more = listResp == null ? null : listResp.getMoreInfo();
        // showMoreInfo can only be true when infinite load is off, because an endless list never
        // reaches an end where a more link belongs.
        isInfiniteLoad = dataConfig != null && dataConfig.isInfiniteLoad();
        showMoreInfo = !isInfiniteLoad && more != null && more.isShow();
        totalCount = dataConfig == null ? 20 : dataConfig.getTotalCount();
        pageSize = dataConfig == null ? 16 : dataConfig.getPageSize();
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 首个显示的 tab 回调此方法进行初始化
        if (tabIsDefault && tabType != 3) {
            // Only the default tab initialises here, and tabType 3 never does; every other tab
            // builds its list only when onTabViewCreated is called on it.
            onTabViewCreated(view);
        }
    }

    @Override
    protected void onReloadData() {
        // Until applyListStyle has created the adapter, the config read here is not applied
        // anywhere.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // 切换站点数据刷新
        if (adapter != null) {
            adapter.setSiteConfig(siteConfig);
        }
    }

    @Override
    public void onDestroy() {
        // Glide.clearMemory empties Glide's shared in-memory image cache, not just this list's
        // images.
        super.onDestroy();
        // 清除图片内存缓存
        Glide.get(context).clearMemory();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // 清除图片内存缓存
        Glide.get(context).clearMemory();
    }

    @Override
    protected void onRefreshData() {
        // The ad holder must exist before data arrives, because finishLoadMore and
        // appendRecruitItems only load an ad when expressAdHolder is non-null.
        if (showExpressAd) {
            ensureExpressAd();
        }
        reloadData();
    }

    /**
     * Of its parameters only hPadding is applied here: it is converted from dp to px for the
     * list's left and right margins, after the list gets a fresh vertical layout manager and a
     * scroll listener that drives preloading.
     */
    private void setupList(int listType, float circleStrokeWidth, float hPadding, float vSpace) {
        clearItemDecorations();
        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        getBinding().b.setLayoutManager(layoutManager);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().b.getLayoutParams();
        // 左右页边距
        params.leftMargin = DensityUtil.dpToPx(context, hPadding);
        params.rightMargin = DensityUtil.dpToPx(context, hPadding);
        getBinding().b.setLayoutParams(params);

        getBinding().b.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // A negative position means no item is laid out yet.
                if (lastVisibleItemPosition < 0) return;
                // 距列表末尾不足半页时触发预加载
                if (preloadPosition != lastVisibleItemPosition && lastVisibleItemPosition >= adapter.getItemCount() - ((float) pageSize / 2)) {
                    // Preloads once the last visible item is within half a page of the end: with
                    // pageSize 16 and 40 items, position 32 or later triggers onLoadMore, and
                    // onLoadMore still checks whether the adapter allows more pages.
                    preloadPosition = lastVisibleItemPosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    onLoadMore();
                }
            }
        });
    }

    /**
     * 清除已有 item 偏移
     */
    private void clearItemDecorations() {
        // Returns early when there is no binding or the list has no decorations.
        if (getBinding() == null) return;
        int itemDecorationCount = getBinding().b.getItemDecorationCount();
        if (itemDecorationCount <= 0) return;
        for (int i = 0; i < itemDecorationCount; i++) {
            getBinding().b.removeItemDecorationAt(i);
        }
    }

    public void requestRecruitList() {
        if (isLoading) return;
        isLoading = true;
        // The page number comes from the adapter. A last widget asks for pageSize items in
        // infinite mode, or 16 otherwise; any other widget asks for its whole totalCount at once,
        // for example 20 items in a single request.
        dataRepository.loadRecruitPositionPage(adapter.getPage(), isLastWidget ? (isInfiniteLoad ? pageSize : 16) : totalCount, dataConfig, new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // 无数据
                isRefreshing = false;
                // The pull-to-refresh indicator is stopped on failure as well as on success.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                resetLoadState();
                isLoading = false;
            }

            @Override
            public void onSuccess(PageRecruitPositionResp result) {
                isRefreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // Only a result with a positive total and a non-empty position list reaches
                // handleRecruitPage; every other result goes through resetLoadState.
                if (result == null) {
                    resetLoadState();
                } else {
                    PageInfoResp pageInfo = result.getPageInfo();
                    if (pageInfo != null && pageInfo.getTotalCount() > 0) {
                        if (result.getPositionList() != null && !result.getPositionList().isEmpty()) {
                            handleRecruitPage(result);
                        } else {
                            resetLoadState();
                        }
                    } else {
                        resetLoadState();
                    }
                }
                // Cleared after the page is handled, so a preload fired while the adapter was
                // updating is ignored by the isLoading check.
                isLoading = false;
            }
        });
    }

    private void resetLoadState() {
        // Ends the load-more as failed without marking the end of the data.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (adapter != null) {
            // On the first page the adapter is refreshed with no data and the footer is hidden; on
            // later pages only the empty data is set.
            if (adapter.getPage() == 1) {
                adapter.refresh(null);
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                adapter.setEmptyData(null);
            }
        }
    }

    private void handleRecruitPage(PageRecruitPositionResp result) {
        if (result == null) return;

        // Uses the server's current page when page info is present, otherwise the adapter's page,
        // or 1 without an adapter.
        PageInfoResp pageInfo = result.getPageInfo();
        int currentPage;
        if (pageInfo == null) {
            currentPage = adapter == null ? 1 : adapter.getPage();
        } else {
            currentPage = pageInfo.getCurrentPage();
        }

        List<RecruitPositionResp> dataSet = new ArrayList<>();
        int subLength = 0;
        boolean hasMoreInPage;
        // In infinite mode more pages exist while currentPage is below totalPage; for example,
        // page 2 of 5 leaves loading enabled.
        if (isInfiniteLoad) {
            hasMoreInPage = pageInfo != null && currentPage < pageInfo.getTotalPage();
            dataSet.addAll(result.getPositionList());
            applyInfinitePage(hasMoreInPage, currentPage, dataSet);
        } else {
            if (isLastWidget) {
                // Above 16 remaining items the whole page is taken. For example, with totalCount
                // 40, nothing loaded and a server total of 100, loadedCount becomes 16 and
                // subLength becomes 20, which is half of the smaller of the cap and the server
                // total.
                if (totalCount - loadedCount > 16) {
                    dataSet.addAll(result.getPositionList());
                    loadedCount += 16;
                    if (pageInfo != null) {
                        subLength = pageInfo.getTotalCount() >= totalCount ? (totalCount / 2) : (pageInfo.getTotalCount() / 2);
                    }
                    hasMoreInPage = true;
                } else {
                    // The final chunk is trimmed to what is left under the cap: with totalCount 20
                    // and 16 already loaded, only the first 4 positions are kept.
                    if (result.getPositionList() != null && result.getPositionList().size() > 0) {
                        dataSet.addAll(result.getPositionList().subList(0, Math.min(result.getPositionList().size(), totalCount - loadedCount)));
                    }
                    // subLength equals loadedCount here, so applyPartialPage shows the chunk in
                    // one segment followed by the ad.
                    subLength = loadedCount = totalCount;
                    hasMoreInPage = false;
                }
                applyPartialPage(true, subLength, hasMoreInPage, currentPage, dataSet);
            } else {
                // A widget that is not last gets everything in one response and is split at half
                // its size: 20 items become 10, then the ad, then 10. A single item gives
                // subLength 0, so it is added with no ad.
                dataSet.addAll(result.getPositionList());
                loadedCount = totalCount;
                applyPartialPage(false, dataSet.size() / 2, false, currentPage, dataSet);
            }

        }

    }

    /**
     * Sets the loading flag before updating, because finishLoadMore reads isLoadingMore to decide
     * between advancing the page and ending the list.
     */
    private void applyInfinitePage(boolean loadMoreEnabled, int currentPage, List<RecruitPositionResp> dataSet) {
        if (adapter != null) {
            adapter.setLoadingMore(loadMoreEnabled);
            // Passes whether this is the first page, based on the adapter's page before
            // finishLoadMore advances it.
            adapter.updateItems(adapter.getPage() == 1, dataSet);
        }
        finishLoadMore(true, currentPage, dataSet.size());
    }

    /**
     * Passing 0 as the size to finishLoadMore means its end-of-list ad branch never fires in
     * capped mode; the ad here comes from appendRecruitItems instead.
     */
    private void applyPartialPage(boolean keepView, int subLength, boolean loadMoreEnabled, int currentPage, List<RecruitPositionResp> dataSet) {
        if (adapter != null) {
            adapter.setLoadingMore(loadMoreEnabled);
            // 分段显示数据
            if (subLength > 0) {
                // Traced for totalCount 40: the first page gives subLength 20 with loadedCount 16,
                // so min(20, 16) puts all 16 items before the ad; the last chunk gives subLength
                // equal to loadedCount, so the whole chunk comes before the ad.
                if (keepView) {
                    // 显示全部
                    if (subLength == loadedCount) {
                        appendRecruitItems(dataSet, null);
                    } else if (subLength < loadedCount) {
                        int splitIndex = Math.min(subLength, dataSet.size());
                        appendRecruitItems(dataSet.subList(0, splitIndex), dataSet.subList(splitIndex, dataSet.size()));
                    } else {
                        int reallyLength = Math.min(subLength, dataSet.size());
                        appendRecruitItems(dataSet.subList(0, reallyLength), dataSet.subList(reallyLength, dataSet.size()));
                    }
                } else {
                    // In this branch subLength is half the list size, so it always falls inside
                    // dataSet.
                    appendRecruitItems(dataSet.subList(0, subLength), dataSet.subList(subLength, dataSet.size()));
                }
            } else {
                // With subLength 0 the data is added without any ad load.
                adapter.updateItems(adapter.getPage() == 1, dataSet);
            }
        }
        finishLoadMore(false, currentPage, 0);
    }
    /**
     * 添加完成后下一次是否还可以加载
     */
    private void finishLoadMore(boolean infiniteLoad, int currentPage, int dataListSize) {
        // Runs while the adapter still accepts more pages. In infinite mode the ad slot is cleared
        // and reloaded for each page, and the next request asks for the server's page plus one:
        // page 2 leads to page 3.
        if (adapter != null && adapter.isLoadingMore()) {
            if (showExpressAd) {
                if (infiniteLoad && expressAdHolder != null) {
                    adapter.clearExpressAdSlot();
                    AdLoader.loadExpressAd(expressAdHolder, 1);
                }
            }
            adapter.setPage(currentPage + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            // 无限加载且本次数据不少于 5 条时加载广告
            if (showExpressAd && infiniteLoad && dataListSize >= 5 && expressAdHolder != null && adapter != null) {
                // Reached when the list has ended: in infinite mode a final ad is loaded only if
                // this last page brought at least 5 items.
                adapter.clearExpressAdSlot();
                AdLoader.loadExpressAd(expressAdHolder, 1);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (adapter != null) {
                // After the end is marked, a more link is added when configured, otherwise the
                // last widget gets a no-more marker.
                if (showMoreInfo) {
                    // show more
                    adapter.addListViewMore();
                } else
                    if (isLastWidget) {
                    // NO more
                    adapter.addNoMore();
                }
            }
        }
    }

    /**
     * 设置加载更多
     */
    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    @Override
    public boolean canLoadMore() {
        // Loading more is possible only after applyListStyle has created the adapter and while
        // that adapter's loading flag is set.
        return adapter != null && adapter.isLoadingMore();
    }

    /**
     * 设置刷新布局
     */
    void setRefreshLayout(SmartRefreshLayout layout) {
        // The layout is supplied by the host; every use of it here is null-checked.
        this.refreshLayout = layout;
    }

    @Override
    public void loadMore() {

    }

    public void onLoadMore() {
        // When no more pages are allowed, both footers show the no-more state and no request is
        // made.
        if (adapter == null || !adapter.isLoadingMore()) {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        requestRecruitList();
    }

    /**
     * 数据刷新
     */
    public void reloadData() {
        // Resets the preload trigger and the capped-mode counter so that the new first page is cut
        // with the same rules as on first load.
        preloadPosition = 0;
        loadedCount = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            adapter.release();
            // While a refresh is in flight the old items stay on screen until the response
            // replaces them.
            if (!isRefreshing) {
                adapter.clearItems();
            }
        }
        requestRecruitList();
    }

    /**
     * 填充视图，只适用于 Tab 模式
     */
    @Override
    public void onTabViewCreated(View view) {
        // The order matters: applyListStyle creates the adapter and sets showExpressAd,
        // onReloadData then gives that adapter the site config, and onRefreshData prepares the ad
        // and requests data.
        if (getBinding() == null) return;
        applyListStyle();
        onReloadData();
        onRefreshData();
    }

    /**
     * Created lazily by ensureExpressAd and only passed back into AdLoader.
     */
    private Object expressAdHolder;

    /**
     * True only when the recruit config enables ads and gives a non-empty position id; set in
     * applyListStyle.
     */
    boolean showExpressAd = false;
    boolean expressAdPending = false;
    private String expressAdPositionId;

    /**
     * Card style takes the card background colour and other styles take the plain one; an empty
     * colour falls back to a solid background that keeps only the border radius.
     */
    private void applyListStyle() {
        // 统一设定背景
        String bgColor = null;

        if (dataConfig != null && dataConfig.isCardStyle()) {
            if (dataConfig != null) {
                bgColor = dataConfig.getCardBgColor();
            }
        } else {
            if (dataConfig != null) {
                bgColor = dataConfig.getBgColor();
            }
        }

        float borderRadius = dataConfig == null ? 0 : dataConfig.getBorderRadius();

        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().c.setBackground(DrawableUtil.createBackground(context, bgColor, 0, "", borderRadius));
        } else {
            getBinding().c.setBackground(DrawableUtil.createSolidBackground(context, 0, 0, 0, borderRadius));
        }

        // The list type defaults to 3 without a config; type 4 makes the adapter use full-span
        // items.
        int listType = dataConfig == null ? 3 : dataConfig.getListTypeValue();

        float circleStrokeWidth = dataConfig == null ? 0 : dataConfig.getDividerWidth();
        float hPadding = dataConfig == null ? 0 : dataConfig.getHorizontalMargin();
        float vSpace = dataConfig == null ? 0 : dataConfig.getMarginTop();

        setupList(listType, circleStrokeWidth, hPadding, vSpace);

        CustomHomeListRecruitConfigResp recruitConfig = dataConfig == null ? null : dataConfig.getRecruitConfig();
        expressAdPositionId =  recruitConfig == null ? "" : recruitConfig.getExpressAdPositionId();
        // An empty position id turns ads off even when the config enables them.
        showExpressAd = recruitConfig != null && recruitConfig.isShowExpressAd() && !TextUtils.isEmpty(expressAdPositionId);
        expressAdPending = false;

        // A new adapter replaces any earlier one each time the style is applied.
        adapter = new CHomeListRecruitAdapter(context, listResp, dataConfig, recruitConfig);

        getBinding().b.setAdapter(adapter);


        adapter.setFullSpan(listType == 4);

        adapter.setOnItemClickListener((position, viewType, item) -> {
            onItemClick(position, viewType, item);
        });
    }

    private void onFooterAttached(View expressAdView) {
        // Called by AdLoader when the ad view is attached; the view becomes a footer of the list.
        if (adapter != null) {
            adapter.addFooterView(expressAdView);
            // 已无更多数据时补上查看更多或没有更多
            if (!adapter.isLoadingMore()) {
                // If the list had already ended, the more link or no-more marker is added again.
                if (showMoreInfo) {
                    // show more
                    adapter.addListViewMore();
                } else if (isLastWidget) {
                    // NO more
                    adapter.addNoMore();
                }
            }
        }
    }

    /**
     * Called by AdLoader when the ad view goes away; the view is removed from the footers.
     */
    private void onFooterDetached(View expressAdView) {
        if (adapter != null) {
            adapter.removeFooterView(expressAdView);
        }
    }

    private void onItemClick(int position, int viewType, Object item) {
        // In DIY home preview every click only shows a hint; the host activity must be a
        // BaseActivity or the cast fails.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity)getActivity()).showPreviewHint();
            return;
        }
        if (item == null) return;
        switch (viewType) {
            // View type 102 is a position item: without the native "job" module its URL opens
            // through openLoadPage, otherwise the business detail opens with its id and URL.
            case 102:
                RecruitPositionResp inforData = (RecruitPositionResp) item;
                if (!AppInfoUtils.isNativeModule(context, "job")) {
                    openLoadPage(inforData.getUrl());
                } else {
                    BusinessNavigator.openBusinessDetail(getActivity(), inforData.getId(), inforData.getUrl());
                }
                break;
            // View type 103 is the more-info item, which routes through its link info and link.
            case 103:
                CustomHomeListResp.MoreInfo more = (CustomHomeListResp.MoreInfo) item;
                HomeLinkRouter.openHomeLinkFromFragment(this, more.getLinkInfo(), more.getLink());
                break;
        }
    }

    private void ensureExpressAd() {
        if (!showExpressAd) return;
        // Created once per fragment, with attach and detach callbacks that add or remove the ad
        // view as a list footer.
        if (expressAdHolder == null) {
            expressAdHolder = AdLoader.createExpressAd(context, expressAdPositionId,
                    this::onFooterAttached, this::onFooterDetached);
        }
    }

    private void appendRecruitItems(List<RecruitPositionResp> data, List<RecruitPositionResp> data2) {
        if (adapter == null) return;
        // An empty first segment is skipped, but the ad is still loaded.
        if (data != null && !data.isEmpty()) {
            adapter.updateItems(adapter.getPage() == 1, data);
        }
        // 在两段数据之间加载广告
        if (showExpressAd && expressAdHolder != null) {
            // Clearing the slot before each load keeps one ad position per call, placed between
            // the two segments.
            adapter.clearExpressAdSlot();
            AdLoader.loadExpressAd(expressAdHolder, 1);
        }
        // The second segment always passes false, so it is never treated as a first page.
        if (data2 != null && !data2.isEmpty()) {
            adapter.updateItems(false, data2);
        }
    }
}
