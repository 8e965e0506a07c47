/*
 * Shows job positions in two stacked lists inside a tab: a primary list, fetched page by page
 * either with the filter parameters alone or with the filter plus a location, and a secondary list
 * fetched afterwards using the job ids text taken from the primary adapter. The primaryTab flag is
 * the shared state that decides which phase is active: it stays true while primary pages remain,
 * and turns false once the last primary page arrives or a primary request fails or returns
 * nothing, which starts the secondary list from its first page. Loading starts in resetLists at
 * refresh time, continues from scroll listeners near the end of each list or from the host calling
 * loadMore, and every non-empty response passes through handlePrimaryResult, which reads
 * primaryTab to choose the adapter to fill. The refresh layout and loading footer are handed in by
 * the host through setters, so every use of them is null-checked.
 */
package cn.calsaza.uikit.ui.recruit;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.RecruitRepository;

import res.IdRes;
import res.ColorIds;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitHome2PositionAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import callback.ResultCallback;

public class RecruitHome2PositionTabFragment extends BaseTabFragment {

    /**
     * Argument keys are prefixed with the class's simple name, so they are unique to this fragment
     * inside the arguments bundle.
     */
    private static final String PAGE_TYPE_KEY = RecruitHome2PositionTabFragment.class.getSimpleName() + ".pageType";
    private static final String IS_FIRST_PAGE_KEY = RecruitHome2PositionTabFragment.class.getSimpleName() + ".isFirstPage";
    private Context context;
    private RecruitRepository positionApi;
    private SmartRefreshLayout refreshLayout;
    private TextView noMoreView;
    private TextView oneKeyHintView;
    private TextView primaryTitle;
    private RecyclerView primaryRecyclerView;
    private RecruitHome2PositionAdapter primaryAdapter;
    private LinearLayoutManager primaryLayoutManager;
    /**
     * Last visible index that already triggered a primary load-more; the scroll listener skips a
     * repeat at the same index, and resetLists and clearLists put it back to 0 so the trigger can
     * fire again after a reset.
     */
    private int primaryLastPosition = 0;
    private RecyclerView secondaryRecyclerView;
    private RecruitHome2PositionAdapter secondaryAdapter;
    private LinearLayoutManager secondaryLayoutManager;
    private int secondaryLastPosition = 0;
    /**
     * Chooses the primary request: 1 loads the filtered list and 2 loads by location; resetLists
     * loads nothing for any other value, while loadMorePrimary sends any value other than 2 to the
     * filtered list.
     */
    private int pageType;
    private boolean firstPage = false;
    /**
     * True while the primary list is being paged; false once paging has moved on to the secondary
     * list.
     */
    private boolean primaryTab = true;
    private RecruitFilterParams filterParams;
    private Location location;
    /**
     * The latest call of each kind is kept so that starting a new request of that kind can cancel
     * the one still in flight.
     */
    private Call<JsonObject> pageCall;
    private Call<JsonObject> locationCall;
    private Call<JsonObject> secondaryCall;
    /**
     * Counters bumped on each request; a failure callback only acts when its captured number still
     * equals the counter, so failures of superseded requests are ignored.
     */
    private int primaryRequestSeq, secondaryRequestSeq;
    private LoadingFooter loadingFooter;

    public static RecruitHome2PositionTabFragment newInstance(int pageType, boolean isFirstPage) {
        RecruitHome2PositionTabFragment fragment = new RecruitHome2PositionTabFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_TYPE_KEY, pageType);
        args.putBoolean(IS_FIRST_PAGE_KEY, isFirstPage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called after a primary load fails: ends the refresh layout's load-more as unsuccessful and
     * passes null to the adapter, through refresh when nothing has been paged yet (page 1) or
     * through appendItems otherwise.
     */
    private void resetLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (primaryAdapter.getPage() == 1) {
            // 第一次加载primaryTab
            primaryAdapter.refresh(null);
            noMoreView.setVisibility(View.GONE);
        } else {
            primaryAdapter.appendItems(null);
        }
    }

    /**
     * Applies one page of results to whichever list primaryTab points at, moving the adapter's
     * next page forward or, when paging ends, either handing over to the secondary list or showing
     * the no-more text.
     */
    private void handlePrimaryResult(PageRecruitPositionResp resp) {
        if (resp == null) {
            return;
        }

        PageInfoResp pageInfo = resp.getPageInfo();
        // The page number comes from the server's page info and falls back to the adapter's own
        // next page when that info is absent.
        int page = pageInfo == null ? primaryAdapter.getPage() :
                pageInfo.getCurrentPage();

        // More pages exist only while the current page is below the total; with currentPage 2 and
        // totalPage 3 hasMore is true, with 3 and 3 it is false.
        boolean hasMore = pageInfo != null
                && page < pageInfo.getTotalPage();

        if (primaryTab) {
            primaryTitle.setVisibility(View.GONE);
            secondaryRecyclerView.setVisibility(View.GONE);
            primaryAdapter.setLoadingMore(hasMore);
            // The first argument is true only for page 1, so the adapter can tell a first page
            // apart from the pages that follow.
            primaryAdapter.setData(page == 1,
                    resp.getPositionList());

            if (primaryAdapter.isLoadingMore()) {
                // The adapter stores the next page to request; after page 2 of 3 it becomes 3.
                primaryAdapter.setPage(page + 1);
                if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore(true);
                }
                noMoreView.setVisibility(View.GONE);
            } else {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                // Last primary page reached: load-more is finished without marking no-more-data
                // because the secondary list still has pages to give.
                primaryTab = false;
                showSecondaryTab();
            }
        } else {
            // Secondary phase: the recommend title and secondary list are shown only now that the
            // secondary list has data to display.
            primaryTitle.setVisibility(View.VISIBLE);
            secondaryRecyclerView.setVisibility(View.VISIBLE);
            secondaryAdapter.setLoadingMore(hasMore);
            secondaryAdapter.setData(page == 1,
                    resp.getPositionList());

            if (secondaryAdapter.isLoadingMore()) {
                secondaryAdapter.setPage(page + 1);
                if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore(true);
                }
                noMoreView.setVisibility(View.GONE);
            } else {
                if (refreshLayout != null) {
                    // Both lists are exhausted, so the layout stops offering load-more, the footer
                    // is hidden and the no-more text is shown.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }
                noMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles a secondary response that is null, has unusable page info or an empty list, as well
     * as a secondary failure.
     */
    private void handleSecondaryEmpty() {
        int nextPage = secondaryAdapter.getPage();
        // Page 1 means no secondary page has loaded yet, so the section stays hidden and paging
        // ends entirely.
        if (nextPage == 1) {
            primaryTitle.setVisibility(View.GONE);
            secondaryRecyclerView.setVisibility(View.GONE);

            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setVisibility(View.GONE);
            }
            // The no-more text appears only when the primary list holds items; with both lists
            // empty it stays hidden.
            noMoreView.setVisibility(primaryAdapter.isDataEmpty() ?
                    View.GONE : View.VISIBLE);
        } else {
            // A later secondary page failed, so null is appended and load-more finishes as
            // unsuccessful, leaving the user able to try again.
            secondaryAdapter.appendItems(null);
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    /**
     * Looks up the views, gives both lists a vertical layout manager, the same divider decoration
     * and a click listener, and attaches scroll listeners that start load-more before the end of
     * each list is reached.
     */
    private void initViews(View rootView) {
        oneKeyHintView = requireViewById(rootView, IdRes.oneKeyHint);
        noMoreView = requireViewById(rootView, IdRes.noMoreText);
        noMoreView.setVisibility(View.GONE);

        primaryRecyclerView = requireViewById(rootView, IdRes.primaryRecycler);
        primaryLayoutManager = new FixLinearLayoutManager(context,
                RecyclerView.VERTICAL, false);
        primaryRecyclerView.setLayoutManager(primaryLayoutManager);
        RecyclerView.ItemDecoration decoration = new HorizontalDividerItemDecoration
                .Builder(context)
                .paint(PaintFactory.createResColorPaint(context,
                        ColorIds.divider, 9))
                .edgePaint(PaintFactory.createResColorPaint(context,
                        ColorIds.divider, 9))
                .showLastDivider(true)
                .build();
        primaryRecyclerView.addItemDecoration(decoration);

        primaryAdapter = new RecruitHome2PositionAdapter(context);
        primaryRecyclerView.setAdapter(primaryAdapter);
        primaryAdapter.setOnClickItemListener(this::onPrimaryItemClick);
        primaryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A negative index means no item is visible yet, so there is nothing to measure.
                int lastPosition = primaryLayoutManager.findLastVisibleItemPosition();
                if (lastPosition < 0) {
                    return;
                }

                // 处理触底事件
                if (primaryLastPosition == lastPosition) {
                    return;
                }

                // Loading starts when the last visible index equals the item count minus five;
                // with 25 items that is index 20, and the recorded index stops repeated calls
                // while the view rests there.
                if (lastPosition == primaryAdapter.getItemCount() - 5) {
                    primaryLastPosition = lastPosition;
                    loadMorePrimary();
                }
            }
        });

        secondaryRecyclerView = requireViewById(rootView, IdRes.secondaryRecycler);
        secondaryLayoutManager = new FixLinearLayoutManager(context,
                RecyclerView.VERTICAL, false);
        secondaryRecyclerView.setLayoutManager(secondaryLayoutManager);
        decoration = new HorizontalDividerItemDecoration
                .Builder(context)
                .paint(PaintFactory.createResColorPaint(context,
                        ColorIds.divider, 9))
                .edgePaint(PaintFactory.createResColorPaint(context,
                        ColorIds.divider, 9))
                .showLastDivider(true)
                .build();
        secondaryRecyclerView.addItemDecoration(decoration);

        secondaryAdapter = new RecruitHome2PositionAdapter(context, true);
        secondaryRecyclerView.setAdapter(secondaryAdapter);
        secondaryAdapter.setOnClickItemListener(this::onSecondaryItemClick);
        secondaryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Same trigger as the primary list, applied to the secondary adapter and its own
                // recorded index.
                int lastPosition = secondaryLayoutManager.findLastVisibleItemPosition();
                if (lastPosition < 0) {
                    return;
                }

                // 处理触底事件
                if (secondaryLastPosition == lastPosition) {
                    return;
                }

                if (lastPosition == secondaryAdapter.getItemCount() - 5) {
                    secondaryLastPosition = lastPosition;
                    loadMoreSecondary();
                }
            }
        });
        primaryTitle = requireViewById(rootView, IdRes.recommendTitle);
        noMoreView = requireViewById(rootView, IdRes.noMoreText);
        noMoreView.setVisibility(View.GONE);
    }

    private void onPrimaryItemClick(int adapterPosition, int type, RecruitPositionResp resp) {
        // Both lists open the same detail screen with the clicked position's id.
        RecruitPositionDetailActivity.open(getActivity(), resp.getId());
    }

    private void onSecondaryItemClick(int adapterPosition, int type, RecruitPositionResp resp) {
        RecruitPositionDetailActivity.open(getActivity(), resp.getId());
    }
    /**
     * Requests the primary page held by the adapter, sending the filter list (or null) and the
     * location's latitude and longitude, which become empty strings when no location has been set.
     */
    private void loadPositionsByLocation() {
        if (locationCall != null) {
            locationCall.cancel();
        }
        final int seq = ++primaryRequestSeq;

        locationCall = positionApi.getNearbyPositionPage(primaryAdapter.getPage(),
                filterParams == null ? null : filterParams.getPositionServerParamList(),
                location == null ? "" : String.valueOf(location.getLatitude()),
                location == null ? "" : String.valueOf(location.getLongitude()),
                new ResultCallback<PageRecruitPositionResp, ApiError>() {
                    @Override
                    public void onSuccess(PageRecruitPositionResp result) {
                        // A null result, missing page info, a negative total count or an empty
                        // list are all treated like a failure, which moves paging to the secondary
                        // list.
                        if (result == null) {
                            onLoadError();
                        } else {
                            PageInfoResp pageInfo = result.getPageInfo();
                            if (pageInfo == null
                                    || pageInfo.getTotalCount() < 0) {
                                onLoadError();
                            } else {
                                List<RecruitPositionResp> data = result.getPositionList();
                                if (data == null || data.isEmpty()) {
                                    onLoadError();
                                } else {
                                    // Marks the primary phase active before handlePrimaryResult
                                    // reads the flag, so the page goes to the primary adapter.
                                    primaryTab = true;
                                    handlePrimaryResult(result);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (seq == primaryRequestSeq) {
                            onLoadError();
                        }
                    }
                });
    }

    /**
     * Same as the location request but sends only the adapter's page and the filter list; it
     * cancels the previous filtered call, not the location call.
     */
    private void loadPrimaryPositions() {
        if (pageCall != null) {
            pageCall.cancel();
        }
        final int seq = ++primaryRequestSeq;

        pageCall = positionApi.getPositionPageFiltered(primaryAdapter.getPage(),
                filterParams == null ? null : filterParams.getPositionServerParamList(),
                new ResultCallback<PageRecruitPositionResp, ApiError>() {
                    @Override
                    public void onSuccess(PageRecruitPositionResp result) {
                        if (result == null) {
                            onLoadError();
                        } else {
                            PageInfoResp pageInfo = result.getPageInfo();
                            if (pageInfo == null
                                    || pageInfo.getTotalCount() < 0) {
                                onLoadError();
                            } else {
                                List<RecruitPositionResp> data = result.getPositionList();
                                if (data == null || data.isEmpty()) {
                                    onLoadError();
                                } else {
                                    primaryTab = true;
                                    handlePrimaryResult(result);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (seq == primaryRequestSeq) {
                            onLoadError();
                        }
                    }
                });
    }

    /**
     * Requests the secondary adapter's next page, passing the job ids text of the primary adapter
     * so the request is tied to what the primary list shows.
     */
    private void loadSecondaryPositions() {
        if (secondaryCall != null) {
            secondaryCall.cancel();
        }
        final int seq = ++secondaryRequestSeq;

        // A non-empty secondary page is routed through handlePrimaryResult, which fills the
        // secondary adapter because primaryTab is false at this point.
        secondaryCall = positionApi.getPositionPage(secondaryAdapter.getPage(),
                primaryAdapter.getJobIdsText(),
                new ResultCallback<PageRecruitPositionResp, ApiError>() {
                    @Override
                    public void onSuccess(PageRecruitPositionResp result) {
                        // A reset since the request went back to the primary list; drop it.
                        if (primaryTab) {
                            return;
                        }
                        if (result == null) {
                            handleSecondaryEmpty();
                        } else {
                            PageInfoResp pageInfo = result.getPageInfo();
                            if (pageInfo == null
                                    || pageInfo.getTotalCount() < 0) {
                                handleSecondaryEmpty();
                            } else {
                                List<RecruitPositionResp> data = result.getPositionList();
                                if (data == null || data.isEmpty()) {
                                    handleSecondaryEmpty();
                                } else {
                                    handlePrimaryResult(result);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // A failure is applied only while the secondary phase is still active and
                        // this is the latest secondary request.
                        if (!primaryTab && seq == secondaryRequestSeq) {
                            handleSecondaryEmpty();
                        }
                    }
                });
    }

    /**
     * Restarts both lists from scratch and issues the first primary request for the current page
     * type.
     */
    private void resetLists() {
        // Setting primaryTab first makes any secondary response still arriving drop itself, since
        // its success handler returns early while the flag is true.
        primaryTab = true;
        if (secondaryCall != null) {
            secondaryCall.cancel();
        }
        primaryLastPosition = 0;
        secondaryLastPosition = 0;
        noMoreView.setVisibility(View.GONE);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (loadingFooter != null) {
            loadingFooter.setVisibility(View.VISIBLE);
        }

        // The views exist only after initViews, so before that the reset does no adapter work and
        // starts no request.
        if (primaryRecyclerView != null
                && secondaryRecyclerView != null) {
            primaryTitle.setVisibility(View.GONE);
            secondaryRecyclerView.setVisibility(View.GONE);
            primaryAdapter.reset();
            secondaryAdapter.reset();

            primaryAdapter.clearItems();

            // 1：普通列表，2：按定位加载
            if (1 == pageType) {
                loadPrimaryPositions();
            } else if (2 == pageType) {
                loadPositionsByLocation();
            }
        }
    }

    /**
     * Any primary failure or empty primary response ends the primary phase and moves straight to
     * loading the secondary list.
     */
    private void onLoadError() {
        primaryTab = false;

        resetLoadMore();
        showSecondaryTab();
    }

    /**
     * The secondary section stays hidden and emptied until its first page arrives, when
     * handlePrimaryResult makes it visible.
     */
    private void showSecondaryTab() {
        primaryTitle.setVisibility(View.GONE);
        secondaryRecyclerView.setVisibility(View.GONE);
        secondaryAdapter.clearItems();

        loadSecondaryPositions();
    }

    /**
     * Entry point for the host's load-more; routes to whichever list is currently active.
     */
    public void loadMore() {
        if (primaryTab) {
            loadMorePrimary();
        } else {
            loadMoreSecondary();
        }
    }

    public void loadMorePrimary() {
        if (primaryAdapter.isLoadingMore()) {
            if (noMoreView != null) {
                noMoreView.setVisibility(View.GONE);
            }
            // Only type 2 loads by location; every other page type pages through the filtered
            // list.
            if (2 == pageType) {
                loadPositionsByLocation();
            } else {
                loadPrimaryPositions();
            }
        } else {
            // No more primary pages: the phase switches and the secondary list begins at its first
            // page instead of loading a further primary page.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
            primaryTab = false;
            showSecondaryTab();
        }
    }

    /**
     * Requests the next secondary page while one remains; otherwise ends paging with the no-more
     * text shown and the footer hidden.
     */
    public void loadMoreSecondary() {
        if (secondaryAdapter.isLoadingMore()) {
            if (null != noMoreView) {
                noMoreView.setVisibility(View.GONE);
            }
            loadSecondaryPositions();
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setVisibility(View.GONE);
            }
            if (noMoreView != null) {
                noMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The refresh indicator is finished right after the reload starts, without waiting for the new
     * data to arrive.
     */
    public void refreshData() {
        onRefreshData();

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Empties both lists and resets the scroll triggers like resetLists, but keeps primaryTab as
     * it is, cancels no call and starts no request.
     */
    public void clearLists() {
        primaryLastPosition = 0;
        secondaryLastPosition = 0;
        noMoreView.setVisibility(View.GONE);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (primaryRecyclerView != null
                && secondaryRecyclerView != null) {
            primaryTitle.setVisibility(View.GONE);
            secondaryRecyclerView.setVisibility(View.GONE);
            primaryAdapter.reset();
            secondaryAdapter.reset();

            primaryAdapter.clearItems();
        }
    }

    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    public void setFilterParams(RecruitFilterParams filterParams) {
        this.filterParams = filterParams;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Reports whether the active list still has pages, so the answer changes once paging has moved
     * to the secondary list.
     */
    public boolean canLoadMore() {
        if (primaryTab) {
            return primaryAdapter != null && primaryAdapter.isLoadingMore();
        } else {
            return  secondaryAdapter != null && secondaryAdapter.isLoadingMore();
        }
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    protected void onRefreshData() {
        // A new repository is created on every refresh before the lists are reset and reloaded.
        positionApi = new RecruitRepository(context);
        resetLists();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base fragment's own refresh is turned off; refreshing is driven through refreshData
        // and the host's refresh layout.
        super.setRefreshEnabled(false);

        context = getContext();
        positionApi = new RecruitRepository(context);
        Bundle arguments = getArguments();
        // Without arguments the page type defaults to 1 and the first-page flag to false; with
        // arguments but no flag stored it defaults to true.
        pageType = arguments == null ? 1 : arguments.getInt(PAGE_TYPE_KEY, 1);
        firstPage = arguments != null && arguments.getBoolean(IS_FIRST_PAGE_KEY, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the context saved in onCreate rather than the inflater passed in, without
        // attaching to the container.
        return LayoutInflater.from(context)
                .inflate(LayoutIds.fragmentRecruitHome2PositionTab, container, false);
    }

    /**
     * Runs on the main thread as EventBus delivers it; it only reapplies the configured texts and
     * does not fetch data again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload reload) {
        onReloadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        onTabViewCreated(view);
    }

    @Override
    protected void onReloadData() {
        // Each text comes from the site config when one is stored and falls back to the string
        // resource when the config is null.
        TextSiteConfigResp siteCfg = LanguagePrefs.getSiteConfig(context);
        if (noMoreView != null) {
            noMoreView.setText(siteCfg == null ? getString(ResourceIds.loadNothing) : siteCfg.getTextLoadNothing());
        }

        if (primaryTitle != null) {
            primaryTitle.setText(siteCfg == null ? getString(ResourceIds.recommendPosition) : siteCfg.getTextRecommendPosition());
        }

        if (oneKeyHintView != null) {
            oneKeyHintView.setText(siteCfg == null ? getString(ResourceIds.oneKeyDeliveryHint) : siteCfg.getTextOneKeyDeliveryHint());
        }

        if (primaryAdapter != null) {
            primaryAdapter.applyTextConfig(siteCfg);
        }

        if (secondaryAdapter != null) {
            secondaryAdapter.applyTextConfig(siteCfg);
        }
    }

    @Override
    public void onTabViewCreated(View view) {
        // Texts are applied before the first data load, so the title and no-more text are already
        // set when the lists become visible.
        onReloadData();
        refreshData();
    }
}
