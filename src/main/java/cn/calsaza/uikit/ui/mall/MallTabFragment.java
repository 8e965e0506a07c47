/*
 * Shows one mall tab as a two-column staggered grid, filled page by page through MallApi. pageType
 * 1 lists local deals through MallLocalYouhuiAdapter, and pageType 2 lists selection commodities
 * through MallSelectionCommodityAdapter. Setup runs through onTabViewCreated: build the grid and
 * its adapter, apply the site text config, then create the repository and start loading, fetching
 * the news list first on the first page. Each request finishes the host's refresh layout, then
 * either appends the page or falls into an empty handler. updateLoadMoreState then moves the
 * adapter to the next page or marks the end. Scrolling near the end calls onLoadMore, and
 * onRefresh or reloadData restarts from a reset adapter.
 */
package cn.calsaza.uikit.ui.mall;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.MallLocalYouhuiResp;
import cn.calsaza.nativeui.server.resp.MallNewsResp;
import cn.calsaza.nativeui.server.resp.MallSelectionCommodityResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageMallLocalTuanResp;
import cn.calsaza.nativeui.server.resp.PageMallSelectionCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallLocalYouhuiAdapter;
import cn.calsaza.uikit.ui.mall.adapter.MallSelectionCommodityAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api2.MallApi;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.res2.ColorRes2;
import res.ViewIds;
import res.LayoutIds;

import util.DensityUtil;
import app.util.LocationPrefs;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import config.AppConfig;
import callback.ResultCallback;

public class MallTabFragment extends BaseTabFragment {


    /**
     * The keys are prefixed with the class's simple name so they cannot clash with other entries
     * in the same arguments Bundle.
     */
    private static final String ARG_PAGE_TYPE = MallTabFragment.class.getSimpleName() + ".mallPageType";
    private static final String ARG_IS_FIRST_PAGE = MallTabFragment.class.getSimpleName() + ".isFirstPage";

    private BaseFragment parentFragment;
    private int pageType;

    private Context context;
    private GlideRecyclerView recyclerView;
    private FixStaggeredGridLayoutManager layoutManager;
    private VerticalDividerItemDecoration verticalDivider;
    private HorizontalDividerItemDecoration horizontalDivider;

    /**
     * Only the adapter matching pageType is created in initRecyclerView, so the other one stays
     * null, and every use of either is null-checked.
     */
    private MallLocalYouhuiAdapter localTuanAdapter;
    private MallSelectionCommodityAdapter selectionAdapter;
    private MallApi repository;
    /**
     * Read from the arguments in onCreate. A first page builds itself in onViewCreated and loads
     * the news list before its items.
     */
    private boolean firstPage = false;
    private String cityId;
    private String districtId;
    /**
     * Set by loadData and cleared in every request callback, so only one page request runs at a
     * time and extra loadData calls are dropped while it is true.
     */
    private boolean loading = false;
    private SmartRefreshLayout refreshLayout;

    private LoadingFooter loadingFooter;
    /**
     * The last visible position that triggered a preload. Scrolling that ends on the same position
     * does not trigger again. It goes back to 0 on each refresh or reload.
     */
    private int preloadPosition = 0;
    /**
     * True during a pull-to-refresh. It keeps reloadData from clearing the current items, so they
     * stay on screen until the reply replaces them. Both callbacks reset it.
     */
    private boolean refreshing = false;
    private String newsBaseUrl;

    public MallTabFragment() {
    }

    public void setParentFragment(BaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void stopSelectionAdapter() {
        if (null != selectionAdapter) {
            selectionAdapter.refreshCountDownTimes();
        }
    }

    /**
     * A view id of 11 opens the news page: newsBaseUrl + "/news" when the host set one, otherwise
     * the app base URL + "/shop/news". Any other id opens the url the item supplied. Nothing opens
     * before setParentFragment is called.
     */
    private void onSelectionItemClick(int position, int viewId, String url) {
        if (11 == viewId) {
            if (null != parentFragment) {
                if (TextUtils.isEmpty(newsBaseUrl)) {
                    parentFragment.openLoadPage(AppConfig.getInstance().getBaseUrl() + "/shop/news");
                } else {
                    parentFragment.openLoadPage(newsBaseUrl + "/news");
                }
            }
        } else {
            if (null != parentFragment) {
                parentFragment.openLoadPage(url);
            }
        }
    }

    /**
     * Routes clicks the same way as onSelectionItemClick, but for the local deals adapter.
     */
    private void onLocalItemClick(int position, int viewId, String url) {
        if (11 == viewId) {
            if (null != parentFragment) {
                if (TextUtils.isEmpty(newsBaseUrl)) {
                    parentFragment.openLoadPage(AppConfig.getInstance().getBaseUrl() + "/shop/news");
                } else {
                    parentFragment.openLoadPage(newsBaseUrl + "/news");
                }
            }
        } else {
            if (null != parentFragment) {
                parentFragment.openLoadPage(url);
            }
        }
    }

    /**
     * The news list is optional. An empty result, a null result or a failure all still end in
     * reloadData, so the item list loads either way.
     */
    private void loadNewsList() {
        repository.getMallNews(new ResultCallback<List<MallNewsResp>, ApiError>() {
            @Override
            public void onSuccess(List<MallNewsResp> result) {
                if (null == result || result.isEmpty()) {
                    reloadData();
                } else {
                    // 这里直接拿起来进行装载
                    if (1 == pageType) {
                        // The news goes to whichever adapter pageType created, before reloadData
                        // resets that adapter and requests page one.
                        if (null != localTuanAdapter) {
                            localTuanAdapter.setNewsGroupData(result);
                        }
                    } else if (2 == pageType) {
                        if (null != selectionAdapter) {
                            selectionAdapter.setNewsList(result);
                        }
                    }

                    reloadData();
                }
            }

            @Override
            public void onFail(ApiError error) {
                reloadData();
            }
        });
    }

    /**
     * Must run before any load, because the adapters, the scroll listeners that call onLoadMore,
     * and the layout manager used by those listeners are all created here.
     */
    private void initRecyclerView(View rootView) {
        layoutManager = new FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView = (GlideRecyclerView) requireViewById(rootView, ViewIds.mallRecyclerView);
        recyclerView.setLayoutManager(layoutManager);

        // The vertical divider is paired with the horizontal one below, so grid gaps are drawn on
        // both axes with the same divider colour.
        verticalDivider = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 9.0f))
                .sizePaint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 4.5f))
                .showLastDivider(true)
                .build();
        horizontalDivider = new HorizontalDividerItemDecoration.Builder(context)
                .pairWith(verticalDivider)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 9.0f))
                .sizePaint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 9.0f))
                .showLastDivider(true).build();
        recyclerView.addItemDecoration(verticalDivider);
        recyclerView.addItemDecoration(horizontalDivider);

        // Only pageType 1 and 2 get an adapter and a scroll listener. Any other value leaves the
        // grid empty, and the load methods do nothing.
        if (1 == pageType) {
            localTuanAdapter = new MallLocalYouhuiAdapter(context);
            localTuanAdapter.setFullSpan(true);
            recyclerView.setAdapter(localTuanAdapter);
            localTuanAdapter.applyTextConfig(LanguagePrefs.getSiteConfig(context));
            localTuanAdapter.setOnClickItemListener((position, viewId, url) -> onLocalItemClick(position, viewId, url));
            // Unlike the selection page, this page applies the site text config to its new adapter
            // right away.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Near the top, meaning the first fully visible item of the first span is at
                    // position 2 or lower, the span-to-item assignments are cleared and a relayout
                    // is requested. This lets the top of the grid recompute its column placement.
                    int[] firstPos = null;
                    firstPos = layoutManager.findFirstCompletelyVisibleItemPositions(firstPos);
                    if (firstPos != null && firstPos[0] != RecyclerView.NO_POSITION && firstPos[0] <= 2) {
                        layoutManager.invalidateSpanAssignments();
                    }

                    int[] lastPos = null;
                    lastPos = layoutManager.findLastVisibleItemPositions(lastPos);
                    if (null == lastPos) {
                        return;
                    }

                    // The last entry is the last visible position of the final span. For example,
                    // with 20 items a last position of 15 passes the 15 >= 20 - 5 test and
                    // preloads once. A later scroll that again ends at 15 is skipped because
                    // preloadPosition already equals 15.
                    int lastPosition = lastPos[lastPos.length - 1];
                    if (preloadPosition != lastPosition && lastPosition >= (localTuanAdapter.getItemCount() - 5)) {
                        preloadPosition = lastPosition;
                        Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                        onLoadMore();
                    }

                }
            });
        } else if (2 == pageType) {
            selectionAdapter = new MallSelectionCommodityAdapter(context);
            selectionAdapter.setFullSpan(true);
            recyclerView.setAdapter(selectionAdapter);
            selectionAdapter.setOnClickItemListener((position, viewId, url) -> onSelectionItemClick(position, viewId, url));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Same top-of-grid span reset as on the local deals page.
                    int[] firstPos = null;
                    firstPos = layoutManager.findFirstCompletelyVisibleItemPositions(firstPos);
                    if (firstPos != null && firstPos[0] != RecyclerView.NO_POSITION && firstPos[0] <= 2) {
                        layoutManager.invalidateSpanAssignments();
                    }

                    int[] lastPos = null;
                    lastPos = layoutManager.findLastVisibleItemPositions(lastPos);
                    if (null == lastPos) {
                        return;
                    }

                    // Same preload rule as the local deals page: at most once per distinct last
                    // position, within five items of the end.
                    int lastPosition = lastPos[lastPos.length - 1];
                    if (preloadPosition != lastPosition && lastPosition >= (selectionAdapter.getItemCount() - 5)) {
                        preloadPosition = lastPosition;
                        Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                        onLoadMore();
                    }

                }
            });
        }

        // The listener removes itself on the first global layout, so the item width is computed
        // once, after the window has a real width. For example, a 1080px width with 33dp equal to
        // 99px gives (1080 - 99) / 2 = 490 by integer division. Only the selection adapter
        // receives this width.
        rootView.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int itemWidth = (rootView.getRootView().getWidth() - DensityUtil.dp2px(context, 33.0f)) / 2;
                if (null != selectionAdapter) {
                    selectionAdapter.setDisplayMode(itemWidth);
                }
            }
        });
    }

    /**
     * Requests the adapter's current page, or page 1 if the adapter does not exist yet. A null
     * result, a total count of 0 or less, or an empty list all count as empty. Only a non-empty
     * list is appended. loading is cleared last in both callbacks.
     */
    private void requestLocalTuan() {
        int page = null == localTuanAdapter ? 1 : localTuanAdapter.getPage();
        repository.getLocalTuanPage(page, cityId, districtId, new ResultCallback<PageMallLocalTuanResp, ApiError>() {
            @Override
            public void onSuccess(PageMallLocalTuanResp result) {
                refreshing = false;
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                }

                if (null == result) {
                    onLocalTuanEmpty();
                } else {
                    PageInfoResp pageInfo = result.getPageInfo();
                    if (null == pageInfo || pageInfo.getTotalCount() <= 0) {
                        onLocalTuanEmpty();
                    } else {
                        if (null == result.getLocalTuanList() || result.getLocalTuanList().isEmpty()) {
                            onLocalTuanEmpty();
                        } else {
                            appendLocalTuan(result);
                        }
                    }
                }
                loading = false;
            }

            @Override
            public void onFail(ApiError error) {
                refreshing = false;
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                }

                onLocalTuanEmpty();
                loading = false;
            }
        });
    }

    /**
     * Same request flow as requestLocalTuan, using the selection commodity endpoint and its own
     * empty and append handlers.
     */
    private void requestSelectionCommodity() {
        int page = null == selectionAdapter ? 1 : selectionAdapter.getPage();
        repository.getSelectionCommodityPage(page, cityId, districtId, new ResultCallback<PageMallSelectionCommodityResp, ApiError>() {
            @Override
            public void onSuccess(PageMallSelectionCommodityResp result) {
                refreshing = false;
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                }
                if (null == result) {
                    onSelectionEmpty();
                } else {
                    PageInfoResp pageInfo = result.getPageInfo();
                    if (null == pageInfo || pageInfo.getTotalCount() <= 0) {
                        onSelectionEmpty();
                    } else {
                        if (null == result.getSelectionCommodityList() || result.getSelectionCommodityList().isEmpty()) {
                            onSelectionEmpty();
                        } else {
                            appendSelectionCommodity(result);
                        }
                    }
                }
                loading = false;
            }

            @Override
            public void onFail(ApiError error) {
                refreshing = false;
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                }
                onSelectionEmpty();
                loading = false;
            }
        });
    }

    /**
     * The values are stored as fragment arguments, so they survive when the system recreates the
     * fragment with the no-argument constructor. onCreate reads them back.
     */
    public static MallTabFragment newInstance(int pageType, boolean isFirstPage) {
        MallTabFragment fragment = new MallTabFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_TYPE, pageType);
        args.putBoolean(ARG_IS_FIRST_PAGE, isFirstPage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets the host's no-more flag and ends its load-more as unsuccessful. On page 1 the adapter
     * is refreshed with null and the footer is hidden. On later pages the adapter gets null
     * appended instead, so the items already shown are kept.
     */
    private void onLocalTuanEmpty() {
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (null != localTuanAdapter) {
            if (localTuanAdapter.getPage() == 1) {
                localTuanAdapter.refresh(null);
                if (null != loadingFooter) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                localTuanAdapter.appendData(null);
            }
        }
    }

    /**
     * The server's current page wins over the adapter's page. Loading continues only while the
     * current page is below the total page count. For example, current 2 of 3 allows another load,
     * while current 3 of 3 or a missing pageInfo ends the list.
     */
    private void appendLocalTuan(PageMallLocalTuanResp result) {
        if (null == result) {
            return;
        }

        PageInfoResp pageInfo = result.getPageInfo();
        int curPage = null == localTuanAdapter ? 1 : localTuanAdapter.getPage();
        if (null != pageInfo) {
            curPage = pageInfo.getCurrentPage();
        }

        boolean canLoadMore = true;
        if (null == pageInfo || curPage >= pageInfo.getTotalPage()) {
            canLoadMore = false;
        }

        appendLocalList(canLoadMore, curPage, result.getLocalTuanList());
    }

    /**
     * Empty handling for the selection page, following the same page-1-versus-later rule as
     * onLocalTuanEmpty.
     */
    private void onSelectionEmpty() {
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (null != selectionAdapter) {
            if (selectionAdapter.getPage() == 1) {
                selectionAdapter.refresh(null);
                if (null != loadingFooter) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                selectionAdapter.appendList(null);
            }
        }
    }

    /**
     * Works out the current page and whether loading can continue, the same way as
     * appendLocalTuan, but for selection commodities.
     */
    private void appendSelectionCommodity(PageMallSelectionCommodityResp result) {
        if (null == result) {
            return;
        }

        PageInfoResp pageInfo = result.getPageInfo();

        int curPage = null == selectionAdapter ? 1 : selectionAdapter.getPage();
        if (null != pageInfo) {
            curPage = pageInfo.getCurrentPage();
        }

        boolean canLoadMore = true;
        if (null == pageInfo || curPage >= pageInfo.getTotalPage()) {
            canLoadMore = false;
        }

        appendSelectionList(canLoadMore, curPage, result.getSelectionCommodityList());
    }

    /**
     * The adapter's page is still the requested page at this point, so getPage() == 1 tells
     * updateList to replace the list rather than append to it. This must happen before
     * updateLoadMoreState moves the page forward.
     */
    private void appendSelectionList(boolean canLoadMore, int page, List<MallSelectionCommodityResp> dataList) {
        if (null != selectionAdapter) {
            selectionAdapter.setLoadingMore(canLoadMore);
            selectionAdapter.updateList(selectionAdapter.getPage() == 1, dataList);
        }
        updateLoadMoreState(true, page, dataList.size());
    }

    /**
     * Local deals version of appendSelectionList. setData also sees the unadvanced page, so page 1
     * replaces the data and later pages extend it.
     */
    private void appendLocalList(boolean canLoadMore, int page, List<MallLocalYouhuiResp> dataList) {
        if (null != localTuanAdapter) {
            localTuanAdapter.setLoadingMore(canLoadMore);
            localTuanAdapter.setData(localTuanAdapter.getPage() == 1, dataList);
        }
        updateLoadMoreState(true, page, dataList.size());
    }

    /**
     * Decides from the adapter's isLoadingMore(). If true, the adapter's page is set to the page
     * just shown plus one, the load-more ends successfully and the footer stays open. If false,
     * both the refresh layout and the footer are marked as having no more data, and the adapter
     * appends its no-more row.
     */
    private void updateLoadMoreState( boolean canLoadMore, int page, int itemCount) {
        boolean innerCanLoadMore = false;
        if (1 == pageType) {
            if (null != localTuanAdapter) {
                innerCanLoadMore = localTuanAdapter.isLoadingMore();
            }
        } else {
            if (null != selectionAdapter) {
                innerCanLoadMore = selectionAdapter.isLoadingMore();
            }
        }
        if (innerCanLoadMore) {
            if (1 == pageType) {
                if (null != localTuanAdapter) {
                    localTuanAdapter.setPage(page + 1);
                }
            } else if (2 == pageType) {
                if (null != selectionAdapter) {
                    selectionAdapter.setPage(page + 1);
                }
            }

            if (null != refreshLayout) {
                refreshLayout.finishLoadMore(true);
            }

            if (null != loadingFooter) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (null != loadingFooter) {
                loadingFooter.setNoMoreData(true);
            }

            if (1 == pageType) {
                if (null != localTuanAdapter) {
                    localTuanAdapter.addNoMore();
                }
            } else if (2 == pageType) {
                if (null != selectionAdapter) {
                    selectionAdapter.addNoMore();
                }
            }
        }
    }

    /**
     * Location values are read from LocationPrefs on every call, so each request uses the latest
     * stored values. The request page comes from the adapter, which reloadData resets and
     * updateLoadMoreState advances.
     */
    public void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        cityId = LocationPrefs.getLatitude(context);
        districtId = LocationPrefs.getLongitude(context);
        if (1 == pageType) {
            requestLocalTuan();
        } else if (2 == pageType) {
            requestSelectionCommodity();
        }
    }

    /**
     * Only calls loadData while the active adapter reports it can load more. Otherwise, including
     * before the adapter exists, the footer and refresh layout are told that no more data exists.
     */
    public void onLoadMore() {
        boolean canLoadMore = false;
        if (1 == pageType) {
            if (null != localTuanAdapter) {
                canLoadMore = localTuanAdapter.isLoadingMore();
            }
        } else {
            if (null != selectionAdapter) {
                canLoadMore = selectionAdapter.isLoadingMore();
            }
        }

        if (canLoadMore) {
            if (null != loadingFooter) {
                loadingFooter.setNoMoreData(false);
            }
            loadData();
        } else {
            if (null != loadingFooter) {
                loadingFooter.setNoMoreData(true);
            }
            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * refreshing is set before reloadData so the current items stay visible. The request callbacks
     * clear it again.
     */
    public void onRefresh() {
        preloadPosition = 0;
        refreshing = true;
        reloadData();
    }

    /**
     * Clears the no-more state on the footer and the refresh layout, and resets the active
     * adapter. Items are cleared only outside a pull-to-refresh. The loading guard in loadData
     * still applies, so a call made while a request runs resets the adapter but sends no new
     * request.
     */
    public void reloadData() {
        preloadPosition = 0;
        if (null != loadingFooter) {
            loadingFooter.setNoMoreData(false);
        }
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }

        if (1 == pageType) {
            if (null != localTuanAdapter) {
                localTuanAdapter.reset();
                if (!refreshing) {
                    localTuanAdapter.clearItems();
                }
            }
        } else {
            if (null != selectionAdapter) {
                selectionAdapter.reset();
                if (!refreshing) {
                    selectionAdapter.clearItems();
                }
            }
        }
        loadData();
    }

    /**
     * Returns false for an unknown pageType or before initRecyclerView has created the adapter.
     */
    public boolean canLoadMore() {
        if (1 == pageType) {
            if (null != localTuanAdapter) {
                return localTuanAdapter.isLoadingMore();
            }
        } else if (2 == pageType) {
            if (null != selectionAdapter) {
                return selectionAdapter.isLoadingMore();
            }
        }

        return false;
    }

    /**
     * Clears refreshing and the no-more state. Only the local deals adapter is reset and emptied
     * here.
     */
    public void resetForRefresh() {
        preloadPosition = 0;
        refreshing = false;

        if (null != loadingFooter) {
            loadingFooter.setNoMoreData(false);
        }

        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }

        if (null != localTuanAdapter) {
            localTuanAdapter.reset();
            localTuanAdapter.clearItems();
        }
    }

    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    public void setNewsBaseUrl(String newsBaseUrl) {
        this.newsBaseUrl = newsBaseUrl;
    }

    /**
     * The repository is created here, so any request made before this method runs would have no
     * MallApi. A first page goes through the news list, and other pages reload straight away.
     */
    @Override
    protected void onRefreshData() {
        repository = new MallApi(context);
        if (firstPage) {
            loadNewsList();
        } else {
            reloadData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pull-to-refresh is turned off in the base class. The refresh layout passed in through
        // setRefreshLayout is used instead.
        super.setRefreshEnabled(false);

        context = getContext();

        Bundle args = getArguments();
        // Missing arguments fall back to pageType 1 and to not being the first page.
        pageType = null == args ? 1 : args.getInt(ARG_PAGE_TYPE, 1);
        firstPage = null != args && args.getBoolean(ARG_IS_FIRST_PAGE, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutIds.fragmentMallTab, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Glide.get(context).clearMemory();
    }

    /**
     * Delivered on the main thread. It only re-applies the site text config to the existing
     * adapters and does not fetch data again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the first page builds its grid and loads here. Other tabs stay uninitialised until
        // onTabViewCreated is called on them.
        if (firstPage) {
            onTabViewCreated(view);
        }
    }

    @Override
    protected void onReloadData() {
        TextSiteConfigResp siteConfigData = LanguagePrefs.getSiteConfig(context);

        if (null != localTuanAdapter) {
            localTuanAdapter.applyTextConfig(siteConfigData);
        }

        if (null != selectionAdapter) {
            selectionAdapter.applySiteConfig(siteConfigData);
        }
    }

    /**
     * The order matters: initRecyclerView creates the adapters that onReloadData configures, and
     * onRefreshData creates the repository before any request uses it.
     */
    @Override
    public void onTabViewCreated(View rootView) {
        initRecyclerView(rootView);
        onReloadData();
        onRefreshData();
    }
}
