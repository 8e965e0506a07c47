/*
 * Shows a paged list of resold items in a tab, fetched by one of three requests chosen by the
 * resoldType argument and drawn either as a one-column linear list or a two-span staggered grid.
 * Scroll listeners call loadMore when the last visible position nears the adapter's end. loadMore
 * checks the adapter's loading-more flag and pageRequestPending before requestData sends the
 * adapter's current page. Replies end in appendPageData, which advances the page and sets the
 * no-more state on the adapter, footer and refresh layout, or in onLoadFailed. An express ad built
 * from fetched ad info is put into the adapter as a footer or header through its callbacks.
 */
package cn.calsaza.uikit.ui.resold;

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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.common.event.EventOnChangeAssignStyle;
import cn.calsaza.uikit.model.ResoldFilterParams;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.resold.adapter.ResoldInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api2.ResoldApiClient;
import api2.ServerApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ads.AdLoader;

import util.DensityUtil;
import app.util.LocationPrefs;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.AppInfoUtils;

import callback.ResultCallback;

import res.IdRes;
import res.ResourceColors;
import app.res2.LayoutRes2;

/**
 * 二手市场Tab
 */
public class ResoldTabFragment extends BaseTabFragment {

    /**
     * The resoldType values that requestData handles, one request per value; any other value makes
     * requestData send nothing.
     */
    public final static int[] tabTypes = new int[]{0, 1, 2};

    /**
     * Taken once in onCreate and used by the layout managers, dividers, preference reads and Glide
     * calls.
     */
    private Context context;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private GlideRecyclerView recyclerView;
    private ResoldInfoAdapter adapter;
    private ResoldFilterParams filterParams;
    private LoadingFooter loadingFooter;
    /**
     * Read from the arguments in onCreate; its id is sent as the tag filter whenever filterParams
     * has no tag ids.
     */
    private FuncResp module;
    /**
     * Handle returned by AdLoader.createExpressAd and created at most once in ensureAdHelper;
     * while it is null, appendPageData loads no ads.
     */
    private Object adHelper;
    /**
     * Result of getCategoryFlowAd; once it is non-empty, loadAdInfo skips the request and goes
     * straight to ensureAdHelper.
     */
    private String adInfo;
    private ServerApiClient adInfoModel;
    private ResoldApiClient resoldRequest;
    private SmartRefreshLayout refreshLayout;
    /**
     * Picks the request in requestData and, in onViewCreated, whether data loads as soon as the
     * view exists (only for 0).
     */
    private int resoldType = 0;
    /**
     * Last position that made a scroll listener call loadMore; a listener fires again only at a
     * different position, so repeated scroll callbacks on the same last item send one request. Set
     * back to 0 on every reset.
     */
    private int preloadPosition = 0;
    /**
     * The preload listener added by the current layout setup, removed again on the next switch.
     */
    private RecyclerView.OnScrollListener preloadScrollListener;
    /**
     * True while a page requested by loadMore has not replied yet.
     */
    private boolean pageRequestPending = false;
    /**
     * Used alone in linear mode; the vertical and grid dividers below are used together in
     * staggered mode. All three are built once in initViews and reattached on each switch.
     */
    private HorizontalDividerItemDecoration horizontalDivider;
    private VerticalDividerItemDecoration verticalDivider;
    private HorizontalDividerItemDecoration gridDivider;
    /**
     * Set by forceRefresh so resetAndRequest keeps the old rows on screen while the request runs;
     * every request callback and resetList clear it.
     */
    private boolean refreshing = false;

    //线性列表模式
    private void setupLinearLayout() {
        // Reached through switchLayout from initViews and onResume; before initViews has built the
        // views there is nothing to set up.
        if (recyclerView == null || adapter == null) {
            return;
        }

        // Reads the staggered manager, which is the one attached when switching from grid to
        // linear, so its smallest fully visible position can be restored after the swap.
        int firstVisiblePosition = getFirstCompletelyVisiblePosition();

        // 设置 RecyclerView 本身的内边距
        recyclerView.setPaddingRelative(DensityUtil.dp2px(context, 10), 0, DensityUtil.dp2px(context, 10), 0);
        // Drops the previous mode's dividers first; without this each switch would stack another
        // set of decorations.
        removeItemDecorations();

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(horizontalDivider);

        // Linear mode turns full span off and compact mode on; setupStaggeredLayout sets the
        // opposite pair.
        adapter.setFullSpan(false);
        adapter.setCompactMode(true);

        // Scrolls only when the new manager's first visible position differs from the captured
        // one, e.g. captured 12 while the linear manager reports 0, so it jumps to 12.
        if (getFirstVisiblePosition() != firstVisiblePosition) {
            linearLayoutManager.scrollToPosition(firstVisiblePosition);
        }

        // Removes the listener added by the previous setup so only one preload listener from the
        // two setup methods is attached; the listener added in initViews is separate and stays.
        if (preloadScrollListener != null) recyclerView.removeOnScrollListener(preloadScrollListener);
        recyclerView.addOnScrollListener(preloadScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // findLastVisibleItemPosition gives -1 (RecyclerView.NO_POSITION) when nothing is
                // laid out.
                if (lastVisibleItemPosition < 0) return;
                //距离列表末尾不足5项时预加载
                if (preloadPosition != lastVisibleItemPosition
                        && lastVisibleItemPosition >= (adapter.getItemCount() - 5.0f)) {
                    // Reached when the last visible item is within five of the end: with 20 items,
                    // position 15 or later passes (15 >= 20 - 5.0); loadMore still ignores the
                    // call if a page is pending or none remain.
                    preloadPosition = lastVisibleItemPosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadMore();
                }
            }
        });
    }

    //瀑布流模式
    private void setupStaggeredLayout() {
        if (recyclerView == null || adapter == null) {
            return;
        }

        // Reads the linear manager's first visible position, the one attached when switching from
        // linear to grid.
        int firstVisiblePosition = getFirstVisiblePosition();

        // 设置 RecyclerView 本身的内边距
        recyclerView.setPaddingRelative(DensityUtil.dp2px(context, 8), 0, DensityUtil.dp2px(context, 8), 0);
        removeItemDecorations();

        recyclerView.setLayoutManager(staggeredLayoutManager);
        recyclerView.addItemDecoration(verticalDivider);
        recyclerView.addItemDecoration(gridDivider);

        // Grid mode turns full span on and compact mode off.
        adapter.setFullSpan(true);
        adapter.setCompactMode(false);

        // Compares against the smallest fully visible position across the staggered manager's
        // spans.
        if (getFirstCompletelyVisiblePosition() != firstVisiblePosition) {
            staggeredLayoutManager.scrollToPosition(firstVisiblePosition);
        }

        if (preloadScrollListener != null) recyclerView.removeOnScrollListener(preloadScrollListener);
        recyclerView.addOnScrollListener(preloadScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // One entry per span, so with two spans the array has length 2.
                int[] lastVisibleItemPositions = staggeredLayoutManager.findLastVisibleItemPositions(null);
                if (lastVisibleItemPositions == null) return;
                // Takes the last array entry, which is the second span's last visible position,
                // not the larger of the two.
                int lastItemPosition = lastVisibleItemPositions[lastVisibleItemPositions.length - 1];
                //距离列表末尾不足5项时预加载
                if (preloadPosition != lastItemPosition
                        && lastItemPosition >= (adapter.getItemCount() - 5.0f)) {
                    // Same five-from-the-end rule as the linear listener, and the same position
                    // never triggers twice in a row.
                    preloadPosition = lastItemPosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadMore();
                }
            }
        });
    }

    /**
     * Handles a failed or empty reply: clears pageRequestPending so loadMore can try again, lets
     * the refresh layout load more, and gives the adapter null, through refresh on page 1 (also
     * hiding the footer) or appendData on later pages.
     */
    private void onLoadFailed() {
        pageRequestPending = false;
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (adapter != null) {
            // Page 1 means the reply was for the first request since the adapter was reset.
            if (adapter.getPage() == 1) {
                adapter.refresh(null);
                if (loadingFooter != null)
                    loadingFooter.setVisibility(View.GONE);
            } else {
                adapter.appendData(null);
            }
        }
    }

    /**
     * Applies a reply that requestData judged non-empty. currentPage comes from pageInfo, else
     * from the adapter page, else 1. hasMore is true only when pageInfo exists and currentPage <
     * totalPage: page 2 of 5 gives true and the adapter moves to page 3, page 5 of 5 gives false.
     */
    private void appendPageData(PageResoldInfoResp pageInfoResp) {
        pageRequestPending = false;
        if (pageInfoResp == null) {
            return;
        }

        PageInfoResp pageInfo = pageInfoResp.getPageInfo();
        int currentPage = pageInfo == null ? (adapter == null ? 1 : adapter.getPage()) : pageInfo.getCurrentPage();
        boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        if (adapter != null) {
            adapter.setLoadingMore(hasMore);
            // The page-1 test is read before setPage below advances the page, so it reflects the
            // page this reply answers.
            adapter.setData(adapter.getPage() == 1, pageInfoResp.getInfoList());
        }

        if (adapter != null && adapter.isLoadingMore()) {

            // With more pages to come, the footer is cleared before a new ad is requested, so the
            // shown-callback's footer is the only one.
            if (adHelper != null) {
                adapter.removeFooter();
                AdLoader.loadExpressAd(adHelper, 1);
            }

            // Runs after setData so setData above still saw the page this reply was for.
            adapter.setPage(currentPage + 1);
            // 切换回loadMore状态
            if (refreshLayout != null) refreshLayout.finishLoadMore(true);
            if (loadingFooter != null) loadingFooter.setNoMoreData(false);
        } else {
            // On the last page an ad is requested only when this page carried five or more items.
            if ((pageInfoResp.getInfoList() != null && pageInfoResp.getInfoList().size() >= 5)
                    && adHelper != null) {
                adapter.removeFooter();
                AdLoader.loadExpressAd(adHelper, 1);
            }

            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
            if (loadingFooter != null) loadingFooter.setNoMoreData(true);
            // Marks the end of the list in the adapter after the footer and refresh layout are
            // told there is no more data.
            if (adapter != null) adapter.addNoMore();
        }

    }

    /**
     * Returns 0 before initViews creates the linear manager, and -1 when it has nothing laid out.
     */
    private int getFirstVisiblePosition() {
        if (linearLayoutManager == null) return 0;

        return linearLayoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Returns 0 before initViews creates the staggered manager; otherwise the smallest fully
     * visible position over the spans, e.g. spans reporting [4, 3] give 3.
     */
    private int getFirstCompletelyVisiblePosition() {
        int minFirstVisibleItemPosition = 0;
        if (staggeredLayoutManager != null) {
            int[] firstVisibleItemPositionArray =
                    staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(null);

            int minPosition = -1;
            // -1 also marks "not set yet", so the first entry seeds the minimum before Math.min
            // takes over.
            for (int i : firstVisibleItemPositionArray) {
                if (minPosition == -1)
                    minPosition = i;
                minPosition = Math.min(minPosition, i);
            }
            minFirstVisibleItemPosition = minPosition;
        }

        return minFirstVisibleItemPosition;
    }

    /**
     * true applies the two-span staggered grid, false the linear list; each call also swaps the
     * preload listener.
     */
    void switchLayout(boolean staggeredListStyle) {
        if (staggeredListStyle) {
            setupStaggeredLayout();
        } else {
            setupLinearLayout();
        }
    }

    /**
     * Routes adapter clicks by the numeric type the adapter reports: 18 starts the privacy-phone
     * call with the item's id, phone and member name, 28 and 8 both open ResoldInfoActivity with
     * the item and differ only in the boolean, and other types do nothing. Type 18 needs the host
     * activity to be a BaseActivity, else the cast throws.
     */
    private void onItemAction(int position, int type, ResoldInfoItemResp item) {
        switch (type) {
            case 18:
                PrivacyPhoneDialogFragment.callPrivacyPhone((BaseActivity) getActivity(),
                        item.getId(),
                        "info",
                        "detail",
                        item.getPhone(),
                        item.getMemberName());
                break;
            case 28:
                ResoldInfoActivity.openWithItem(getActivity(), item, true);
                break;
            case 8:
                ResoldInfoActivity.openWithItem(getActivity(), item, false);
                break;
            default:
                break;
        }
    }

    /**
     * Called back by the ad when shown; the ad view goes in as the adapter footer, and when no
     * more pages remain addNoMore runs again after it.
     */
    private void onAdShown(View ad) {
        if (adapter != null) {
            adapter.addFooter(ad);

            if (!adapter.isLoadingMore()) {
                adapter.addNoMore();
            }
        }
    }

    /**
     * Called back by the ad when clicked; the ad view goes in as the adapter header, which
     * resetAndRequest and onDestroy remove.
     */
    private void onAdClicked(View ad) {
        if (adapter != null) {
            adapter.addHeader(ad);
        }
    }

    /**
     * Builds both layout managers and all three dividers up front so a mode switch only swaps
     * references, then creates the adapter with the inverse of the staggered preference and
     * applies the matching layout. Every setup and listener method reads the fields set here, so
     * this must run first.
     */
    private void initViews(View view) {
        if (view == null) return;

        linearLayoutManager =
                new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        staggeredLayoutManager =
                new FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        verticalDivider = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ResourceColors.dividerColor, 12F))
                .marginPaint(PaintFactory.createResColorPaint(context, ResourceColors.dividerColor, 6F))
                .showLastDivider(true)
                .build();
        gridDivider = new HorizontalDividerItemDecoration.Builder(context)
                .withVertical(verticalDivider)
                .paint(PaintFactory.createResColorPaint(context, ResourceColors.dividerColor, 12F))
                .marginPaint(PaintFactory.createResColorPaint(context, ResourceColors.dividerColor, 12F))
                .showLastDivider(true)
                .build();
        horizontalDivider = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResourceColors.dividerColor, 11F))
                .marginPaint(PaintFactory.createResColorPaint(context, ResourceColors.dividerColor, 11F))
                .showLastDivider(true)
                .build();

        recyclerView = view.findViewById(IdRes.recyclerView);
        // Keeps up to 10 off-screen item views ready for reuse before they are recycled.
        recyclerView.setItemViewCacheSize(10);

        boolean enableStaggered = AppInfoUtils.isResoldAssignStyleStaggeredGrid(context);
        adapter = new ResoldInfoAdapter(context, !enableStaggered);
        recyclerView.setAdapter(adapter);
        // Also attaches the mode's preload listener, alongside the one added below.
        switchLayout(enableStaggered);

        adapter.setOnClickItemListener((position, type, item) -> onItemAction(position, type, item));

        // Stays attached in both modes: pauses Glide image requests while the list moves and
        // resumes them once it is idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(ResoldTabFragment.this).resumeRequests();
                } else {
                    Glide.with(ResoldTabFragment.this).pauseRequests();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // StaggeredGridLayoutManager is not a LinearLayoutManager, so this branch runs
                // only in linear mode.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition < 0) return;
                    // Here the test is equality: it fires only when the last visible item is
                    // exactly five from the end, e.g. position 15 of 20.
                    if (preloadPosition != lastVisibleItemPosition
                            && lastVisibleItemPosition == (adapter.getItemCount() - 5)) {
                        preloadPosition = lastVisibleItemPosition;
                        loadMore();
                    }
                } else {
                    // 靠近顶部时重新分配瀑布流的span
                    int[] firstVisibleItemPositions = staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                    if (firstVisibleItemPositions != null){
                        // When the first span's fully visible position is 0 to 2, span assignments
                        // are invalidated so the grid lays out its top items again.
                        if (firstVisibleItemPositions[0] != RecyclerView.NO_POSITION && firstVisibleItemPositions[0] <= 2) {
                            staggeredLayoutManager.invalidateSpanAssignments();
                        }
                    }

                    int[] lastVisibleItemPositions = staggeredLayoutManager.findLastVisibleItemPositions(null);
                    if (lastVisibleItemPositions == null) return;

                    int lastItemPosition = lastVisibleItemPositions[lastVisibleItemPositions.length - 1];
                    //距离列表末尾不足5项时预加载
                    if (preloadPosition != lastItemPosition
                            && lastItemPosition >= (adapter.getItemCount() - 5)) {
                        // Same five-from-the-end test as the grid preload listener, using an int
                        // comparison.
                        preloadPosition = lastItemPosition;
                        Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                        loadMore();
                    }
                }
            }
        });

    }

    /**
     * Sends one page request with the adapter's page (1 if there is no adapter), the saved
     * location and the filter values; each filter argument is null when filterParams is unset. All
     * three request kinds handle replies alike: both callbacks first clear refreshing and finish
     * the refresh, then a reply with page info, a total count of zero or more and a non-empty list
     * goes to appendPageData, and anything else to onLoadFailed.
     */
    private void requestData() {
        String longitude = LocationPrefs.getLongitude(context);
        String latitude = LocationPrefs.getLatitude(context);
        String tagId = filterParams == null ? null : filterParams.getTagIds();

        // Created on first use and reused for every later page.
        if (resoldRequest == null) resoldRequest = new ResoldApiClient(context);

        switch (resoldType) {
            case 0: {
                // Tag argument: filterParams' tag ids, or the module id when those are empty, or
                // null when both are absent.
                resoldRequest.listRecommendedResold(
                        adapter == null ? 1 : adapter.getPage(),
                        latitude,
                        longitude,
                        TextUtils.isEmpty(tagId) ? module == null ? null : module.getId() : tagId,
                        filterParams == null ? null : filterParams.getDistance(),
                        filterParams == null ? null : filterParams.getAddressIds(),
                        filterParams == null ? null : filterParams.getNatures(),
                        filterParams == null ? null : filterParams.getLabelIds(),
                        filterParams == null ? null : filterParams.getKeyword(),
                        new ResultCallback<PageResoldInfoResp, ApiError>() {
                            @Override
                            public void onFail(ApiError error) {
                                refreshing = false;
                                if (refreshLayout != null) refreshLayout.finishRefresh();
                                onLoadFailed();
                            }

                            @Override
                            public void onSuccess(PageResoldInfoResp pageInfoResp) {
                                refreshing = false;
                                if (refreshLayout != null) refreshLayout.finishRefresh();

                                if (pageInfoResp == null) {
                                    onLoadFailed();
                                } else {
                                    PageInfoResp pageInfo = pageInfoResp.getPageInfo();
                                    // A missing page info or a negative total count is handled as
                                    // a failed reply.
                                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                                        onLoadFailed();
                                    } else if (pageInfoResp.getInfoList() == null
                                            || pageInfoResp.getInfoList().isEmpty()) {
                                        // An empty list is also handled as a failure, so an empty
                                        // first page reaches the adapter through refresh(null).
                                        onLoadFailed();
                                    } else {
                                        appendPageData(pageInfoResp);
                                    }
                                }
                            }
                        });
            }
            break;
            case 1: {
                // Same arguments as type 0; only the request method differs.
                resoldRequest.searchResold(
                        adapter == null ? 1 : adapter.getPage(),
                        latitude,
                        longitude,
                        TextUtils.isEmpty(tagId) ? module == null ? null : module.getId() : tagId,
                        filterParams == null ? null : filterParams.getDistance(),
                        filterParams == null ? null : filterParams.getAddressIds(),
                        filterParams == null ? null : filterParams.getNatures(),
                        filterParams == null ? null : filterParams.getLabelIds(),
                        filterParams == null ? null : filterParams.getKeyword(),
                        new ResultCallback<PageResoldInfoResp, ApiError>() {
                            @Override
                            public void onFail(ApiError error) {
                                refreshing = false;
                                if (refreshLayout != null) refreshLayout.finishRefresh();
                                onLoadFailed();
                            }

                            @Override
                            public void onSuccess(PageResoldInfoResp pageInfoResp) {
                                refreshing = false;
                                if (refreshLayout != null) refreshLayout.finishRefresh();
                                if (pageInfoResp == null) {
                                    onLoadFailed();
                                } else {
                                    PageInfoResp pageInfo = pageInfoResp.getPageInfo();
                                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                                        onLoadFailed();
                                    } else if (pageInfoResp.getInfoList() == null
                                            || pageInfoResp.getInfoList().isEmpty()) {
                                        onLoadFailed();
                                    } else {
                                        appendPageData(pageInfoResp);
                                    }
                                }
                            }
                        });
            }
            break;
            case 2: {
                // Same arguments as types 0 and 1; only the request method differs.
                resoldRequest.listResoldByDistance(
                        adapter == null ? 1 : adapter.getPage(),
                        latitude,
                        longitude,
                        TextUtils.isEmpty(tagId) ? module == null ? null : module.getId() : tagId,
                        filterParams == null ? null : filterParams.getDistance(),
                        filterParams == null ? null : filterParams.getAddressIds(),
                        filterParams == null ? null : filterParams.getNatures(),
                        filterParams == null ? null : filterParams.getLabelIds(),
                        filterParams == null ? null : filterParams.getKeyword(),
                        new ResultCallback<PageResoldInfoResp, ApiError>() {
                            @Override
                            public void onFail(ApiError error) {
                                refreshing = false;
                                if (refreshLayout != null) refreshLayout.finishRefresh();
                                onLoadFailed();
                            }

                            @Override
                            public void onSuccess(PageResoldInfoResp pageInfoResp) {
                                refreshing = false;
                                if (refreshLayout != null) refreshLayout.finishRefresh();
                                if (pageInfoResp == null) {
                                    onLoadFailed();
                                } else {
                                    PageInfoResp pageInfo = pageInfoResp.getPageInfo();
                                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                                        onLoadFailed();
                                    } else if (pageInfoResp.getInfoList() == null
                                            || pageInfoResp.getInfoList().isEmpty()) {
                                        onLoadFailed();
                                    } else {
                                        appendPageData(pageInfoResp);
                                    }
                                }
                            }
                        });
            }
            break;
            default:
                break;
        }

    }

    /**
     * Stores type and module under the same keys onCreate reads back, so they are kept when the
     * system recreates the fragment.
     */
    public static ResoldTabFragment newInstance(int resoldType, FuncResp module) {
        Bundle args = new Bundle();
        args.putInt("ResoldTabFragment.resoldType", resoldType);
        args.putParcelable("ResoldTabFragment.module", module);
        ResoldTabFragment fragment = new ResoldTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches ad info only while none is stored; on failure it only logs, leaving adHelper null so
     * no ads load for this list.
     */
    private void loadAdInfo() {
        if (TextUtils.isEmpty(adInfo)) {
            if (adInfoModel == null) adInfoModel = new ServerApiClient(context);
            adInfoModel.getCategoryFlowAd(new ResultCallback<String, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    Logger.i("gdtAdInfoModel get failed, error:" + error.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    adInfo = s;
                    ensureAdHelper();
                }
            });
        } else {
            ensureAdHelper();
        }
    }

    /**
     * Builds the ad handle once; later calls keep the first one even if adInfo has changed.
     */
    private void ensureAdHelper() {
        if (adHelper == null) {
            adHelper = AdLoader.createExpressAd(context,
                    adInfo,
                    view -> onAdShown(view),
                    view -> onAdClicked(view));
        }
    }

    /**
     * Restarts paging: clears the preload position and no-more flags, resets the adapter and
     * removes its header, then requests. Items are cleared only when refreshing is false, so
     * forceRefresh keeps the old rows on screen while the request runs.
     */
    private void resetAndRequest() {
        preloadPosition = 0;
        if (loadingFooter != null) loadingFooter.setNoMoreData(false);
        if (refreshLayout != null) refreshLayout.setNoMoreData(false);
        if (adapter != null) {
            adapter.reset();
            adapter.removeHeader();
            if (!refreshing) {
                adapter.clearItems();
            }
        }

        requestData();
    }

    /**
     * Removes every decoration, whichever mode added it.
     */
    private void removeItemDecorations() {
        if (recyclerView == null) return;

        int itemDecorationCount = recyclerView.getItemDecorationCount();
        if (itemDecorationCount > 0) {
            // Walks from the end so each removal leaves the indexes still to visit in place.
            for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
    }

    /**
     * Requests the next page only when the adapter reports more pages and no page request is
     * pending; otherwise it marks the footer and refresh layout as having no more data.
     * pageRequestPending is cleared only by appendPageData or onLoadFailed, so further loads wait
     * until the pending reply is handled.
     */
    public void loadMore() {
        if (adapter != null && adapter.isLoadingMore()) {
            if (pageRequestPending) return;
            pageRequestPending = true;
            if (loadingFooter != null) loadingFooter.setNoMoreData(false);
            requestData();
        } else {
            if (loadingFooter != null) loadingFooter.setNoMoreData(true);
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Sets refreshing before the reset so the existing rows stay until the new first page arrives.
     */
    public void forceRefresh() {
        preloadPosition = 0;
        refreshing = true;
        resetAndRequest();
    }

    /**
     * True only while an adapter exists and reports that more pages remain.
     */
    boolean canLoadMore() {
        return adapter != null && adapter.isLoadingMore();
    }

    /**
     * Clears the list and paging state without sending a request; unlike resetAndRequest it always
     * clears items and leaves the header in place.
     */
    public void resetList() {
        preloadPosition = 0;
        refreshing = false;
        if (loadingFooter != null)
            loadingFooter.setNoMoreData(false);
        if (refreshLayout != null)
            refreshLayout.setNoMoreData(false);
        if (adapter != null) {
            adapter.reset();
            adapter.clearItems();
        }
    }

    /**
     * Only stores the filters; they take effect on the next requestData call.
     */
    public void setFilterParams(ResoldFilterParams filterParams) {
        this.filterParams = filterParams;
    }

    /**
     * May stay null; every use in this class checks for null first.
     */
    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    /**
     * May stay null; every use in this class checks for null first.
     */
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * The ad info fetch and the list request start together, so an ad may arrive after the first
     * page.
     */
    @Override
    protected void onRefreshData() {
        loadAdInfo();
        resetAndRequest();
    }

    // Fragment 生命周期方法

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshEnabled(false);

        // Stored once; all later helpers use this reference instead of calling getContext() again.
        context = getContext();

        Bundle arguments = getArguments();
        // Falls back to type 0 when there are no arguments or the key is absent.
        resoldType = arguments != null ? arguments.getInt("ResoldTabFragment.resoldType", 0) : 0;
        module = arguments == null ? null : arguments.getParcelable("ResoldTabFragment.module");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // Inflates with the context stored in onCreate and does not attach to parent; the fragment
        // attaches the returned view itself.
        return LayoutInflater.from(context).inflate(LayoutRes2.fragmentResoldTab, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // Only type 0 loads data here; other types load when onTabViewCreated is called from
        // elsewhere.
        if (resoldType == 0) {
            onTabViewCreated(view);
        }
    }

    @Override
    public void onTabViewCreated(View view) {
        // Loads ad info and the first page of the list.
        onRefreshData();
    }

    @Override
    public void onResume() {
        // Re-reads the style preference on every resume, broadcasts it with
        // EventOnChangeAssignStyle, and swaps layout only when the attached manager disagrees,
        // e.g. the preference is staggered while a LinearLayoutManager is attached.
        super.onResume();
        if (recyclerView == null) return;

        // 当二手排版样式被修改时，自动切换列表排版
        boolean staggeredListStyle = AppInfoUtils.isResoldAssignStyleStaggeredGrid(context);
        EventBus.getDefault().post(new EventOnChangeAssignStyle(staggeredListStyle));

        if ((staggeredListStyle && recyclerView.getLayoutManager() instanceof LinearLayoutManager) ||
                (!AppInfoUtils.isResoldAssignStyleStaggeredGrid(context) && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            switchLayout(AppInfoUtils.isResoldAssignStyleStaggeredGrid(context));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops Glide's in-memory image cache and removes the adapter header when the fragment is
        // destroyed.
        Glide.get(context).clearMemory();
        if (adapter != null) adapter.removeHeader();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees Glide's in-memory image cache when the system reports low memory.
        Glide.get(context).clearMemory();
    }

    /**
     * Delivered on the main thread; reapplies the site text config from LanguagePrefs to the
     * adapter when a forced page reload is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        if (adapter != null)
            adapter.setTextConfig(LanguagePrefs.getSiteConfig(context));
    }

}
