/*
 * Shows one tab of a custom home list as a paged RecyclerView of business entries, laid out as a
 * single column, a two-column grid or a two-column staggered grid according to the list config.
 * The tab's inputs travel through MemoryCache under keys built from the tab position: newInstance
 * and onSaveInstanceState write them, and onCreate takes them back out. onTabViewCreated picks the
 * layout manager, spacing, scroll listener and adapter, then requestPage fetches a page through
 * HomeDataClient. appendPageResult splits each batch around an optional feed ad slot, and
 * finishLoadMore either moves the adapter's page counter on or closes the list with a more button
 * or an end marker.
 */
package cn.calsaza.uikit.ui.customHome;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CustomHomeListBusinessConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PageCHomeListBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.model.RecycleAd;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListBusinessAdapter;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListStaggeredGridBusinessAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixGridLayoutManager;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import error.ApiError;

import api2.HomeDataClient;

import app.customhome.Pageable;

import app.helper.HomeLinkRouter;
import app.helper.MemoryCache;

import app.res2.ColorRes2;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.PaintFactory;
import util.DrawableUtil;
import app.util.AppInfoUtils;

import ads.AdLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.BooleanCallback;
import callback.ResultCallback;

/**
 * Exactly one of linearAdapter and staggeredAdapter is built per applyListLayout call, and
 * useLinearLayout records which one, so every later call checks that flag before touching an
 * adapter.
 */
public class CustomHomeListBusinessTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements Pageable {
    /**
     * Last visible position that triggered a preload; a scroll callback reporting the same
     * position again returns early, so one position causes at most one onLoadMore.
     */
    private int preloadPosition = 0;
    /**
     * Read by refreshList to decide whether to clear items; both request callbacks set it back to
     * false.
     */
    private boolean isLoading = false;
    /**
     * Set just before a page request and cleared in both callbacks, so a second requestPage while
     * one is in flight returns without requesting.
     */
    private boolean isRequesting = false;
    private Context context;
    /**
     * Built in onCreate from the fragment context and used for every page request.
     */
    private HomeDataClient pageLoader;
    private CustomHomeListResp listInfo;
    private CustomHomeListDataConfigResp listDataConfig;
    private int tabType = 1;
    /**
     * Defaults to -1 in onCreate when the cache holds no value.
     */
    private int childIndex;
    /**
     * Together with tabType decides in onViewCreated whether the tab loads at once.
     */
    private boolean tabIsDefault;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Taken from listDataConfig in applyConfig; drives the ad flags and is handed to both adapter
     * kinds.
     */
    private CustomHomeListBusinessConfigResp businessConfig;

    /**
     * Only set true for list types 1 and 3, which both end up in the single-column layout.
     */
    boolean showExpressAd = false;
    boolean showGridAd = false;
    private String expressAdPositionId;
    /**
     * Created once by initExpressAd and kept, so refreshes reuse the same ad view.
     */
    private Object expressAdView;

    /**
     * When true, the page size changes and, in non-infinite mode, totalCount is reached over
     * several 16-item requests instead of one.
     */
    private boolean isLastWidget;
    private boolean infiniteLoad = false; // 是否开启无限加载

    private boolean showLoadMoreButton; // 是否显示加载更多按钮
    private GridLayoutManager gridLayoutManager; // 2列 双列布局
    private StaggeredGridLayoutManager staggeredLayoutManager; // 2列 瀑布流布局
    /**
     * Defaults to 20 here and in onCreate; for the last widget it caps how many items a
     * non-infinite list may show across all pages.
     */
    private int totalCount = 20; // 总数据
    private int pageSize; // 每页数据
    /**
     * Changed only by appendPageResult and reset to zero by refreshList, which restarts the capped
     * paging.
     */
    private int loadedCount = 0; // 已加载数据计数
    private boolean useLinearLayout = true; // 是否单列布局

    /*
     * 单列列表
     * */
    private CHomeListBusinessAdapter linearAdapter;

    /*
     * 双列及瀑布流布局
     * */
    private CHomeListStaggeredGridBusinessAdapter staggeredAdapter;

    /*
     * 检查业务数据二级页是否为空
     * 仅业务数据时检查，直接跳转明细列表时生效，否则执行回调
     *
     * */
    public static void checkEmptyBusinessList(Context context, @NonNull HomeDataClient pageLoader, CustomHomeListDataConfigResp listDataConfig, boolean isSingleBusiness, @NonNull BooleanCallback<Boolean> callback) {
        // 非直跳业务二级页的状态
        if (!isSingleBusiness) {
            // false means "not empty", so callers go on without any request being made.
            callback.onResult(false);
            return;
        }
        // 跳转二级页，查询数据源
        pageLoader.loadBusinessPage(1, 1,
                LocationPrefs.getLatitude(context),
                LocationPrefs.getLongitude(context),
                listDataConfig,
                new ResultCallback<PageCHomeListBusinessInfoResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        // A failed request is reported the same as an empty list.
                        callback.onResult(true);
                    }

                    @Override
                    public void onSuccess(PageCHomeListBusinessInfoResp businessPage) {
                        // A null page, missing page info, a total of zero or less, or a null or
                        // empty item list all report true; only a page holding at least one item
                        // reports false.
                        if (businessPage == null) {
                            callback.onResult(true);
                            return;
                        }
                        PageInfoResp pageInfoResp = businessPage.getPageInfo();
                        if (pageInfoResp == null || pageInfoResp.getTotalCount() <= 0) {
                            callback.onResult(true);
                            return;
                        }
                        if (businessPage.getInfoList() == null || businessPage.getInfoList().isEmpty()) {
                            callback.onResult(true);
                            return;
                        }
                        callback.onResult(false);
                    }
                }
        );
    }

    /**
     * Only the position goes into the Bundle; the other values wait in MemoryCache under
     * "name.position", so two tabs created with the same position overwrite each other's entries
     * before either onCreate reads them.
     */
    public static CustomHomeListBusinessTabFragment newInstance(CustomHomeListResp listInfo, CustomHomeListDataConfigResp listDataConfig, int tabType, boolean tabIsDefault, int childIndex, int position, boolean isLastWidget) {
        Bundle args = new Bundle();
        args.putInt("CustomHomeListBusinessTabFragment.position", position);
        CustomHomeListBusinessTabFragment fragment = new CustomHomeListBusinessTabFragment();
        fragment.setArguments(args);
        MemoryCache.getInstance().put("CustomHomeListBusinessTabFragment.listInfo" + "." + position, listInfo);
        MemoryCache.getInstance().put("CustomHomeListBusinessTabFragment.listDataConfig" + "." + position, listDataConfig);
        MemoryCache.getInstance().put("CustomHomeListBusinessTabFragment.childIndex" + "." + position, childIndex);
        MemoryCache.getInstance().put("CustomHomeListBusinessTabFragment.tabType" + "." + position, tabType);
        MemoryCache.getInstance().put("CustomHomeListBusinessTabFragment.tabIsDefault" + "." + position, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListBusinessTabFragment.isLastWidget" + "." + position, isLastWidget);
        return fragment;
    }

    /**
     * Writes the current values back under the same position key so that a recreated fragment's
     * onCreate can pick them up again; a missing arguments Bundle falls back to position 0.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle arguments = getArguments();
        String key = "." + (arguments == null ? 0 : arguments.getInt("CustomHomeListBusinessTabFragment.position", 0));
        MemoryCache.getInstance().put("CustomHomeListBusinessTabFragment.listInfo" + key, listInfo);
        MemoryCache.getInstance().put("CustomHomeListBusinessTabFragment.listDataConfig" + key, listDataConfig);
        MemoryCache.getInstance().put("CustomHomeListBusinessTabFragment.childIndex" + key, childIndex);
        MemoryCache.getInstance().put("CustomHomeListBusinessTabFragment.tabType" + key, tabType);
        MemoryCache.getInstance().put("CustomHomeListBusinessTabFragment.tabIsDefault" + key, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListBusinessTabFragment.isLastWidget" + key, isLastWidget);
    }

    /**
     * Refresh is switched off in the base class before anything else, and the page loader is built
     * from the fragment context.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshEnabled(false);
        context = getContext();
        pageLoader = new HomeDataClient(context);
        int position = 0;
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("CustomHomeListBusinessTabFragment.position", 0);
        }
        // getAndRemove consumes each entry, so the cache holds the values only until this fragment
        // instance has read them; anything missing falls back to the defaults given here.
        listInfo = (CustomHomeListResp) MemoryCache.getInstance().getAndRemove("CustomHomeListBusinessTabFragment.listInfo" + "." + position, null);
        listDataConfig = (CustomHomeListDataConfigResp) MemoryCache.getInstance().getAndRemove("CustomHomeListBusinessTabFragment.listDataConfig" + "." + position, null);
        childIndex = MemoryCache.getInstance().getAndRemove("CustomHomeListBusinessTabFragment.childIndex" + "." + position, -1);
        tabType = MemoryCache.getInstance().getAndRemove("CustomHomeListBusinessTabFragment.tabType" + "." + position, 1);
        tabIsDefault = MemoryCache.getInstance().getAndRemove("CustomHomeListBusinessTabFragment.tabIsDefault" + "." + position, false);
        isLastWidget = MemoryCache.getInstance().getAndRemove("CustomHomeListBusinessTabFragment.isLastWidget" + "." + position, false);
        CustomHomeListResp.MoreInfo moreInfo = listInfo == null ? null : listInfo.getMoreInfo();
        // infiniteLoad and the more button are exclusive: the button shows only when infinite
        // loading is off and the list's moreInfo asks to show.
        infiniteLoad = listDataConfig != null && listDataConfig.isInfiniteLoad();
        showLoadMoreButton = !infiniteLoad && (moreInfo != null && moreInfo.isShow());
        // Without a config the tab uses 20 items in total and 16 per page.
        totalCount = listDataConfig == null ? 20 : listDataConfig.getTotalCount();
        pageSize = listDataConfig == null ? 16 : listDataConfig.getPageSize();
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates with the Context captured in onCreate rather than the passed inflater.
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases Glide's memory cache, then frees whichever adapter the current layout mode
        // uses.
        Glide.get(context).clearMemory();
        if (useLinearLayout) {
            if (linearAdapter != null) {
                linearAdapter.clearViewPositions();
            }
        } else {
            if (staggeredAdapter != null) {
                staggeredAdapter.release();
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    /**
     * Runs on the main thread for a forced page reload and only pushes the current text config
     * into the adapter; it does not fetch data again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the two-column adapters have an ad slide to pause; the single-column layout skips
        // this.
        if (!useLinearLayout && staggeredAdapter != null) {
            staggeredAdapter.pauseAdSlide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!useLinearLayout && staggeredAdapter != null) {
            staggeredAdapter.resumeAdSlide();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only default tabs whose tabType is not 3 set up and load as soon as the view exists;
        // other tabs wait for onTabViewCreated to be called.
        if (tabIsDefault && tabType != 3) {
            onTabViewCreated(view);
        }
    }

    /*
     * 刷新文字配置
     * */
    @Override
    protected void onReloadData() {
        // Reads the site text config and hands it to whichever adapter is active; does nothing
        // before applyConfig has created one.
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        if (useLinearLayout) {
            if (linearAdapter != null) {
                linearAdapter.setTextSiteConfig(textConfig);
            }
        } else {
            if (staggeredAdapter != null) {
                staggeredAdapter.updateTextConfig(textConfig);
            }
        }
    }

    @Override
    public void onTabViewCreated(View view) {
        // No binding means no view to configure, so nothing is set up or requested.
        if (getBinding() == null) {
            return;
        }
        // Order matters: applyConfig creates the adapter that onReloadData and onRefreshData then
        // use; swapping them would leave both calls acting on a null adapter.
        applyConfig();
        onReloadData();
        onRefreshData();
    }

    private void applyConfig() {
        String bgColor = null;
        float borderRadius = 0f; // 圆角
        // Card style takes its colour from the card background field, otherwise the plain
        // background field is used; an empty colour falls through to a transparent rounded
        // drawable with the same corner radius.
        if (listDataConfig != null && listDataConfig.isCardStyle()) {
            bgColor = listDataConfig == null ? null : listDataConfig.getCardBgColor();
        } else {
            bgColor = listDataConfig == null ? null : listDataConfig.getBgColor();
        }
        borderRadius = listDataConfig == null ? 0f : listDataConfig.getBorderRadius();// 圆角
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().container.setBackground(DrawableUtil.createRoundDrawable(context, bgColor, 0f, "", borderRadius));
        } else {
            getBinding().container.setBackground(DrawableUtil.createRoundColorDrawable(context, Color.TRANSPARENT, 0f, 0, borderRadius));
        }

        businessConfig = listDataConfig == null ? null : listDataConfig.getBusinessConfig();

        // A missing config gives list type 3. Types 1 and 3 allow the feed ad and turn the grid
        // ads off; every other type turns the feed ad off and may show grid ads.
        int listType = listDataConfig == null ? 3 : listDataConfig.getListTypeValue();
        if (listType == 1 || listType == 3) {
            // 列表和单列样式 才支持信息流广告
            expressAdPositionId = businessConfig != null ? businessConfig.getExpressAdPositionId() : "";
            // The feed ad needs the business config to enable it and a non-empty position id; with
            // no business config the id is the empty string and the ad stays off.
            showExpressAd = (businessConfig != null && businessConfig.isShowExpressAd() && !TextUtils.isEmpty(expressAdPositionId));
            showGridAd = false; // 单列样式不显示双列广告
        } else {
            showExpressAd = false;
            showGridAd = (businessConfig != null && businessConfig.isShowGridAdList());
        }

        /*  列表部分样式处理  */
        listType = listDataConfig == null ? 3 : listDataConfig.getListTypeValue();
        float dividerWidth = listDataConfig == null ? 0f : listDataConfig.getDividerWidth();
        float horizontalMargin = listDataConfig == null ? 0f : listDataConfig.getHorizontalMargin();
        float marginTop = listDataConfig == null ? 0f : listDataConfig.getMarginTop();

        // listType is read again from the same config before layout, so it holds the same value
        // used for the ad flags.
        applyListLayout(listType, dividerWidth, horizontalMargin, marginTop);
    }

    private void applyListLayout(int listType, float dividerWidth, float horizontalMargin, float marginTop) {
        // Decorations are removed first so that running applyListLayout again does not stack a
        // second set of spacing on top of the old one.
        clearItemDecorations();
        switch (listType) {
            case 2: // 双列布局
            {
                useLinearLayout = false;
                // Two-column grid: the vertical decoration gives dividerWidth between columns and
                // horizontalMargin at the outer edges, and the horizontal decoration aligned with
                // it adds marginTop between rows.
                gridLayoutManager = new FixGridLayoutManager(context, 2);
                getBinding().recyclerView.setLayoutManager(gridLayoutManager);
                VerticalDividerItemDecoration cHomeListItemDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                        .paint(PaintFactory.createResColorPaint(context, ColorRes2.transparent, dividerWidth)) // 透明
                        .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.transparent, horizontalMargin))
                        .showLastDivider(true)
                        .build();
                getBinding().recyclerView.addItemDecoration(cHomeListItemDecoration);
                HorizontalDividerItemDecoration horizontalItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                        .alignWith(cHomeListItemDecoration) // 通过VerticalDividerItemDecoration来设置间距
                        .paint(PaintFactory.createResColorPaint(context, ColorRes2.transparent, 0f)) // 透明
                        .spacingPaint(PaintFactory.createResColorPaint(context, ColorRes2.transparent, marginTop))
                        .showLastDivider(false)
                        .build();
                getBinding().recyclerView.addItemDecoration(horizontalItemDecoration);

                getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The grid layout manager reports positions, but the count comes from
                        // staggeredAdapter, which is the adapter set for this case.
                        int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                        if (lastVisibleItemPosition < 0) {
                            return;
                        }
                        // Repeated callbacks for the same last visible position are ignored so
                        // each position asks for more at most once.
                        if (preloadPosition == lastVisibleItemPosition) {
                            return;
                        }
                        // Preloads once the last visible position reaches half a page from the
                        // end: with pageSize 16 and 40 items, positions 32 and above call
                        // onLoadMore.
                        if (lastVisibleItemPosition >= staggeredAdapter.getItemCount() - pageSize / 2f) {
                            preloadPosition = lastVisibleItemPosition;
                            Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                            onLoadMore();
                        }
                    }
                });
                // The adapter is created after the layout manager and listener, and shares the
                // same list info, list config and business config as the linear adapter would.
                staggeredAdapter = new CHomeListStaggeredGridBusinessAdapter(context, listInfo, listDataConfig, businessConfig);
                getBinding().recyclerView.setAdapter(staggeredAdapter);
                // Grid items are not full-span, so each takes one of the two columns; clicks go to
                // onGridItemClick.
                staggeredAdapter.setFullSpan(false);
                staggeredAdapter.setListener(this::onGridItemClick);
                // Grid ads are set only when showGridAd was enabled in applyConfig; a missing
                // business config passes null.
                if (showGridAd) staggeredAdapter.setBanners(businessConfig == null ? null : businessConfig.getGridAdList());
                break;
            }
            case 4: // 瀑布流布局
            {
                useLinearLayout = false;
                // Staggered grid: two vertical spans whose outer gap is split between list padding
                // and edge decoration.
                staggeredLayoutManager = new FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                getBinding().recyclerView.setLayoutManager(staggeredLayoutManager);
                // Padding of horizontalMargin minus half the divider plus the half-divider edge
                // decoration adds up to horizontalMargin: margin 12 and divider 8 give padding 8
                // plus an edge of 4.
                getBinding().recyclerView.setPaddingRelative(DensityUtil.dp2px(context, horizontalMargin - dividerWidth / 2f), 0, DensityUtil.dp2px(context, horizontalMargin - dividerWidth / 2f), 0);

                VerticalDividerItemDecoration cHomeListItemDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                        .paint(PaintFactory.createResColorPaint(context, ColorRes2.transparent, dividerWidth)) // 透明
                        .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.transparent, dividerWidth / 2f))
                        .showLastDivider(true)
                        .build();
                getBinding().recyclerView.addItemDecoration(cHomeListItemDecoration);
                HorizontalDividerItemDecoration horizontalItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                        .alignWith(cHomeListItemDecoration) // 通过VerticalDividerItemDecoration来设置间距
                        .paint(PaintFactory.createResColorPaint(context, ColorRes2.transparent, 0f)) // 透明
                        .spacingPaint(PaintFactory.createResColorPaint(context, ColorRes2.transparent, marginTop))
                        .showLastDivider(false)
                        .build();
                getBinding().recyclerView.addItemDecoration(horizontalItemDecoration);

                getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int[] firstVisibleItemPositions = staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                        if (firstVisibleItemPositions != null) {
                            // 如果是前几个item，刷新一下layoutManager，防止item顺序混乱
                            if (firstVisibleItemPositions[0] != RecyclerView.NO_POSITION && firstVisibleItemPositions[0] <= 2) {
                                // Near the top the span assignments are recalculated so items do
                                // not stay in stale columns after earlier items change height.
                                staggeredLayoutManager.invalidateSpanAssignments();
                            }
                        }

                        int[] lastVisibleItemPositions = staggeredLayoutManager.findLastVisibleItemPositions(null);
                        if (lastVisibleItemPositions == null) {
                            return;
                        }
                        // Takes the last entry of the per-span positions, that is the second
                        // column's last visible item, as the position checked against the preload
                        // threshold.
                        int lastVisibleItemPosition = lastVisibleItemPositions[lastVisibleItemPositions.length - 1];
                        if (preloadPosition == lastVisibleItemPosition) {
                            return;
                        }
                        if (lastVisibleItemPosition >= staggeredAdapter.getItemCount() - pageSize / 2f) {
                            preloadPosition = lastVisibleItemPosition;
                            Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                            onLoadMore();
                        }
                    }
                });
                staggeredAdapter = new CHomeListStaggeredGridBusinessAdapter(context, listInfo, listDataConfig, businessConfig);
                getBinding().recyclerView.setAdapter(staggeredAdapter);
                // Unlike the grid, staggered items are marked full-span, and clicks go to
                // onStaggeredItemClick.
                staggeredAdapter.setFullSpan(true);
                staggeredAdapter.setListener(this::onStaggeredItemClick);
                if (showGridAd) staggeredAdapter.setBanners(businessConfig == null ? null : businessConfig.getGridAdList());
                break;
            }
            case 3: // 单列布局
            default: {
                // Type 3, type 1 and any unknown type all use the single-column layout.
                useLinearLayout = true;
                linearLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
                getBinding().recyclerView.setLayoutManager(linearLayoutManager);
                // The single column gets its side gap from the RecyclerView's own left and right
                // margins instead of item decorations; the cast assumes the parent gives margin
                // layout params.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
                layoutParams.leftMargin = DensityUtil.dp2px(context, horizontalMargin);
                layoutParams.rightMargin = DensityUtil.dp2px(context, horizontalMargin);
                getBinding().recyclerView.setLayoutParams(layoutParams);

                getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        if (lastVisibleItemPosition < 0) {
                            return;
                        }
                        if (preloadPosition == lastVisibleItemPosition) {
                            return;
                        }
                        // Same half-page preload rule as the grid layouts, counted on
                        // linearAdapter.
                        if (lastVisibleItemPosition >= linearAdapter.getItemCount() - pageSize / 2f) {
                            preloadPosition = lastVisibleItemPosition;
                            Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                            onLoadMore();
                        }
                    }
                });
                linearAdapter = new CHomeListBusinessAdapter(context, listInfo, listDataConfig, businessConfig);
                getBinding().recyclerView.setAdapter(linearAdapter);
                // Clicks from the single-column adapter go to onFlexItemClick, which uses its own
                // click type codes.
                linearAdapter.setFullSpan(false);
                linearAdapter.setOnMoreClickListener(this::onFlexItemClick);
            }
        }
    }

    private void clearItemDecorations() {
        if (getBinding() == null) {
            return;
        }
        int itemDecorationCount = getBinding().recyclerView.getItemDecorationCount();
        if (itemDecorationCount <= 0) {
            return;
        }
        // 从后往前移除，避免下标偏移
        for (int i = itemDecorationCount - 1; i >= 0; i--) {
            // Decorations are removed from the highest index down so each removal leaves the lower
            // indexes unchanged.
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }
    private void onGridItemClick(int viewType, int clickType, Object data) {
        // In home preview mode every tap only shows the preview hint and nothing is opened.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        // clickType decides how data is cast: 2 is a business entry opened by its url, 3 is an ad
        // opened by its link, 1 is the more info opened by its link; other values do nothing.
        switch (clickType) {
            case 2: {
                CustomHomeListBusinessInfoResp infoResp = (CustomHomeListBusinessInfoResp) data;
                openLoadPage(infoResp.getUrl());
                break;
            }
            case 3: {
                RecycleAd recycleAd = (RecycleAd) data;
                HomeLinkRouter.openHomeLinkFromFragment(this, recycleAd.getLinkInfo(), recycleAd.getLink());
                break;
            }
            case 1: {
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo) data;
                HomeLinkRouter.openHomeLinkFromFragment(this, moreInfo.getLinkInfo(), moreInfo.getLink());
                break;
            }
        }
    }

    /**
     * Same handling as onGridItemClick, used by the staggered adapter.
     */
    private void onStaggeredItemClick(int viewType, int clickType, Object data) {
        if (getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        switch (clickType) {
            case 2: {
                CustomHomeListBusinessInfoResp infoResp = (CustomHomeListBusinessInfoResp) data;
                openLoadPage(infoResp.getUrl());
                break;
            }
            case 3: {
                RecycleAd recycleAd = (RecycleAd) data;
                HomeLinkRouter.openHomeLinkFromFragment(this, recycleAd.getLinkInfo(), recycleAd.getLink());
                break;
            }
            case 1: {
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo) data;
                HomeLinkRouter.openHomeLinkFromFragment(this, moreInfo.getLinkInfo(), moreInfo.getLink());
                break;
            }
        }
    }

    /*
     * 单列点击监听
     * */
    private void onFlexItemClick(int position, int clickType, Object data) {
        // Preview mode shows the hint and stops, as in the grid handlers.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        // Null data is ignored before any cast.
        if (data == null) {
            return;
        }
        // 102 opens a business entry's url and 103 opens the more link; other codes do nothing.
        switch (clickType) {
            // 点击子项
            case 102: {
                CustomHomeListBusinessInfoResp infoResp = (CustomHomeListBusinessInfoResp) data;
                openLoadPage(infoResp.getUrl()); // 跳转详情页面
                break;
            }

            // 点击查看更多跳转 或者没有更多跳转
            case 103: {
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo) data;
                HomeLinkRouter.openHomeLinkFromFragment(this, moreInfo.getLinkInfo(), moreInfo.getLink()); // 跳转查看更多
                break;
            }
        }
    }

    /**
     * Called by the feed ad when it has a view to show; the view is added as the linear adapter's
     * footer.
     */
    private void onExpressAdShown(View view) {
        if (linearAdapter == null) {
            return;
        }
        linearAdapter.addFooter(view);
        // If no more pages are coming, the list end marker is added after the ad: the more button
        // when enabled, otherwise the no-more marker for the last widget.
        if (!linearAdapter.isLoadingMore()) {
            if (showLoadMoreButton) {
                linearAdapter.addListViewMore();
            } else if (isLastWidget) {
                linearAdapter.addNoMore();
            }
        }
    }

    /**
     * Called by the feed ad when it removes its view; the view is passed to addHeader on the
     * linear adapter.
     */
    private void onExpressAdRemoved(View view) {
        if (linearAdapter == null) {
            return;
        }
        linearAdapter.addHeader(view);
    }

    /**
     * Does nothing unless the feed ad is enabled; the ad view is created only on the first call
     * and reused afterwards.
     */
    private void initExpressAd() {
        if (!showExpressAd) {
            return;
        }
        if (expressAdView == null) {
            expressAdView = AdLoader.createExpressAd(context, expressAdPositionId, (v) -> {
                onExpressAdShown(v);
            }, (v) -> {
                onExpressAdRemoved(v);
            });
        }
    }

    /**
     * Writes the first part, then starts the feed ad load, then appends the second part, so the
     * ad's loading slot sits between the two parts in the single-column list.
     */
    private void addInfoList(List<CustomHomeListBusinessInfoResp> list, List<CustomHomeListBusinessInfoResp> footerList) {
        if (list != null && !list.isEmpty()) {
            if (useLinearLayout) {
                if (linearAdapter != null) {
                    // On page 1 the adapter's items are replaced, on later pages they are
                    // appended; a null or empty first part changes nothing.
                    linearAdapter.updateData(linearAdapter.getPage() == 1, list); // 更新数据，刷新界面
                }
            } else if (staggeredAdapter != null) {
                staggeredAdapter.updateItems(staggeredAdapter.getPage() == 1, list); // 更新数据，刷新界面
            }
        }
        // The ad load starts only in the single-column layout with the feed ad enabled and its
        // view already created.
        if (useLinearLayout && showExpressAd && expressAdView != null && linearAdapter != null) {
            linearAdapter.addLoading();
            AdLoader.loadExpressAd(expressAdView, 1);
        }

        // The second part is always appended, never replacing, because it follows the first part
        // of the same batch.
        if (footerList != null && !footerList.isEmpty()) {
            if (useLinearLayout) {
                if (linearAdapter != null) {
                    linearAdapter.updateData(false, footerList);
                }
            } else if (staggeredAdapter != null) {
                staggeredAdapter.updateItems(false, footerList);
            }
        }
    }

    /**
     * Ends a request that gave no data: load-more is finished as failed and the no-more state is
     * cleared so the user can try again.
     */
    private void finishEmptyLoad() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (useLinearLayout) {
            if (linearAdapter != null) {
                // On the first page the list is emptied and the footer hidden; on later pages a
                // null append leaves the items already shown.
                if (linearAdapter.getPage() == 1) {
                    // 没有数据
                    linearAdapter.refresh(null);
                    // 隐藏底部加载提示
                    if (loadingFooter != null) loadingFooter.setVisibility(View.GONE);
                } else {
                    linearAdapter.appendData(null);
                }
            }
        } else {
            if (staggeredAdapter != null) {
                if (staggeredAdapter.getPage() == 1) {
                    // 没有数据
                    staggeredAdapter.refresh(null);
                    // 隐藏底部加载提示
                    if (loadingFooter != null) loadingFooter.setVisibility(View.GONE);
                } else {
                    staggeredAdapter.appendItems(null);
                }
            }
        }
    }

    /**
     * Infinite mode: the adapter's load-more flag comes from the page count, the batch is written,
     * and finishLoadMore is told it is infinite mode with the batch size.
     */
    private void appendInfiniteList(boolean canLoadMore, int currentPage, List<CustomHomeListBusinessInfoResp> list) {
        if (useLinearLayout) {
            if (linearAdapter != null) {
                // 设置可以加载更多动画
                linearAdapter.setLoadingMore(canLoadMore);
                linearAdapter.updateData(linearAdapter.getPage() == 1, list); // 更新数据，刷新界面
            }
        } else if (staggeredAdapter != null) {
            // 设置可以加载更多动画
            staggeredAdapter.setLoadingMore(canLoadMore);
            staggeredAdapter.updateItems(staggeredAdapter.getPage() == 1, list); // 更新数据，刷新界面
        }

        // Passing true here is what lets finishLoadMore load a feed ad after each infinite page.
        finishLoadMore(true, currentPage, list.size());
    }

    /**
     * Non-infinite mode: limit is an index into list where the feed ad slot goes, and infiniteLoad
     * here means "last widget paging" as passed by appendPageResult.
     */
    private void appendListInfo(boolean infiniteLoad, int limit, boolean canLoadMore, int currentPage, List<CustomHomeListBusinessInfoResp> list) {
        // 设置可以加载更多动画
        if (useLinearLayout) {
            if (linearAdapter != null) {
                linearAdapter.setLoadingMore(canLoadMore);
            }
        } else if (staggeredAdapter != null) {
            staggeredAdapter.setLoadingMore(canLoadMore);
        }

        // Example with totalCount 40 and 16-item pages: page 1 gives loadedCount 16 and limit 20,
        // and 20 is not below 16, so limit becomes 0; page 2 gives loadedCount 32, so limit
        // becomes 20 - (32 - 16) = 4.
        if (limit > 0 && infiniteLoad && limit != loadedCount) {
            // The split index counts from the list's start and this batch ends at loadedCount, so
            // a split outside this batch leaves the batch whole.
            limit = limit < loadedCount ? limit - (loadedCount - list.size()) : 0;
        }
        // A limit of 0 writes the batch whole with no ad slot.
        if (limit > 0) {
            if (infiniteLoad) {
                // limit equal to loadedCount marks the final capped page, which is written whole
                // with the ad load after it.
                if (limit == loadedCount) {
                    addInfoList(list, null);
                } else {
                    // The part before limit goes above the ad slot and the rest goes below it.
                    addInfoList(list.subList(0, limit), list.subList(limit, list.size()));
                }
            } else {
                // 按 limit 拆分为两部分
                addInfoList(list.subList(0, limit), list.subList(limit, list.size()));
            }
        } else {
            // No split: the whole batch replaces on page 1 and appends on later pages.
            if (useLinearLayout) {
                if (linearAdapter != null) {
                    linearAdapter.updateData(linearAdapter.getPage() == 1, list); // 更新数据，刷新界面
                }
            } else if (staggeredAdapter != null) {
                staggeredAdapter.updateItems(staggeredAdapter.getPage() == 1, list); // 更新数据，刷新界面
            }
        }
        // Passes false, so finishLoadMore does not load another feed ad; addInfoList has already
        // handled it for this batch.
        finishLoadMore(false, currentPage, 0);
    }

    /**
     * 结束加载更多，更新分页状态
     */
    private void finishLoadMore(boolean infiniteLoad, int currentPage, int listSize) {
        // The adapter's load-more flag, set just before this call, decides whether paging
        // continues or the list is closed.
        boolean isLoadingMore = false;
        if (useLinearLayout) {
            isLoadingMore = linearAdapter != null && linearAdapter.isLoadingMore();
        } else {
            isLoadingMore = staggeredAdapter != null && staggeredAdapter.isLoadingMore();
        }
        if (isLoadingMore) {
            if (useLinearLayout) {
                // 如果开启信息流广告，加载信息流广告
                if (showExpressAd && infiniteLoad && expressAdView != null && linearAdapter != null) {
                    linearAdapter.addLoading();
                    AdLoader.loadExpressAd(expressAdView, 1);
                }
                // More pages follow, so the adapter's page becomes the server's current page plus
                // one for the next requestPage.
                if (linearAdapter != null) linearAdapter.setPage(currentPage + 1);
            } else {
                if (staggeredAdapter != null) staggeredAdapter.setPage(currentPage + 1);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            // 如果开启信息流广告，那么支持显示信息流广告
            if (useLinearLayout && showExpressAd && infiniteLoad && listSize >= 5 && expressAdView != null && linearAdapter != null) {
                // When paging ends in infinite mode, a feed ad is still loaded after the last
                // page, but only if that page held at least 5 items.
                linearAdapter.addLoading();
                AdLoader.loadExpressAd(expressAdView, 1);
            }
            // Both the refresh layout and the footer are switched to the no-more state.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }

            if (useLinearLayout) {
                if (linearAdapter != null) {
                    // The more button wins over the no-more marker; the marker is shown only when
                    // this tab is the last widget.
                    if (showLoadMoreButton) {
                        linearAdapter.addListViewMore();
                    } else {
                        if (isLastWidget) {
                            linearAdapter.addNoMore();
                        }
                    }
                }
            } else {
                if (staggeredAdapter != null) {
                    if (showLoadMoreButton) {
                        staggeredAdapter.addListViewMore();
                    } else {
                        if (isLastWidget) {
                            staggeredAdapter.addNoMore();
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the adapter's current page, or page 1 when the adapter does not exist yet.
     */
    public void requestPage() {
        int page = 1;
        if (useLinearLayout) {
            page = linearAdapter == null ? 1 : linearAdapter.getPage();
        } else {
            page = staggeredAdapter == null ? 1 : staggeredAdapter.getPage();
        }
        // A request already in flight makes this call a no-op; isRequesting is cleared only inside
        // the callbacks.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        // Page size: a non-last widget asks for totalCount items at once, a last widget asks for
        // pageSize items when infinite and 16 otherwise.
        pageLoader.loadBusinessPage(page,
                isLastWidget ? (infiniteLoad ? pageSize : 16) : totalCount,
                LocationPrefs.getLatitude(context),
                LocationPrefs.getLongitude(context),
                listDataConfig,
                new ResultCallback<PageCHomeListBusinessInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // The refresh spinner is stopped and the empty-load path runs before the guard is
                // released.
                isLoading = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                finishEmptyLoad();
                isRequesting = false;
            }

            @Override
            public void onSuccess(PageCHomeListBusinessInfoResp businessPage) {
                isLoading = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // As in checkEmptyBusinessList, a null page, a total of zero or less, or an empty
                // item list all end as an empty load.
                if (businessPage == null) {
                    finishEmptyLoad();
                } else {
                    PageInfoResp pageInfoResp = businessPage.getPageInfo();
                    if (pageInfoResp != null && pageInfoResp.getTotalCount() > 0) {
                        if (businessPage.getInfoList() == null || businessPage.getInfoList().isEmpty()) {
                            finishEmptyLoad();
                        } else {
                            appendPageResult(businessPage);
                        }
                    } else {
                        finishEmptyLoad();
                    }
                }
                isRequesting = false;
            }
        });
    }

    /**
     * Picks the page number, collects the batch and decides how many items to keep and where the
     * ad slot goes, then passes them on to appendInfiniteList or appendListInfo.
     */
    private void appendPageResult(PageCHomeListBusinessInfoResp businessPage) {
        if (businessPage == null) {
            return;
        }
        PageInfoResp pageInfoResp = businessPage.getPageInfo();
        int currentPage = 1;
        if (useLinearLayout) {
            currentPage = linearAdapter != null ? linearAdapter.getPage() : 1;
        } else {
            currentPage = staggeredAdapter != null ? staggeredAdapter.getPage() : 1;
        }
        // The server's current page takes over from the adapter's page whenever page info is
        // present.
        currentPage = pageInfoResp != null ? pageInfoResp.getCurrentPage() : currentPage;
        List<CustomHomeListBusinessInfoResp> list = new ArrayList<>();
        if (infiniteLoad) {
            // Infinite mode continues while the current page is below the server's total page
            // count; without page info it stops.
            boolean canLoadMore = pageInfoResp != null && currentPage < pageInfoResp.getTotalPage();
            list.addAll(businessPage.getInfoList());
            // 无限滚动
            appendInfiniteList(canLoadMore, currentPage, list);
        } else {
            // 是列表中最后一个块
            if (isLastWidget) {
                // Last widget without infinite load: another page is allowed while more than 16
                // items remain under the cap; totalCount 40 allows two full pages of 16.
                boolean canLoadMore = totalCount - loadedCount > 16;
                int limit = 0;
                if (canLoadMore) {
                    list.addAll(businessPage.getInfoList());
                    // loadedCount counts 16 per full page, whatever the server actually returned.
                    loadedCount += 16;
                } else {
                    if (businessPage.getInfoList() != null && businessPage.getInfoList().size() > 0) {
                        // The final page is trimmed to the items left under the cap: totalCount 40
                        // and loadedCount 32 keep at most 8 items.
                        list.addAll(businessPage.getInfoList().subList(0, Math.min(businessPage.getInfoList().size(), totalCount - loadedCount)));
                    }
                    // Setting loadedCount to totalCount marks the cap as reached, and limit equal
                    // to it tells appendListInfo to write this batch whole.
                    limit = loadedCount = totalCount;
                }
                if (canLoadMore) {
                    if (pageInfoResp != null) {
                        int totalCount = pageInfoResp.getTotalCount();
                        if (totalCount < this.totalCount) {
                            // The ad slot goes at half of the smaller of the server's total and
                            // the cap: server total 30 with cap 40 gives 15, server total 60 gives
                            // 20.
                            limit = totalCount / 2;
                        } else {
                            limit = this.totalCount / 2;
                        }
                    }
                }
                appendListInfo(true, limit, canLoadMore, currentPage, list);
            } else {
                // Not the last widget: the single request already asked for totalCount items, so
                // loadedCount jumps to the cap.
                list.addAll(businessPage.getInfoList());
                loadedCount =  totalCount;
                // The ad slot is put in the middle: 20 items split 10 and 10; a single item gives
                // limit 0 and is written whole.
                appendListInfo(false, list.size() / 2,  false, currentPage, list);
            }
        }
    }

    @Override
    public void loadMore() {
    }

    /**
     * Mirrors the active adapter's load-more flag; false before any adapter exists.
     */
    @Override
    public boolean canLoadMore() {
        if (useLinearLayout) {
            return linearAdapter != null && linearAdapter.isLoadingMore();
        }
        return staggeredAdapter != null && staggeredAdapter.isLoadingMore();
    }

    @Override
    protected void onRefreshData() {
        // The feed ad view is created, if needed, before the first page is requested.
        if (showExpressAd) {
            initExpressAd();
        }
        refreshList();
    }

    /**
     * Starts again from page 1: the preload position and the capped item count are reset and both
     * footers leave the no-more state before the request.
     */
    public void refreshList() {
        preloadPosition = 0;
        loadedCount = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (useLinearLayout) {
            if (linearAdapter != null) {
                linearAdapter.reset(); // 重置
                linearAdapter.clearViewPositions();
                // Items are only cleared when no load is marked as running; reset and
                // clearViewPositions happen either way.
                if (!isLoading) {
                    linearAdapter.clearItems(); // 清空数据
                }
            }
        } else {
            if (staggeredAdapter != null) {
                staggeredAdapter.reset();
                if (!isLoading) {
                    staggeredAdapter.clearItems();
                }
            }
        }
        // The request may be skipped if one is already in flight, because requestPage checks
        // isRequesting.
        requestPage();
    }

    /**
     * Called by the scroll listeners when the preload threshold is reached.
     */
    public void onLoadMore() {
        boolean canLoadMore = false;
        if (useLinearLayout) {
            canLoadMore = linearAdapter != null && linearAdapter.isLoadingMore();
        } else {
            canLoadMore = staggeredAdapter != null && staggeredAdapter.isLoadingMore();
        }
        // The adapter's load-more flag gates the request; without it the footer and refresh layout
        // are put in the no-more state.
        if (canLoadMore) {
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

    /**
     * Optional footer set by the host; every use checks it for null.
     */
    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    /**
     * Optional refresh layout set by the host; every use checks it for null.
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
