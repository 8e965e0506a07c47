/*
 * Shows enterprises for a recruiting search tab in two stages. The first stage lists filtered or
 * location-based enterprises. Once that runs out, a second paged list appears under a
 * recommendation title. Loading starts from finishRefresh, which builds a new repository and calls
 * reloadData; that method clears both adapters and requests page one of the first stage. The
 * inSearchMode flag records the active stage, and callbacks, scroll listeners and loadMore all
 * branch on it. It turns false when the first stage fails, comes back empty or reaches its last
 * page; resetToListPage then requests the second stage, passing the ids joined by the first
 * stage's adapter.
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

import res.ColorIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import app.util.PaintFactory;
import util.SiteConfigUtil;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitListEnterpriseAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitSearchEnterpriseAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import callback.ResultCallback;

public class RecruitSearchEnterpriseTabFragment extends BaseTabFragment {
    private LoadingFooter loadingFooter;
    private Context context;
    private RecyclerView searchRecycler;
    private RecruitSearchEnterpriseAdapter searchAdapter;
    private TextView searchTitle;
    private RecyclerView listRecycler;
    private RecruitListEnterpriseAdapter listAdapter;
    private TextView emptyView;
    private LinearLayoutManager searchLayoutManager;
    private LinearLayoutManager listLayoutManager;
    /**
     * Last visible position that started a first-stage load; the scroll listener only fires when
     * the position differs from this, so one position cannot send two requests in a row.
     * reloadData and resetViews set it back to 0.
     */
    private int lastSearchPosition = 0;
    private int lastListPosition = 0;
    /**
     * Chooses requestNearbyEnterprises over requestEnterprises; read on every first-stage request,
     * so a change applies from the next request.
     */
    private boolean useLocation = false;
    private RecruitFilterParams filterParams;
    private SmartRefreshLayout refreshLayout;
    private RecruitRepository dataLoader;
    /**
     * Starts true so the first pages go to the search adapter; switchToListMode,
     * handleEnterprisePage and loadMoreSearch set it false, and the first-stage callbacks set it
     * true again.
     */
    private boolean inSearchMode = true;
    private String emptyText;
    private String recommendTitle;
    private UserTakeoutAddressResp takeoutAddress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 父类不需要刷新
        super.setRefreshEnabled(false);
        // Cached here and used later for inflation, site config, adapters, dividers and the
        // repository.
        this.context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutIds.fragment_recruit_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onTabViewCreated(view);
    }

    @Override
    protected void onReloadData() {
        TextSiteConfigResp siteConfig = SiteConfigUtil.getSiteConfig(context);
        // Without a site config, both texts fall back to string resources.
        emptyText = siteConfig == null ? getString(StringIds.empty_list) : siteConfig.getTextLoadNothing();
        recommendTitle = siteConfig == null ? getString(StringIds.recommend_enterprises) : siteConfig.getTextRecommendEnterprise();
    }

    /**
     * Order matters: the texts must exist before initRecyclerViews puts them on views, and
     * finishRefresh comes last because reloadData returns early while the recyclers are still
     * null.
     */
    @Override
    public void onTabViewCreated(View view) {
        // 标题
        onReloadData();
        // 列表数据
        initRecyclerViews(view);
        // 关闭刷新
        finishRefresh();
    }

    /**
     * Closes the first stage after an error or empty reply. On page one it refreshes the search
     * adapter with null and hides the empty text, since the second stage is requested next; on
     * later pages it appends null instead. finishLoadMore(false) reports the load as unsuccessful.
     */
    private void handleSearchFailure() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (searchAdapter.getPage() == 1) {
            searchAdapter.refresh(null);
            emptyView.setVisibility(View.GONE);
        } else {
            searchAdapter.appendList(null);
        }
    }

    /**
     * Shared page handler for both stages, routed by inSearchMode.
     */
    private void handleEnterprisePage(PageRecruitEnterpriseResp response) {
        if (response == null) {
            return;
        }
        PageInfoResp pageInfo = response.getPageInfo();
        // Without page info, the adapter's own page number is used, and hasMore below becomes
        // false.
        int page = pageInfo == null ? searchAdapter.getPage() : pageInfo.getCurrentPage();
        // Example: currentPage 2 of totalPage 3 gives hasMore true and the next request asks for
        // page 3; currentPage 3 of 3 gives false.
        boolean hasMore = pageInfo != null && page < pageInfo.getTotalPage();
        if (inSearchMode) {
            searchTitle.setVisibility(View.GONE);
            listRecycler.setVisibility(View.GONE);
            searchAdapter.setLoadingMore(hasMore);
            // Tells the adapter whether this reply is page one.
            searchAdapter.updateList(page == 1, response.getEnterpriseList());
            if (searchAdapter.isLoadingMore()) {
                searchAdapter.setPage(page + 1);
                if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishLoadMore(true);
                }
                emptyView.setVisibility(View.GONE);
                return;
            }
            // First stage has no further pages: it ends here and the second stage is requested
            // straight away.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
            inSearchMode = false;
            resetToListPage();
            return;
        }
        // The second stage's title and list become visible only once one of its pages arrives.
        searchTitle.setVisibility(View.VISIBLE);
        listRecycler.setVisibility(View.VISIBLE);
        listAdapter.setLoadingMore(hasMore);
        listAdapter.setList(page == 1, response.getEnterpriseList());
        if (listAdapter.isLoadingMore()) {
            listAdapter.setPage(page + 1);
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(true);
            }
            emptyView.setVisibility(View.GONE);
            return;
        }
        // Last page of the second stage: load-more is closed for good, the footer is hidden and
        // the empty text is shown below the list.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (loadingFooter != null) {
            loadingFooter.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * On page one the whole second stage is hidden. The empty text is shown only when
     * isResultEmpty() on the search adapter returns false. On later pages, null is appended and
     * the load is reported as unsuccessful, so it can be retried.
     */
    private void handleListFailure() {
        if (listAdapter.getPage() == 1) {
            searchTitle.setVisibility(View.GONE);
            listRecycler.setVisibility(View.GONE);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setVisibility(View.GONE);
            }
            emptyView.setVisibility(searchAdapter.isResultEmpty() ? View.GONE : View.VISIBLE);
            return;
        }
        listAdapter.appendList(null);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Both recyclers get the same layout manager type and divider settings; each has its own
     * scroll listener that asks for the next page of its stage.
     */
    private void initRecyclerViews(View view) {
        searchRecycler = (RecyclerView) requireViewById(view, ViewIds.recruit_search_recycler);
        searchLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        searchRecycler.setLayoutManager(searchLayoutManager);

        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.divider, 9.0F))
                .marginPaint(PaintFactory.createResColorPaint(context, ColorIds.divider, 9.0F))
                .showLastDivider(true)
                .build();
        searchRecycler.addItemDecoration(itemDecoration);

        searchAdapter = new RecruitSearchEnterpriseAdapter(context);
        searchRecycler.setAdapter(searchAdapter);
        searchAdapter.setItemClickListener((groupIndex, childIndex, item) -> {
            onSearchItemClick(groupIndex, childIndex, item);
        });

        searchRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires a load when the last visible position equals the item count minus five.
                // Example: with 20 items, reaching position 15 calls loadMoreSearch once. With
                // fewer than five items the target is negative and never matches.
                int lastVisibleItemPosition = searchLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition < 0) return;
                if (lastSearchPosition != lastVisibleItemPosition) {
                    if (lastVisibleItemPosition == searchAdapter.getItemCount() - 5) {
                        lastSearchPosition = lastVisibleItemPosition;
                        RecruitSearchEnterpriseTabFragment.this.loadMoreSearch();
                    }
                }
            }
        });

        listRecycler = (RecyclerView) requireViewById(view, ViewIds.recycler);
        listLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        listRecycler.setLayoutManager(listLayoutManager);
        itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.divider, 9.0F))
                .marginPaint(PaintFactory.createResColorPaint(context, ColorIds.divider, 9.0F))
                .showLastDivider(true)
                .build();
        listRecycler.addItemDecoration(itemDecoration);

        listAdapter = new RecruitListEnterpriseAdapter(context);
        // 不需要显示招聘方
        listAdapter.setHideRecruiter(true);
        listRecycler.setAdapter(listAdapter);
        listAdapter.setItemClickListener((groupIndex, childIndex, item) -> {
            onListItemClick(groupIndex, childIndex, item);
        });

        listRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same trigger as the first list, tracked separately through lastListPosition and
                // calling loadMoreList.
                int lastVisibleItemPosition = listLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition < 0) return;
                if (lastListPosition != lastVisibleItemPosition) {
                    if (lastVisibleItemPosition == listAdapter.getItemCount() - 5) {
                        lastListPosition = lastVisibleItemPosition;
                        RecruitSearchEnterpriseTabFragment.this.loadMoreList();
                    }
                }
            }
        });
        // Title and empty text come from onReloadData; the empty text stays hidden until a stage
        // has nothing more to show.
        searchTitle = (TextView) requireViewById(view, ViewIds.recruit_enterprise_search_title);
        searchTitle.setText(recommendTitle);
        emptyView = (TextView) requireViewById(view, ViewIds.empty);
        // 配置
        emptyView.setText(emptyText);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Both click handlers open the item's URL through openLoadPage; the group and child indices do
     * not affect the result.
     */
    private void onSearchItemClick(int groupIndex, int childIndex, RecruitEnterpriseResp item) {
        openLoadPage(item.getUrl());
    }

    private void onListItemClick(int groupIndex, int childIndex, RecruitEnterpriseResp item) {
        openLoadPage(item.getUrl());
    }


    /**
     * Requests the search adapter's current page with the filter list, or null when no filter is
     * set. A reply counts as empty when it is null, has no page info, has a negative total count,
     * or has a null or empty list; any of these, or an error, moves to the second stage.
     */
    private void requestEnterprises() {
        dataLoader.getEnterprisePageFiltered(searchAdapter.getPage(), filterParams == null ? null : filterParams.getEnterpriseServerParamList(), new ResultCallback<PageRecruitEnterpriseResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                switchToListMode();
            }

            @Override
            public void onSuccess(PageRecruitEnterpriseResp response) {
                if (response == null) {
                    switchToListMode();
                } else {
                    PageInfoResp pageInfo = response.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0 || response.getEnterpriseList() == null || response.getEnterpriseList().isEmpty()) {
                        switchToListMode();
                        return;
                    }
                    // Set before handling so the page goes to the first stage.
                    inSearchMode = true;
                    handleEnterprisePage(response);
                }
            }
        });
    }


    private void requestNearbyEnterprises() {
        // Without an address, empty strings are sent for latitude and longitude; empty replies and
        // errors are handled as in requestEnterprises.
        dataLoader.getNearbyEnterprisePage(searchAdapter.getPage(), filterParams == null ? null : filterParams.getEnterpriseServerParamList(), takeoutAddress == null ? "" : takeoutAddress.getLat(), takeoutAddress == null ? "" : takeoutAddress.getLng(), new ResultCallback<PageRecruitEnterpriseResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                switchToListMode();
            }

            @Override
            public void onSuccess(PageRecruitEnterpriseResp response) {
                if (response == null) {
                    switchToListMode();
                } else {
                    PageInfoResp pageInfo = response.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0 || response.getEnterpriseList() == null || response.getEnterpriseList().isEmpty()) {
                        switchToListMode();
                        return;
                    }
                    inSearchMode = true;
                    handleEnterprisePage(response);
                }
            }
        });
    }


    private void requestListPage() {
        // Asks for the list adapter's page and passes the ids joined by the search adapter; empty
        // replies and errors go to handleListFailure.
        dataLoader.getEnterprisePage(listAdapter.getPage(), searchAdapter.joinIds(), new ResultCallback<PageRecruitEnterpriseResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                handleListFailure();
            }

            @Override
            public void onSuccess(PageRecruitEnterpriseResp response) {
                if (response == null) {
                    handleListFailure();
                } else {
                    PageInfoResp pageInfo = response.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0 || response.getEnterpriseList() == null || response.getEnterpriseList().isEmpty()) {
                        handleListFailure();
                        return;
                    }
                    handleEnterprisePage(response);
                }
            }
        });
    }

    /**
     * Arguments are an empty bundle; settings come through the setters.
     */
    public static RecruitSearchEnterpriseTabFragment newInstance() {
        Bundle args = new Bundle();
        RecruitSearchEnterpriseTabFragment fragment = new RecruitSearchEnterpriseTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets both stages and starts a first-stage request from its first page. Scroll positions
     * and the no-more-data flag are reset even before the views exist, but without views it stops
     * there.
     */
    private void reloadData() {
        lastSearchPosition = 0;
        lastListPosition = 0;
        if (refreshLayout != null)
            refreshLayout.setNoMoreData(false);
        // UI尚未创建
        if (searchRecycler == null || listRecycler == null) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        // 隐藏推荐标题和列表
        searchTitle.setVisibility(View.GONE);
        listRecycler.setVisibility(View.GONE);
        // 清空数据
        searchAdapter.reset();
        listAdapter.reset();
        searchAdapter.clearItems();
        if (useLocation) {
            requestNearbyEnterprises();
        } else {
            requestEnterprises();
        }
    }

    /**
     * The flag is cleared first so later pages go to the second stage; then the first stage is
     * closed and the second is requested.
     */
    private void switchToListMode() {
        inSearchMode = false;
        handleSearchFailure();
        resetToListPage();
    }

    /**
     * Hides the second stage until its first page arrives and clears it before requesting.
     */
    public void resetToListPage() {
        searchTitle.setVisibility(View.GONE);
        listRecycler.setVisibility(View.GONE);
        listAdapter.clearItems();
        requestListPage();
    }


    /**
     * Forwards to the load-more method of the active stage.
     */
    public void loadMore() {
        if (inSearchMode) {
            loadMoreSearch();
        } else {
            loadMoreList();
        }
    }

    /**
     * Requests the next first-stage page while the adapter says more pages exist; otherwise ends
     * the load and switches to the second stage.
     */
    public void loadMoreSearch() {
        if (searchAdapter.isLoadingMore()) {
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
            if (useLocation) {
                requestNearbyEnterprises();
            } else {
                requestEnterprises();
            }
            return;
        }
        if (refreshLayout != null)
            refreshLayout.finishLoadMore();

        inSearchMode = false;
        resetToListPage();
    }

    /**
     * Requests the next second-stage page while more pages exist; otherwise closes load-more,
     * hides the footer and shows the empty text.
     */
    public void loadMoreList() {
        if (listAdapter.isLoadingMore()) {
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
            requestListPage();
            return;
        }
        if (refreshLayout != null)
            refreshLayout.finishLoadMoreWithNoMoreData();
        if (loadingFooter != null)
            loadingFooter.setVisibility(View.GONE);
        if (emptyView != null)
            emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts loading from page one, then clears the no-more-data flag and ends the refresh on
     * the injected layout.
     */
    public void finishRefresh() {
        onRefreshData();
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Same reset as reloadData without sending a request; each view and adapter is null-checked,
     * so it can run before the view exists.
     */
    public void resetViews() {
        lastSearchPosition = 0;
        lastListPosition = 0;
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
        if (refreshLayout != null)
            refreshLayout.setNoMoreData(false);
        if (searchTitle != null && listRecycler != null) {
            searchTitle.setVisibility(View.GONE);
            listRecycler.setVisibility(View.GONE);
        }
        if (searchAdapter != null && listAdapter != null) {
            searchAdapter.reset();
            listAdapter.reset();
            searchAdapter.clearItems();
        }

    }


    /**
     * Hidden when either stage ends with no more data.
     */
    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }


    public void setUseLocation(boolean useLocation) {
        this.useLocation = useLocation;
    }

    public void setFilterParams(RecruitFilterParams filterParams) {
        this.filterParams = filterParams;
    }

    /**
     * Answers for the stage that is currently active; false before the adapters exist.
     */
    public boolean canLoadMore() {
        if (inSearchMode) {
            return searchAdapter != null && searchAdapter.isLoadingMore();
        } else {
            return listAdapter != null && listAdapter.isLoadingMore();
        }
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Read on each nearby request for latitude and longitude.
     */
    public void setTakeoutAddress(UserTakeoutAddressResp takeoutAddress) {
        this.takeoutAddress = takeoutAddress;
    }

    /**
     * A new repository is built on each refresh before reloading.
     */
    @Override
    protected void onRefreshData() {
        // 初始化 repo
        dataLoader = new RecruitRepository(context);
        reloadData();
    }
}
