/*
 * Shows a tab of shop commodities from a HomeDataClient in a two-column grid or staggered grid,
 * loading them page by page into an adapter that holds the current page number and the rows.
 * Construction data travels through MemoryCache under a key built from the tab position, because
 * only the position goes into the arguments. onTabViewCreated must run bindConfig before the first
 * request, since requestPage does nothing while the adapter is null. Scrolling near the end or the
 * host's loadMore calls requestPage, which allows one request at a time and drops stale replies by
 * id. onPageLoaded decides whether more pages follow, and finishPaging updates the adapter, the
 * loading footer and the SmartRefreshLayout to match.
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
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CustomHomeListCommodityConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.MallCommodityItemResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageMallCommodityResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.model.RecycleAd;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListStaggeredGridShopCommodityAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixGridLayoutManager;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api2.HomeDataClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.BooleanCallback;
import callback.ResultCallback;

/**
 * A tab that lists shop commodities in a two-column grid (list type 2) or staggered grid (list
 * type 4), the shop twin of CustomHomeListTuanCommodityTabFragment. The host asks canLoadMore
 * through Pageable.
 */
public class CustomHomeListShopCommodityTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements Pageable {
    /**
     * Prefixes both the argument key and every MemoryCache key, so this class's entries cannot
     * collide with other classes' entries that use the same position suffix.
     */
    private static final String KEY = "CustomHomeListShopCommodityTabFragment.";
    /**
     * A non-infinite last widget pages in steps of this size until totalCount is reached.
     */
    private static final int STEP = 16;

    private Context context;
    private HomeDataClient commodityLoader;
    private CHomeListStaggeredGridShopCommodityAdapter commodityAdapter;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private CustomHomeListResp listInfo;
    private CustomHomeListDataConfigResp listDataConfig;
    /**
     * Type 3 is kept from loading on view creation, even as the default tab.
     */
    private int tabType = 1;
    private boolean tabIsDefault;
    private boolean isLastWidget;
    private boolean infiniteLoad;
    private boolean showMoreInfo;
    private boolean isLoading;
    private boolean isRefreshing;
    /**
     * Serves two roles: it is the request size for a widget that is not last, and it caps the
     * total rows for a non-infinite last widget.
     */
    private int totalCount = 20;
    /**
     * Rows appended so far in the non-infinite last-widget mode; reload sets it back to 0.
     */
    private int loadedCount;
    /**
     * Sets the page size of an endless list and the preload threshold of half a page.
     */
    private int pageSize = STEP;
    /**
     * The last visible position that already triggered a preload, so scroll events at the same
     * position do not request again.
     */
    private int preloadPosition;
    /**
     * Bumped for each request; each callback compares its captured copy, so a reply from an older
     * request is ignored.
     */
    private int requestId;

    /**
     * Position goes into the arguments; the other values wait in MemoryCache under keys ending in
     * "." + position until onCreate takes them.
     */
    public static CustomHomeListShopCommodityTabFragment newInstance(CustomHomeListResp listInfo, CustomHomeListDataConfigResp listDataConfig, int tabType, boolean tabIsDefault, int childIndex, int position, boolean isLastWidget) {
        CustomHomeListShopCommodityTabFragment fragment = new CustomHomeListShopCommodityTabFragment();
        Bundle args = new Bundle();
        args.putInt(KEY + "position", position);
        fragment.setArguments(args);

        // The suffix must match the one onCreate rebuilds from the arguments, or onCreate finds
        // nothing and falls back to its defaults.
        String key = "." + position;
        MemoryCache.getInstance().put(KEY + "listInfo" + key, listInfo);
        MemoryCache.getInstance().put(KEY + "listDataConfig" + key, listDataConfig);
        MemoryCache.getInstance().put(KEY + "tabType" + key, tabType);
        MemoryCache.getInstance().put(KEY + "tabIsDefault" + key, tabIsDefault);
        MemoryCache.getInstance().put(KEY + "isLastWidget" + key, isLastWidget);
        return fragment;
    }

    /**
     * Reports true (empty) when the probe of page 1 fails or finds no commodity, and false when
     * commodities exist or no probe is wanted.
     */
    public static void checkListEmpty(@NonNull HomeDataClient commodityLoader, CustomHomeListDataConfigResp listDataConfig, boolean need, @NonNull BooleanCallback<Boolean> callback) {
        if (!need) {
            callback.onResult(false);
            return;
        }
        // Page 1 with size 1 is enough to tell whether any commodity exists.
        commodityLoader.loadShopCommodityPage(1, 1, listDataConfig, new ResultCallback<PageMallCommodityResp, ApiError>() {
            @Override
            public void onSuccess(PageMallCommodityResp data) {
                callback.onResult(isEmpty(data));
            }

            @Override
            public void onFail(ApiError error) {
                // A failed probe is reported as empty, the same as a list with no items.
                callback.onResult(true);
            }
        });
    }

    /**
     * Treats a null response, missing page info, a totalCount of 0 or less, and a null or empty
     * list as empty. For example, totalCount 5 with an empty list still counts as empty.
     */
    private static boolean isEmpty(PageMallCommodityResp data) {
        if (data == null) {
            return true;
        }
        PageInfoResp pageInfo = data.getPageInfo();
        return pageInfo == null || pageInfo.getTotalCount() <= 0
                || data.getPageCommodityList() == null || data.getPageCommodityList().isEmpty();
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentCustomHomeListDataTabBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disables the base class's refresh; refreshing here runs through reload and the
        // SmartRefreshLayout the host passes in.
        super.setRefreshEnabled(false);
        context = getContext();
        commodityLoader = new HomeDataClient(context);
        Bundle arguments = getArguments();
        // Rebuilds the same position suffix newInstance used; without arguments, position 0 is
        // assumed.
        String key = "." + (arguments == null ? 0 : arguments.getInt(KEY + "position", 0));
        // Entries are removed as they are read; each fallback mirrors the field's own default.
        listInfo = (CustomHomeListResp) MemoryCache.getInstance().getAndRemove(KEY + "listInfo" + key, null);
        listDataConfig = (CustomHomeListDataConfigResp) MemoryCache.getInstance().getAndRemove(KEY + "listDataConfig" + key, null);
        tabType = (int) MemoryCache.getInstance().getAndRemove(KEY + "tabType" + key, 1);
        tabIsDefault = (boolean) MemoryCache.getInstance().getAndRemove(KEY + "tabIsDefault" + key, false);
        isLastWidget = (boolean) MemoryCache.getInstance().getAndRemove(KEY + "isLastWidget" + key, false);
        CustomHomeListResp.MoreInfo moreInfo = listInfo == null ? null : listInfo.getMoreInfo();
        infiniteLoad = listDataConfig != null && listDataConfig.isInfiniteLoad();
        // "View more" is offered only when the list does not load endlessly.
        showMoreInfo = !infiniteLoad && moreInfo != null && moreInfo.isShow();
        // Without config these are 20 and STEP, the same as the field defaults.
        totalCount = listDataConfig == null ? 20 : listDataConfig.getTotalCount();
        pageSize = listDataConfig == null ? STEP : listDataConfig.getPageSize();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The Bundle carries only the position, so the values are put back into MemoryCache for
        // onCreate of a recreated fragment to take again under the same key.
        super.onSaveInstanceState(outState);
        Bundle arguments = getArguments();
        String key = "." + (arguments == null ? 0 : arguments.getInt(KEY + "position", 0));
        MemoryCache.getInstance().put(KEY + "listInfo" + key, listInfo);
        MemoryCache.getInstance().put(KEY + "listDataConfig" + key, listDataConfig);
        MemoryCache.getInstance().put(KEY + "tabType" + key, tabType);
        MemoryCache.getInstance().put(KEY + "tabIsDefault" + key, tabIsDefault);
        MemoryCache.getInstance().put(KEY + "isLastWidget" + key, isLastWidget);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a default tab that is not of type 3 loads at once; the others wait for the host.
        if (tabIsDefault && tabType != 3) {
            onTabViewCreated(view);
        }
    }

    @Override
    public void onTabViewCreated(View view) {
        // Order matters: bindConfig creates the adapter, onReloadData applies texts to it, and
        // onRefreshData requests page 1.
        bindConfig();
        onReloadData();
        onRefreshData();
    }

    private void bindConfig() {
        // Without a binding no adapter is created, so later loads return early.
        if (getBinding() == null) {
            return;
        }
        boolean cardStyle = listDataConfig != null && listDataConfig.isCardStyle();
        // Card style uses the card background color; otherwise the plain background color is used.
        String bgColor = listDataConfig == null ? null
                : (cardStyle ? listDataConfig.getCardBgColor() : listDataConfig.getBgColor());
        float borderRadius = listDataConfig == null ? 0 : listDataConfig.getBorderRadius();
        // An empty color leaves the layout's own background in place.
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().contentLayout.setBackground(DrawableUtil.createShapeDrawable(context, bgColor, 0, "", borderRadius));
        }

        // Missing config falls back to type 2, the regular grid; any value other than 4 also takes
        // the grid path.
        int listType = listDataConfig == null ? 2 : listDataConfig.getListTypeValue();
        float dividerWidth = listDataConfig == null ? 0 : listDataConfig.getDividerWidth();
        float horizontalMargin = listDataConfig == null ? 0 : listDataConfig.getHorizontalMargin();
        float marginTop = listDataConfig == null ? 0 : listDataConfig.getMarginTop();
        setupLayoutManager(listType, dividerWidth, horizontalMargin, marginTop);

        CustomHomeListCommodityConfigResp commodityConfig = listDataConfig == null ? null : listDataConfig.getCommodityConfig();
        // A fresh adapter replaces any earlier one, together with its page and row state.
        commodityAdapter = new CHomeListStaggeredGridShopCommodityAdapter(context, listInfo, listDataConfig, commodityConfig);
        if (commodityConfig != null && commodityConfig.isShowGridAdList()) {
            commodityAdapter.setBanners(commodityConfig.getGridAdList());
        }
        commodityAdapter.setListener(this::onItemClick);
        getBinding().recyclerView.setAdapter(commodityAdapter);
    }

    private void setupLayoutManager(int listType, float dividerWidth, float horizontalMargin, float marginTop) {
        RecyclerView recyclerView = getBinding().recyclerView;
        // Removes from the end so the remaining indexes stay valid; otherwise rebinding would
        // stack dividers.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            recyclerView.removeItemDecorationAt(i);
        }
        VerticalDividerItemDecoration.Builder columns = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, dividerWidth))
                .showLastDivider(true);
        if (listType == 4) {
            // Staggered: the side padding plus half a divider on each outer column adds up to the
            // configured margin.
            recyclerView.setLayoutManager(new FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // For example, horizontalMargin 12 and dividerWidth 8 give 8 dp of padding per side,
            // and the 4 dp edge line makes up the 12.
            int side = DensityUtil.dp2px(context, horizontalMargin - dividerWidth / 2f);
            recyclerView.setPaddingRelative(side, 0, side, 0);
            columns.edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, dividerWidth / 2f));
        } else {
            recyclerView.setLayoutManager(new FixGridLayoutManager(context, 2));
            // The grid gets no padding; the outer edge lines themselves are horizontalMargin wide.
            columns.edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, horizontalMargin));
        }
        VerticalDividerItemDecoration columnDecoration = columns.build();
        recyclerView.addItemDecoration(columnDecoration);
        // Row decoration paired with the column one: it is given 0 between rows, marginTop at the
        // top edge, and no line after the last row.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .pairWith(columnDecoration)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 0))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, marginTop))
                .showLastDivider(false)
                .build());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                onListScrolled(rv);
            }
        });
    }

    /**
     * Starts the next page once the last visible row is within half a page of the end.
     */
    private void onListScrolled(RecyclerView rv) {
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        int last = -1;
        // For a grid the last visible position is read directly; for a staggered grid it is the
        // largest of each span's last position.
        if (manager instanceof GridLayoutManager) {
            last = ((GridLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) manager;
            int[] first = staggered.findFirstCompletelyVisibleItemPositions(null);
            // Near the top, spans are reassigned so the first row leaves no gap.
            if (first != null && first.length > 0 && first[0] != RecyclerView.NO_POSITION && first[0] <= 2) {
                staggered.invalidateSpanAssignments();
            }
            int[] lastPositions = staggered.findLastVisibleItemPositions(null);
            for (int p : lastPositions) {
                last = Math.max(last, p);
            }
        }
        // Skips when nothing is visible, when this position already triggered, or before the
        // adapter exists.
        if (last < 0 || last == preloadPosition || commodityAdapter == null) {
            return;
        }
        // For example, 32 items with pageSize 16 give a threshold of 24, so last position 24 or
        // later triggers. The float division keeps odd sizes exact, so 15 gives 7.5.
        if (last >= commodityAdapter.getItemCount() - pageSize / 2f) {
            // Recorded before loading so the following scroll events at the same spot are ignored.
            preloadPosition = last;
            loadMoreIfNeeded();
        }
    }

    /**
     * Codes from the adapter: 1 view more, 2 commodity, 3 ad. In the DIY preview a click only
     * shows the hint.
     */
    private void onItemClick(int position, int viewType, Object data) {
        // The preview check runs before any navigation, and the host is cast to BaseActivity.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        switch (viewType) {
            case 1:
                // Each cast relies on the adapter pairing the data type with its code; a mismatch
                // throws ClassCastException.
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo) data;
                HomeLinkRouter.openHomeLinkFromFragment(this, moreInfo.getLinkInfo(), moreInfo.getLink());
                break;
            case 2:
                openLoadPage(((MallCommodityItemResp) data).getUrl());
                break;
            case 3:
                RecycleAd ad = (RecycleAd) data;
                HomeLinkRouter.openHomeLinkFromFragment(this, ad.getLinkInfo(), ad.getLink());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onReloadData() {
        if (commodityAdapter != null) {
            // Applies the site text config stored in LanguagePrefs to the adapter.
            commodityAdapter.setTextConfig(LanguagePrefs.getSiteConfig(context));
        }
    }

    @Override
    protected void onRefreshData() {
        reload();
    }

    public void reload() {
        // Clears the paging counters and the no-more state on both footers before the adapter is
        // reset for page 1.
        preloadPosition = 0;
        loadedCount = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (commodityAdapter != null) {
            commodityAdapter.reset();
            // A pull refresh already shows progress, so the list keeps its rows meanwhile.
            if (!isRefreshing) {
                commodityAdapter.clearItems();
            }
        }
        // Cleared so a request still pending cannot block this one; its late reply is dropped by
        // the requestId check.
        isLoading = false;
        requestPage();
    }

    /**
     * One request at a time. A non-infinite last widget asks STEP items per page, a widget that is
     * not last asks totalCount items at once and never pages.
     */
    private void requestPage() {
        if (isLoading || commodityAdapter == null) {
            return;
        }
        isLoading = true;
        final int id = ++requestId;
        // Last and endless: pageSize. Last and not endless: STEP, that is 16. Not last: all
        // totalCount items in one request.
        int size = isLastWidget ? (infiniteLoad ? pageSize : STEP) : totalCount;
        // The page number comes from the adapter, which onPageLoaded advances.
        commodityLoader.loadShopCommodityPage(commodityAdapter.getPage(), size, listDataConfig, new ResultCallback<PageMallCommodityResp, ApiError>() {
            @Override
            public void onSuccess(PageMallCommodityResp data) {
                if (id != requestId) {
                    return;
                }
                // An empty reply takes the same path as a failure.
                onPageLoaded(isEmpty(data) ? null : data);
            }

            @Override
            public void onFail(ApiError error) {
                if (id != requestId) {
                    return;
                }
                onPageLoaded(null);
            }
        });
    }

    private void onPageLoaded(PageMallCommodityResp data) {
        // Flags are cleared and the refresh spinner stopped first, so a failure or an empty page
        // also ends them.
        isLoading = false;
        isRefreshing = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (commodityAdapter == null) {
            return;
        }
        int page = commodityAdapter.getPage();
        if (data == null) {
            // An empty first page shows the no-data row; a later empty page keeps what is shown.
            if (page == 1) {
                commodityAdapter.refresh(null);
            }
            finishPaging(false);
            return;
        }
        PageInfoResp pageInfo = data.getPageInfo();
        List<MallCommodityItemResp> newData = new ArrayList<>();
        boolean hasMore;
        if (infiniteLoad) {
            // For example, currentPage 2 of totalPage 5 means more follow; with no page info,
            // paging stops.
            hasMore = pageInfo != null && pageInfo.getCurrentPage() < pageInfo.getTotalPage();
            newData.addAll(data.getPageCommodityList());
        } else if (isLastWidget) {
            // For example, totalCount 40 gives pages of 16, 16 and the last 8.
            List<MallCommodityItemResp> list = data.getPageCommodityList();
            // Tracing totalCount 40: missing is 40, then 24, then 8. The first two are above STEP,
            // so paging continues; the third stops it after keeping 8 rows.
            int missing = totalCount - loadedCount;
            // Bounding by the list size keeps a short server page from throwing.
            newData.addAll(list.subList(0, Math.min(list.size(), missing)));
            loadedCount += newData.size();
            hasMore = missing > STEP;
        } else {
            newData.addAll(data.getPageCommodityList());
            hasMore = false;
        }
        // Page 1 replaces the rows, and later pages append.
        commodityAdapter.updateData(page == 1, newData);
        if (hasMore) {
            // The next page follows the server's current page when it is known, otherwise the
            // adapter's own page.
            commodityAdapter.setPage((pageInfo == null ? page : pageInfo.getCurrentPage()) + 1);
        }
        finishPaging(hasMore);
    }

    private void finishPaging(boolean hasMore) {
        // This flag is what canLoadMore reports to the host.
        commodityAdapter.setLoadingMore(hasMore);
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(!hasMore);
        }
        if (hasMore) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // An empty list gets no trailing row.
        if (commodityAdapter.items.isEmpty()) {
            return;
        }
        // "View more" wins over the no-more row when both apply.
        if (showMoreInfo) {
            commodityAdapter.addListViewMore();
        } else if (isLastWidget) {
            commodityAdapter.addNoMore();
        }
    }

    /**
     * Reached from the scroll preload and from loadMore; when no more data is expected, both
     * footers are set to the no-more state instead.
     */
    public void loadMoreIfNeeded() {
        if (canLoadMore()) {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
            requestPage();
        } else {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public boolean canLoadMore() {
        // False before the adapter exists, and until a loaded page reports that more follow.
        return commodityAdapter != null && commodityAdapter.isLoadingMore();
    }

    /**
     * Pull-up loading applies to the endless list only; paged lists advance through the scroll
     * preload.
     */
    @Override
    public void loadMore() {
        if (infiniteLoad) {
            loadMoreIfNeeded();
        }
    }

    /**
     * Optional wiring by the host; every use of it is null-checked.
     */
    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    /**
     * Optional wiring by the host; the refresh layout is told when a refresh or a load-more ends.
     */
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (commodityAdapter != null) {
            // The adapter's ad slider runs only while the fragment is resumed.
            commodityAdapter.resumeAdSlide();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (commodityAdapter != null) {
            commodityAdapter.pauseAdSlide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commodityAdapter != null) {
            // Ad resources are released with the fragment.
            commodityAdapter.releaseAds();
        }
    }

    /**
     * Delivered on the main thread, so the adapter is touched from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Only the site texts are applied again; the commodities are not fetched.
        onReloadData();
    }
}
