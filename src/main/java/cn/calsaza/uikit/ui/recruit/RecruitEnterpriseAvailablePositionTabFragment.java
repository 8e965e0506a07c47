/*
 * Shows one page-by-page list of an enterprise's open positions inside a tab, loading more when
 * the user scrolls near the end. onViewCreated builds the list, then onRefreshData starts the
 * first request and onReloadData applies site-config texts, so the adapter exists before either
 * uses it. Each response goes to bindPositionPage, which sets the adapter's more-available flag
 * and next page; loadMore reads that flag to fetch or show the end text. Any failed, empty or
 * malformed response goes to resetListState instead. An optional SmartRefreshLayout and retry
 * listener come from the host; every refresh-layout call checks it for null.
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitEnterpriseDetailAvailablePositionAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.FragmentRecruitEnterpriseAvailablePositionTabBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import callback.ResultCallback;

public class RecruitEnterpriseAvailablePositionTabFragment extends BaseTabBindingFragment<FragmentRecruitEnterpriseAvailablePositionTabBinding> {

    /**
     * Argument key built from the class's simple name; newInstance writes it and onCreate reads
     * it.
     */
    private static final String ENTERPRISE_ID_ARG = RecruitEnterpriseAvailablePositionTabFragment.class.getSimpleName() + ".enterpriseId";

    private Context context;

    private LinearLayoutManager layoutManager;
    /**
     * Index of the last item when a load was last triggered; reset to 0 by refreshPositions so
     * scrolling can trigger loads again from the top.
     */
    private int lastLoadPosition = 0;

    private SmartRefreshLayout refreshLayout;
    private RecruitEnterpriseDetailAvailablePositionAdapter positionAdapter;
    private RecruitRepository positionPresenter;

    private RetryListener retryListener;
    private String enterpriseId = "";

    public static RecruitEnterpriseAvailablePositionTabFragment newInstance(String enterpriseId) {
        Bundle args = new Bundle();
        args.putString(ENTERPRISE_ID_ARG, enterpriseId);
        RecruitEnterpriseAvailablePositionTabFragment fragment = new RecruitEnterpriseAvailablePositionTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentRecruitEnterpriseAvailablePositionTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentRecruitEnterpriseAvailablePositionTabBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Bundle args = getArguments();
        // Missing arguments or a missing key leave the id as an empty string, which is still sent
        // to the repository.
        enterpriseId = args != null ? args.getString(ENTERPRISE_ID_ARG, "") : "";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter built in onTabViewCreated is used by refreshPositions and
        // onReloadData.
        onTabViewCreated(getBinding().getRoot());
        onRefreshData();
        onReloadData();
    }

    @Override
    public void onTabViewCreated(View mContentView) {
        getBinding().generatePosterLayout.setOnClickListener(this::onEmptyClick);
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().positionRecyclerView.setLayoutManager(layoutManager);

        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdThird, 11f))
                .edgePaint(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdThird, 11f))
                .showLastDivider(true)
                .build();
        getBinding().positionRecyclerView.addItemDecoration(decoration);

        positionAdapter = new RecruitEnterpriseDetailAvailablePositionAdapter(context);
        getBinding().positionRecyclerView.setAdapter(positionAdapter);
        positionAdapter.setOnClickItemListener(this::onPositionClick);
        getBinding().positionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition < 0) {
                    return;
                }

                // Until the list grows, a load fires once, however far the list scrolls.
                if (lastVisibleItemPosition <= lastLoadPosition) {
                    return;
                }

                // Fires once the last visible index reaches item count minus 5 or beyond: with
                // 20 items, from index 15 on.
                if (lastVisibleItemPosition >= positionAdapter.getItemCount() - 5) { //5、如果剩余5条没有显示，则进行下一页请求
                    // Storing the last index means the next load needs more items: with 20 items
                    // it becomes 19, and after a page of 20 more, a load fires again only at index
                    // 35 of 40.
                    lastLoadPosition = positionAdapter.getItemCount() - 1;
                    loadMore();
                }
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // A new repository is created on every refresh before the first page is requested.
        positionPresenter = new RecruitRepository(context);
        refreshPositions();
    }

    @Override
    protected void onReloadData() {
        super.onReloadData();
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if(getBinding() != null) {
            // Site-config texts take priority; the string resources are used only when no config
            // is stored.
            getBinding().noMoreText.setText(siteConfig == null ? getString(ResourceIds.loadNothing) : siteConfig.getTextLoadNothing());
            getBinding().generatePosterText.setText(siteConfig == null ? getString(ResourceIds.generateEnterpriseMiniPoster) : siteConfig.getTextGenerateEnterpriseMiniPoster());
        }

        if(positionAdapter != null) {
            positionAdapter.setSiteConfig(siteConfig);
        }
    }

    /**
     * 刷新岗位列表;
     */
    private void refreshPositions() {
        // Clears the end-of-list state so the first page starts fresh; the adapter is reset and
        // emptied before the request, so old rows do not show with the new ones.
        lastLoadPosition = 0;
        if(getBinding() != null) {
            getBinding().noMoreText.setVisibility(View.GONE);
        }
        if(refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        positionAdapter.reset();
        positionAdapter.clearItems();
        loadPositions();
    }

    /**
     * 加载更多岗位数据;
     */
    public void loadMore(){
        if(getBinding() == null) {
            return;
        }
        // The adapter's loading-more flag holds whether more pages exist, as set by
        // bindPositionPage; when false, no request is made and the end text is shown.
        if(positionAdapter.isLoadingMore()) {
            getBinding().noMoreText.setVisibility(View.GONE);
            loadPositions();
        }else{
            if(refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            getBinding().noMoreText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载岗位数据;
     */
    private void loadPositions() {
        // Requests whatever page the adapter currently holds; bindPositionPage advances it only
        // after a page loads successfully.
        positionPresenter.getCompanyPositionPage(enterpriseId, positionAdapter.getPage(), new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                handleLoadFailure();
            }

            @Override
            public void onSuccess(PageRecruitPositionResp pageRecruitPositionResp) {
                if(pageRecruitPositionResp == null) {
                    handleLoadFailure();
                    return;
                }

                PageInfoResp pageInfoResp = pageRecruitPositionResp.getPageInfo();
                // A negative total count is treated like a missing page info and reported as a
                // failure.
                if(pageInfoResp == null || pageInfoResp.getTotalCount() < 0) {
                    handleLoadFailure();
                    return;
                }

                // An empty list also counts as a failure, so a first page with no positions clears
                // the list and hides the poster entry.
                if(pageRecruitPositionResp.getPositionList() == null || pageRecruitPositionResp.getPositionList().isEmpty()) {
                    handleLoadFailure();
                    return;
                }

                bindPositionPage(pageRecruitPositionResp);
            }
        });
    }

    private void handleLoadFailure() {
        resetListState();
    }

    private void resetListState() {
        if(getBinding() == null){
            return;
        }
        if(refreshLayout != null){
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        // On the first page, the list is emptied and marked as having no more data. On later
        // pages, existing rows stay, and the page number is not advanced, so a later loadMore asks
        // for the same page again.
        if(positionAdapter.getPage() == 1) {
            positionAdapter.refresh(null);
            if(refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            getBinding().noMoreText.setVisibility(View.GONE);
            getBinding().generatePosterLayout.setVisibility(View.GONE);
        }else {
            positionAdapter.appendItems(null);
            getBinding().noMoreText.setVisibility(View.GONE);
        }
    }

    private void bindPositionPage(PageRecruitPositionResp data) {

        if(data == null || getBinding() == null) {
            return;
        }

        PageInfoResp pageInfo = data.getPageInfo();
        // Falls back to the adapter's page when the response has no page info; canLoadMore is then
        // false.
        final int page = pageInfo == null ? positionAdapter.getPage() : pageInfo.getCurrentPage();

        // Example: current page 2 of 3 gives true and the next request asks for page 3; page 3 of
        // 3 gives false and shows the end text.
        boolean canLoadMore = pageInfo != null && page < pageInfo.getTotalPage();

        if(page == 1) {
            getBinding().generatePosterLayout.setVisibility(View.VISIBLE);
        }
        positionAdapter.setLoadingMore(canLoadMore);

        // The first argument tells the adapter whether this is the first page.
        positionAdapter.bindItems(page == 1, data.getPositionList());
        if(positionAdapter.isLoadingMore()) {
            positionAdapter.setPage(page + 1);
            if(refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(true);
            }
            getBinding().noMoreText.setVisibility(View.GONE);
        }else {
            if(refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            getBinding().noMoreText.setVisibility(View.VISIBLE);
        }
    }

    private void onPositionClick(int viewId, int itemId, RecruitPositionResp model) {
        RecruitPositionDetailActivity.open(getActivity(), model.getId(), true);
    }

    private void onEmptyClick(View v) {
        // The fast-click check on the poster layout drops rapid repeated taps before the retry
        // listener is called.
        if(getBinding() == null || CommonUtil.isFastClick(getBinding().generatePosterLayout)){
            return;
        }

        if(retryListener != null){
            retryListener.onRetry();
        }
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Lets the host check whether another page can be requested; false before the adapter is
     * created.
     */
    public boolean canLoadMore() {
        return positionAdapter != null && positionAdapter.isLoadingMore();
    }

    public interface RetryListener{
        void onRetry();
    }

}
