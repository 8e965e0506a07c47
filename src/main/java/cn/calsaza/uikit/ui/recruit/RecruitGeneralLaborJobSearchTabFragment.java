/*
 * Shows general-labor job search listings in two lists: a main list paged with the caller's filter
 * parameters, and a sub list paged without them once the main list runs out, fails or returns
 * nothing. Loading starts from onTabViewCreated and from refreshData or onRefreshData through
 * resetAndLoad, which bumps loadGeneration so replies to earlier requests are dropped.
 * loadMainPage and loadSubPage fetch pages from RecruitRepository and hand non-empty ones to
 * applyPageResult, which keeps paging the main list or switches over. mainListActive routes
 * loadMore and applyPageResult to one list, and the host supplies the refresh layout, footer,
 * filter params and scroll listener through setters, each of which may stay null.
 */
package cn.calsaza.uikit.ui.recruit;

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

import api2.RecruitRepository;

import app.res4.ResIdsGroupC;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborJobSearchAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.FragmentRecruitGeneralLaborJobSearchTabBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import callback.ResultCallback;

public class RecruitGeneralLaborJobSearchTabFragment extends BaseTabBindingFragment<FragmentRecruitGeneralLaborJobSearchTabBinding> {
    /**
     * Captured once in onCreate; used to build the repository, layout managers, adapters and
     * divider paints.
     */
    private Context context;
    private RecruitRepository dataRepository;

    /**
     * May stay null, in which case loadMainPage sends null instead of a filter list; only the main
     * list request uses these filters.
     */
    private RecruitGeneralLaborFilterParams filterParams;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    /**
     * Optional; onVerticalScroll does nothing while it is null.
     */
    private ScrollListener scrollListener;

    private RecruitGeneralLaborJobSearchAdapter mainAdapter;
    private RecruitGeneralLaborJobSearchAdapter subAdapter;
    private LinearLayoutManager mainLayoutManager;
    private LinearLayoutManager subLayoutManager;

    /**
     * Filled by onReloadData and written into e by initViews, so onReloadData must run first.
     */
    private String jobSearchText;


    /**
     * Last visible position that triggered a near-end load, so repeated scroll or detach events at
     * the same position do not request again; reset to 0 on every reload.
     */
    private int mainLastLoadPosition = 0;
    private int subLastLoadPosition = 0;

    /**
     * Guards against overlapping requests for the same list; set before the request and cleared in
     * its callbacks or by resetAndLoad.
     */
    private boolean mainLoading = false;
    private boolean subLoading = false;
    /**
     * Selects the list that loadMore, canLoadMore and applyPageResult work on; set false on
     * fallback or when the main list has no more pages, and true again only on a successful
     * non-empty main page.
     */
    private boolean mainListActive = true;
    private boolean refreshing = false;
    /**
     * Bumped by resetAndLoad; each request captures the value it started with and its callbacks
     * return early when it no longer matches, so a late reply cannot write into a freshly reset
     * list.
     */
    private int loadGeneration = 0;

    /**
     * The arguments bundle is empty; the fragment is configured through the setters instead.
     */
    public static RecruitGeneralLaborJobSearchTabFragment newInstance() {
        RecruitGeneralLaborJobSearchTabFragment fragment = new RecruitGeneralLaborJobSearchTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentRecruitGeneralLaborJobSearchTabBinding inflateBinding(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container
    ) {
        return FragmentRecruitGeneralLaborJobSearchTabBinding.inflate(inflater, container, false);
    }

    public void loadMore() {
        if (mainListActive) {
            loadMoreMain();
        } else {
            loadMoreSub();
        }
    }

    /**
     * Reports the active adapter's isLoadingMore flag, which applyPageResult sets to whether the
     * last page was below the total page count; false while the adapters do not exist yet.
     */
    public boolean canLoadMore() {
        if (mainListActive) {
            return mainAdapter != null && mainAdapter.isLoadingMore();
        } else {
            return subAdapter != null && subAdapter.isLoadingMore();
        }
    }


    /**
     * Returns quietly when the main list has no more pages; the switch to the sub list happens in
     * applyPageResult, not here.
     */
    public void loadMoreMain() {
        if (mainAdapter == null || !mainAdapter.isLoadingMore()) return;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        loadMainPage();
    }

    /**
     * An exhausted or missing sub adapter ends paging: both the footer and the refresh layout are
     * told there is no more data.
     */
    public void loadMoreSub() {
        if (subAdapter == null || !subAdapter.isLoadingMore()) {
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
        loadSubPage();
    }


    /**
     * Clears refreshing before resetAndLoad so the main adapter is reset and emptied rather than
     * kept.
     */
    public void refreshData() {

        mainLastLoadPosition = 0;
        subLastLoadPosition = 0;
        mainLoading = false;
        subLoading = false;
        refreshing = false;

        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        resetAndLoad();
    }

    /**
     * Resets counters and both adapters and empties the main list without starting a request;
     * expects initViews to have already created both adapters.
     */
    public void clearData() {
        if (getBinding() == null) {
            return;
        }

        mainLastLoadPosition = 0;
        subLastLoadPosition = 0;
        mainLoading = false;
        subLoading = false;
        refreshing = false;

        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        getBinding().e.setVisibility(View.GONE);
        getBinding().d.setVisibility(View.GONE);


        mainAdapter.reset();
        subAdapter.reset();

        mainAdapter.clearItems();
    }


    /**
     * Reloads from the start like refreshData but without clearing the loading flags here;
     * resetAndLoad clears mainLoading and subLoading itself.
     */
    @Override
    protected void onRefreshData() {
        resetAndLoad();
    }

    public void setFooter(LoadingFooter footer) {
        this.loadingFooter = footer;
    }

    public void setFilterParams(RecruitGeneralLaborFilterParams filterParams) {
        this.filterParams = filterParams;
    }


    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base class refresh; this fragment only reports refresh and load-more
        // completion to the layout passed in through setRefreshLayout.
        super.setRefreshEnabled(false);
        context = getContext();
        dataRepository = new RecruitRepository(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onTabViewCreated(view);
    }

    @Override
    protected void onReloadData() {
        // Prefers the site-configured text and falls back to the bundled string resource when no
        // site config is returned.
        final TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        jobSearchText = siteConfig == null ? getString(ResourceIds.recommendJobSearchText) : siteConfig.getTextRecommendJobSearch();
    }

    @Override
    public void onTabViewCreated(View tabView) {
        // Order matters: initViews uses the text loaded here, and refreshData needs the adapters that
        // initViews creates.
        onReloadData();
        initViews();
        refreshData();
    }

    private void initViews() {
        getBinding().e.setText(jobSearchText);
        getBinding().b.setOnVerticalScrollChangeListener(this::onVerticalScroll);

        mainLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().c.setLayoutManager(mainLayoutManager);
        // The sub list builds an identical divider below.
        RecyclerView.ItemDecoration mainDecoration = new HorizontalDividerItemDecoration.Builder(context).paint(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdFirst, 0.5f)).build();
        getBinding().c.addItemDecoration(mainDecoration);
        mainAdapter = new RecruitGeneralLaborJobSearchAdapter(context);
        getBinding().c.setAdapter(mainAdapter);

        // Both lists handle clicks the same way: click type 1 starts the privacy phone call, any
        // other type opens the detail screen.
        this.mainAdapter.setOnClickItemListener(this::onMainItemClick);
        getBinding().c.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the last visible item is near the end of the list
                int lastPosition = mainLayoutManager.findLastVisibleItemPosition();
                // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing
                // is laid out, so there is nothing to check.
                if (lastPosition < 0) return;
                // Example: with 20 items the threshold is 15, so a last visible position of 15
                // triggers loadMoreMain once; later events at 15 are ignored until the position
                // changes or a reload resets the stored value to 0.
                if (mainLastLoadPosition != lastPosition && lastPosition >= mainAdapter.getItemCount() - 5) {
                    mainLastLoadPosition = lastPosition;
                    loadMoreMain();
                }
            }
        });


        subLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().d.setLayoutManager(subLayoutManager);
        RecyclerView.ItemDecoration subDecoration = new HorizontalDividerItemDecoration.Builder(context).paint(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdFirst, 0.5f)).build();
        getBinding().d.addItemDecoration(subDecoration);
        subAdapter = new RecruitGeneralLaborJobSearchAdapter(context);
        getBinding().d.setAdapter(subAdapter);

        subAdapter.setOnClickItemListener(this::onSubItemClick);
        // The sub list checks for paging whenever a child view detaches, using the same near-end
        // rule as the main list.
        getBinding().d.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Load the next page once the last visible item is near the end of the list
                int lastPosition = subLayoutManager.findLastVisibleItemPosition();
                if (lastPosition < 0) return;
                if (subLastLoadPosition != lastPosition && lastPosition >= subAdapter.getItemCount() - 5) {
                    subLastLoadPosition = lastPosition;
                    loadMoreSub();
                }
            }
        });
    }

    /**
     * Scroll offsets are ignored; the listener only learns that a vertical scroll happened.
     */
    private void onVerticalScroll(View v, int scrollX, int scrollY, int oldScrollX) {
        if (scrollListener == null) return;
        scrollListener.onScroll();
    }

    private void onMainItemClick(int position, int clickType, RecruitGeneralLaborJobSearchResp resp) {
        if (clickType == 1) {
            // getActivity is cast to BaseActivity, so the host activity must be one; the clicked
            // item's id, phone and username are passed with fixed strings.
            PrivacyPhoneDialogFragment.callPrivacyPhone((BaseActivity) getActivity(), resp.getId(), "job", "qz", resp.getPhone(), resp.getUsername());
        } else {
            RecruitGeneralLaborJobSearchDetailActivity.open(getActivity(), resp.getId());
        }
    }

    private void onSubItemClick(int position, int clickType, RecruitGeneralLaborJobSearchResp resp) {
        if (clickType == 1) {
            PrivacyPhoneDialogFragment.callPrivacyPhone((BaseActivity) getActivity(), resp.getId(), "job", "qz", resp.getPhone(), resp.getUsername());
        } else {
            RecruitGeneralLaborJobSearchDetailActivity.open(getActivity(), resp.getId());
        }
    }

    /**
     * Requests the main adapter's current page with the filter list; a second call is refused
     * while mainLoading is set.
     */
    private void loadMainPage() {
        if (mainLoading) return;
        mainLoading = true;
        // Snapshot compared in both callbacks to discard replies that arrive after a later
        // resetAndLoad.
        final int generation = loadGeneration;
        dataRepository.getGeneralLaborJobSearchPageFiltered(mainAdapter.getPage(), filterParams == null ? null : filterParams.getJobSearchServerParamList(), new ResultCallback<PageRecruitGeneralLaborJobSearchResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // A failure ends the refresh indicator and moves on to the sub list, so the screen
                // still fills without the filtered results.
                if (getBinding() == null || generation != loadGeneration) return;
                refreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                fallBackToSubList();
                mainLoading = false;
            }

            @Override
            public void onSuccess(PageRecruitGeneralLaborJobSearchResp data) {
                if (getBinding() == null || generation != loadGeneration) return;
                refreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (data == null) {
                    fallBackToSubList();
                } else {
                    PageInfoResp pageInfo = data.getPageInfo();
                    // Missing page info, a negative total or an empty list are all handled like a
                    // failure, on any page and not only page 1.
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        fallBackToSubList();
                    } else if (data.getInfoList() == null || data.getInfoList().isEmpty()) {
                        fallBackToSubList();
                    } else {
                        // Set before applyPageResult so the page goes to the main branch.
                        mainListActive = true;
                        applyPageResult(data);
                    }
                }
                mainLoading = false;
            }
        });
    }

    /**
     * Runs when a sub request fails or returns nothing. While the sub adapter is on page 1, e, d
     * and the footer are hidden, paging is marked finished and the main list gets its no-more
     * marker; otherwise null is handed to the sub adapter's appendItems.
     */
    private void finishSubLoad() {
        if (getBinding() == null) return;
        if (subAdapter == null) return;
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (subAdapter.getPage() == 1) {
            getBinding().e.setVisibility(View.GONE);
            getBinding().d.setVisibility(View.GONE);
            if (loadingFooter != null) loadingFooter.setVisibility(View.GONE);
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
            if (mainAdapter != null) {
                mainAdapter.addNoMore();
            }
        } else {
            subAdapter.appendItems(null);
        }
    }

    private void loadSubPage() {
        if (subLoading) return;
        subLoading = true;
        final int generation = loadGeneration;
        // Sends the sub page together with the main adapter's joined ids; this request carries no
        // filter params.
        dataRepository.getGeneralLaborJobSearchPage(subAdapter.getPage(), mainAdapter.getJoinedIds(), new ResultCallback<PageRecruitGeneralLaborJobSearchResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // Only the generation is checked here; finishSubLoad and applyPageResult check the
                // binding themselves.
                if (generation != loadGeneration) return;
                finishSubLoad();
                subLoading = false;
            }

            @Override
            public void onSuccess(PageRecruitGeneralLaborJobSearchResp data) {
                if (generation != loadGeneration) return;
                if (data == null) {
                    finishSubLoad();
                } else {
                    PageInfoResp pageInfo = data.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        finishSubLoad();
                    } else if (data.getInfoList() == null || data.getInfoList().isEmpty()) {
                        finishSubLoad();
                    } else {
                        applyPageResult(data);
                    }
                }
                subLoading = false;
            }
        });
    }

    private void applyPageResult(PageRecruitGeneralLaborJobSearchResp data) {
        if (getBinding() == null) return;
        if (data == null) return;
        final PageInfoResp pageInfo = data.getPageInfo();
        // The page number comes from the server's page info when it is present.
        final int requestedPage = pageInfo == null ? mainAdapter.getPage() : pageInfo.getCurrentPage();
        // Example: currentPage 2 of totalPage 3 gives hasMore true and the next request asks for
        // page 3; currentPage 3 of 3 gives false.
        final boolean hasMore = pageInfo != null && requestedPage < pageInfo.getTotalPage();

        if (mainListActive) {
            if (mainAdapter == null) return;
            mainAdapter.setLoadingMore(hasMore);
            // The first argument is true only for page 1.
            mainAdapter.replaceOrAppend(requestedPage == 1, data.getInfoList());
            if (mainAdapter.isLoadingMore()) {
                mainAdapter.setPage(requestedPage + 1);
                if (refreshLayout != null) refreshLayout.finishLoadMore(true);
                if (loadingFooter != null) loadingFooter.setNoMoreData(false);
                return;
            }
            // Main list exhausted: continue with the sub list
            if (refreshLayout != null) refreshLayout.finishLoadMore();
            if (loadingFooter != null) loadingFooter.setNoMoreData(false);
            // Must be false before showSubList so the sub page's result lands in the else branch
            // below.
            mainListActive = false;
            showSubList();
        } else {
            // e and d stay hidden until the sub list's first page actually has rows.
            if (requestedPage == 1 && data.getInfoList() != null && !data.getInfoList().isEmpty()) {
                getBinding().e.setVisibility(View.VISIBLE);
                getBinding().d.setVisibility(View.VISIBLE);
            }
            if (subAdapter == null) return;
            subAdapter.setLoadingMore(hasMore);
            subAdapter.replaceOrAppend(requestedPage == 1, data.getInfoList());
            if (subAdapter.isLoadingMore()) {
                subAdapter.setPage(requestedPage + 1);
                if (refreshLayout != null) refreshLayout.finishLoadMore(true);
                if (loadingFooter != null) loadingFooter.setNoMoreData(false);
                return;
            }
            // Both lists are exhausted: paging ends and the sub list shows its no-more marker.
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
            if (loadingFooter != null) loadingFooter.setNoMoreData(true);
            subAdapter.addNoMore();
        }
    }

    private void resetAndLoad() {

        if (getBinding() == null) {
            return;
        }

        mainLastLoadPosition = 0;
        subLastLoadPosition = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        getBinding().e.setVisibility(View.GONE);
        getBinding().d.setVisibility(View.GONE);

        if (subAdapter != null) {
            subAdapter.reset();
        }
        if (!refreshing && mainAdapter != null) {
            mainAdapter.reset();
            mainAdapter.clearItems();
        }

        // The increment comes before loadMainPage so the new request captures the new generation;
        // clearing the flags lets it start even if an older request never answered.
        loadGeneration++;
        mainLoading = false;
        subLoading = false;
        loadMainPage();
    }

    private void fallBackToSubList() {
        // Set first so applyPageResult routes the sub page to the sub branch.
        mainListActive = false;
        refreshMainList();
        showSubList();
    }

    private void refreshMainList() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        // The first argument is true only while the main adapter is still on page 1.
        mainAdapter.replaceOrAppend(mainAdapter.getPage() == 1, null);
    }

    private void showSubList() {
        if (getBinding() == null) {
            return;
        }
        // Hidden again until applyPageResult sees a non-empty sub page 1.
        getBinding().e.setVisibility(View.GONE);
        getBinding().d.setVisibility(View.GONE);
        loadSubPage();
    }


    /**
     * Lets the host react to vertical scrolling of b; no scroll values are passed.
     */
    public interface ScrollListener {
        void onScroll();
    }

}
