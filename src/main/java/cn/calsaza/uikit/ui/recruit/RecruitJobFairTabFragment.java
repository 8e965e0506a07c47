/*
 * Shows a paged list of job fairs of one type, live (10) or internet (11), fetched through
 * RecruitRepository and drawn by RecruitJobFairAdapter, whose page counter and loading-more flag
 * drive every request. A full load starts from finishRefreshing or setArea, which clear the
 * adapter and call requestData. The callback routes each response to handleLoadSuccess, which
 * advances the page, or to handleLoadFailure. Further pages come from the scroll listener or the
 * public loadMore, and the optional refresh layout, footer, city and footer listener are handed in
 * through setters. Only live fairs are filtered by city code.
 */
package cn.calsaza.uikit.ui.recruit;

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

import api2.RecruitRepository;

import res.StringIds;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.FragmentRecruitJobFairTabBinding;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import callback.ResultCallback;

/**
 * 招聘会列表 <p>
 *
 */
public class RecruitJobFairTabFragment extends BaseTabBindingFragment<FragmentRecruitJobFairTabBinding> {

    /**
     * Footer and refresh layout are set from outside and may stay null, so every use below is
     * null-checked.
     */
    @Nullable
    private LoadingFooter footer;
    @Nullable
    private SmartRefreshLayout refreshLayout;
    /**
     * Created anew in onRefreshData, so requestData must not run before the first refresh.
     */
    private RecruitRepository jobFairRepository;

    /**
     * Position that last triggered a preload, kept so the same scroll position never fires twice;
     * reset to 0 whenever the list is cleared.
     */
    private int lastRequestedPosition = 0;

    /**
     * Only cityCode reaches a request, and only for live fairs; cityName is just displayed.
     */
    @Nullable
    private String cityCode, cityName;
    @Nullable
    private OnFooterClickListener footerClickListener;


    /**
     * Argument keys are prefixed with the class's simple name, e.g.
     * "RecruitJobFairTabFragment.jobFairType".
     */
    private static final String ARG_JOB_FAIR_TYPE = RecruitJobFairTabFragment.class.getSimpleName() + ".jobFairType";
    private static final String ARG_IS_DEFAULT_LOAD_DATA = RecruitJobFairTabFragment.class.getSimpleName() + ".isDefaultLoadData";

    private RecruitJobFairAdapter adapter;
    private LinearLayoutManager layoutManager;

    private Context context;
    /**
     * 招聘会类型 (10: live, 11: internet)
     */
    private int jobFairType;
    /**
     * When false, onViewCreated skips onTabViewCreated, so no views are set up and nothing loads
     * there.
     */
    private boolean loadDataByDefault;

    /**
     * Filled by onReloadData, which must run before initViews puts them on screen.
     */
    private String emptyText, liveJobFairHint, internetJobFairHint;

    /**
     * On the first page the list is emptied with refresh(null), no-more-data is set and the footer
     * and the emptyText view are hidden. On later pages loading stays possible and nothing is
     * appended, so scrolling can retry.
     */
    private void handleLoadFailure() {
        if (getBinding() == null) {
            return;
        }
        if (adapter.getPage() == 1) {
            if (refreshLayout != null) refreshLayout.finishLoadMoreWithNoMoreData();
            if (footer != null) footer.setVisibility(View.GONE);

            adapter.refresh(null);

            getBinding().i.setVisibility(View.GONE);
        } else {
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(false);
            }
            adapter.appendItems(null);
        }
    }

    /**
     * Page numbers come from the server when present, else from the adapter's own counter.
     */
    private void handleLoadSuccess(@NonNull PageRecruitJobFairResp resp) {
        if (getBinding() == null || resp == null) {
            return;
        }
        final PageInfoResp pageInfo = resp.getPageInfo();

        final int currentPage = pageInfo == null ? adapter.getPage() : pageInfo.getCurrentPage();
        // Without page info there is never a next page. For example, currentPage 2 of totalPage 3
        // keeps loading on, while 3 of 3 stops it.
        final boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();

        adapter.setLoadingMore(hasMore);
        // Page 1 replaces the list and any later page is appended, so a repeated page-1 response
        // never duplicates items.
        adapter.setData(currentPage == 1, resp.getJobFairList());


        // The adapter's counter moves to the next page only here, so a failed request retries the
        // same page.
        if (adapter.isLoadingMore()) {
            adapter.setPage(currentPage + 1);
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(true);
            }

            getBinding().i.setVisibility(View.GONE);
        } else {
            // Last page reached: the refresh layout is told there is no more data, the footer is
            // hidden, and the emptyText view is shown.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (footer != null) footer.setVisibility(View.GONE);

            if (getBinding() != null) getBinding().i.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected FragmentRecruitJobFairTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentRecruitJobFairTabBinding.inflate(inflater, container, false);
    }

    /**
     * Requires onReloadData to have filled the texts and onCreate to have set context and
     * jobFairType; it creates the adapter that every later load reads.
     */
    private void initViews(View fragmentView) {

        getBinding().i.setText(emptyText);
        getBinding().h.setText(liveJobFairHint);
        getBinding().f.setText(internetJobFairHint);

        getBinding().g.setOnClickListener(view -> onFooterClick(view));

        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().e.setLayoutManager(layoutManager);
        adapter = new RecruitJobFairAdapter(context, this.jobFairType);

        getBinding().e.setAdapter(adapter);
        adapter.setOnClickItemListener((position, viewType, item) -> onItemClick(position, viewType, item));


        getBinding().e.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A negative position means nothing is laid out yet.
                int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();

                if (lastVisibleItemPos < 0) {
                    return;
                }

                // 距离列表末尾 5 项时预加载下一页
                if (lastRequestedPosition != lastVisibleItemPos) {
                    // Fires only on the exact position five before the end. With 20 items, index
                    // 15 triggers it; after the next page grows the list to 40, index 35 does.
                    if (lastVisibleItemPos == (adapter.getItemCount() - 5)) {
                        lastRequestedPosition = lastVisibleItemPos;
                        tryLoadNextPage();
                    }
                }

            }
        });


        getBinding().i.setVisibility(View.GONE);


        // 增加城市选择
        if (jobFairType == 11) {
            // Internet fairs show the c view and hide the city row; live fairs show the stored
            // site city in g, which is hidden when that name is empty.
            if (getBinding() != null) {
                getBinding().d.setVisibility(View.GONE);
                getBinding().c.setVisibility(View.VISIBLE);

            }

        } else {
            if (getBinding() != null) {
                getBinding().c.setVisibility(View.GONE);
                String cityName = SiteCityUtils.getCityName(context);
                getBinding().g.setText(cityName);
                getBinding().g.setVisibility(TextUtils.isEmpty(cityName) ? View.GONE : View.VISIBLE);
                getBinding().d.setVisibility(View.VISIBLE);
            }

        }

    }

    private void onFooterClick(View footerView) {
        if (footerClickListener != null) {
            footerClickListener.onClick();
        }
    }

    /**
     * Any type other than 10 or 11 opens nothing.
     */
    private void onItemClick(int position, int viewType, RecruitJobFairResp jobFair) {
        switch (jobFairType) {
            case 10:
                RecruitLiveJobFairDetailActivity.open(getActivity(), jobFair.getId());
                break;
            case 11:
                RecruitInternetJobFairDetailActivity.open(getActivity(), jobFair.getId());
                break;
        }
    }

    /**
     * Both branches share one rule: a null body, missing page info, a negative total count, or a
     * null or empty list counts as a failure, so an empty page 1 clears the list through
     * handleLoadFailure.
     */
    private void requestData() {
        if (jobFairType != 11) {
            jobFairRepository.getJobFairsByParam(cityCode, adapter.getPage(), new ResultCallback<PageRecruitJobFairResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    onLoadError();
                }

                @Override
                public void onSuccess(PageRecruitJobFairResp jobFairResp) {
                    if (jobFairResp == null) {
                        onLoadError();
                        return;
                    }
                    PageInfoResp pageInfo = jobFairResp.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        onLoadError();
                    } else {
                        if (jobFairResp.getJobFairList() == null || jobFairResp.getJobFairList().isEmpty()) {
                            onLoadError();
                        } else {
                            handleLoadSuccess(jobFairResp);
                        }
                    }
                }
            });
        } else {
            // Internet fairs are paged without a city filter.
            jobFairRepository.getJobFairPage(adapter.getPage(), new ResultCallback<PageRecruitJobFairResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    onLoadError();
                }

                @Override
                public void onSuccess(PageRecruitJobFairResp jobFairResp) {
                    if (jobFairResp == null) {
                        onLoadError();
                        return;
                    }
                    PageInfoResp pageInfo = jobFairResp.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        onLoadError();
                    } else {
                        if (jobFairResp.getJobFairList() == null || jobFairResp.getJobFairList().isEmpty()) {
                            onLoadError();
                        } else {
                            handleLoadSuccess(jobFairResp);
                        }
                    }
                }
            });
        }
    }

    public void loadMore() {
        tryLoadNextPage();
    }

    /**
     * Requests only while the adapter reports more pages; otherwise it repeats the end-of-list
     * state that handleLoadSuccess sets.
     */
    public void tryLoadNextPage() {

        if (getBinding() == null) {
            return;
        }
        if (adapter.isLoadingMore()) {
            getBinding().i.setVisibility(View.GONE);


            requestData();
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (footer != null) {
                footer.setVisibility(View.GONE);
            }

            if (getBinding() != null) getBinding().i.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Starts a fresh load through onRefreshData, then ends the refresh animation at once, without
     * waiting for the response.
     */
    public void finishRefreshing() {
        onRefreshData();
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishRefresh();
        }
        if (footer != null) {
            footer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Ignored entirely, city included, when there is no binding; otherwise it stores the city and
     * reloads from page 1.
     */
    public void setArea(@Nullable String cityCode, @Nullable String cityName) {

        if (getBinding() == null) {
            return;
        }
        this.cityCode = cityCode;
        this.cityName = cityName;
        getBinding().g.setText(cityName);

        resetData();


    }

    /**
     * Unlike resetData, this clears without requesting and tolerates an adapter that does not
     * exist yet.
     */
    public void clearList() {
        this.lastRequestedPosition = 0;
        if (getBinding() != null) {
            getBinding().i.setVisibility(View.GONE);
        }

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (footer != null) {
            footer.setVisibility(View.VISIBLE);
        }

        if (adapter != null) {
            adapter.reset();
            adapter.clearItems();
        }

    }

    /**
     * The adapter is reset before clearing so the request below asks for its starting page.
     */
    private void resetData() {

        if (getBinding() == null) {
            return;
        }
        this.lastRequestedPosition = 0;
        getBinding().i.setVisibility(View.GONE);

        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        adapter.reset();
        adapter.clearItems();



        requestData();
    }

    private void onLoadError() {
        handleLoadFailure();


    }

    @Override
    protected void onRefreshData() {
        // A new repository on every refresh, built from the context captured in onCreate.
        jobFairRepository = new RecruitRepository(context);
        resetData();
    }

    public void setFooter(@Nullable LoadingFooter footer) {
        this.footer = footer;
    }

    /**
     * Stores the city without reloading or updating the text; it takes effect on the next request.
     */
    public void setCityInfo(@Nullable String cityCode, @Nullable String cityName) {
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public void setFooterClickListener(@Nullable OnFooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setRefreshLayout(@Nullable SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * False before initViews has created the adapter.
     */
    public boolean canLoadMore() {
        return adapter != null && adapter.isLoadingMore();
    }

    @Override
    protected void onReloadData() {

        // Site-configured texts win; the bundled string resources are used only when no site
        // config is stored.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);

        emptyText = siteConfig == null ? getString(StringIds.text_load_nothing) : siteConfig.getTextLoadNothing();
        liveJobFairHint = siteConfig == null ? getString(StringIds.text_live_job_fair_hint) : siteConfig.getTextLiveJobFairHint();
        internetJobFairHint = siteConfig == null ? getString(StringIds.text_internet_job_fair_hint) : siteConfig.getTextInternetJobFairHint();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With default loading off, onTabViewCreated is not called from here.
        if (loadDataByDefault) {
            onTabViewCreated(view);
        }
    }

    @Override
    public void onTabViewCreated(View view) {
        onReloadData();
        initViews(view);

        // Runs last because it needs the adapter from initViews and triggers the first request.
        finishRefreshing();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's refresh is turned off here.
        super.setRefreshEnabled(false);

        context = getContext();

        Bundle arguments = getArguments();

        // A missing argument bundle means a live list (10) that does not load by default.
        jobFairType = arguments != null ? arguments.getInt(ARG_JOB_FAIR_TYPE, 10) : 10;
        loadDataByDefault = arguments != null && arguments.getBoolean(ARG_IS_DEFAULT_LOAD_DATA, false);
    }

    /**
     * Arguments go through the bundle so onCreate can read them back when the fragment is
     * recreated.
     */
    public static RecruitJobFairTabFragment newInstance(int jobFairType, boolean loadDataByDefault) {
        RecruitJobFairTabFragment fragment = new RecruitJobFairTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_JOB_FAIR_TYPE, jobFairType);
        bundle.putBoolean(ARG_IS_DEFAULT_LOAD_DATA, loadDataByDefault);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface OnFooterClickListener {
        void onClick();
    }

}
