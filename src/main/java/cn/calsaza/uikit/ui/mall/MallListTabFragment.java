/*
 * Shows one tab of a mall listing: tabs 1 and 2 page through commodities and tab 3 through
 * businesses, filtered by MallCommodityParams or MallStoreParams. Loading starts in
 * onTabViewCreated, which binds the two list views and calls loadData. loadData shows a response
 * the host cached, if one was set, and otherwise requests page 1. A failed or rejected main
 * response sets showingBusinessList to false, clears the main list and requests an unfiltered
 * recommendation list instead. loadMore reads currentPage, showingBusinessList and the list views'
 * load-more flags to pick the next request, and the optional SmartRefreshLayout is told when each
 * page ends.
 */
package cn.calsaza.uikit.ui.mall;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.MallApi;

import callback.ResultCallback;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;

import cn.calsaza.nativeui.server.resp.MallModuleConfigResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageMallListBusinessResp;
import cn.calsaza.nativeui.server.resp.PageMallListCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.MallCommodityParams;
import cn.calsaza.uikit.model.MallStoreParams;
import cn.calsaza.uikit.ui.mall.widget.MallListRecommendView;
import cn.calsaza.uikit.ui.mall.widget.MallListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.LayoutIds;
import res.ViewIds;

public class MallListTabFragment extends BaseTabFragment {

    /**
     * Main list for the filtered results; it is shown while showingBusinessList is true and is
     * bound in bindViews, so it stays null until onTabViewCreated runs (or onViewCreated on a
     * first-page tab).
     */
    private MallListView listView;
    /**
     * Fallback list shown after onLoadError; it is hidden whenever a main-list page is displayed.
     */
    private MallListRecommendView recommendListView;

    /**
     * Taken from getContext in onCreate and reused for preferences, inflation and dp conversion,
     * so those calls assume onCreate has already run.
     */
    private Context context;
    private MallApi mallApi;

    /**
     * Footer telling the user there are no more pages; shown when the active list has no next page
     * and hidden while one exists.
     */
    private TextView noMoreView;
    // 选项卡类型，该页面展示的内容根据选项卡类型展示：1、2为商品列表，3为商家列表
    private int tabType;
    // 是否是第一页显示
    private boolean isFirstPage = false;
    // 为true时展示主列表，无结果时切换为推荐列表
    private boolean showingBusinessList = true;

    /**
     * Filters for tab 3 requests; while null, each filter is sent as an empty string and the city
     * flag as false.
     */
    private MallStoreParams storeParams;
    /**
     * Filters for tab 1 and 2 requests, with the same empty-string and false defaults while null.
     */
    private MallCommodityParams commodityParams;
    /**
     * Re-read from LocationPrefs at the start of every request method, so a change in the stored
     * values reaches the next page request.
     */
    private String cityId;
    private String userId;

    private boolean loadMoreAllowed = false;
    private String moduleUrl;
    /**
     * Next page to request, counting from 1; a displayed page sets it from the server's page info
     * and then advances it by one when more pages exist.
     */
    private int currentPage = 1;

    /**
     * Responses a host can hand over before the views exist; loadData shows each one once and then
     * clears it, so later loads go to the server.
     */
    private PageMallListBusinessResp cachedBusinessResp = null;
    private PageMallListCommodityResp cachedCommodityResp = null;
    private PageMallListCommodityResp cachedRecommendResp = null;
    /**
     * Supplied by the host through setRefreshLayout and may be null, so every use checks it first.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Both list views get the tab type and this fragment before any data arrives; onReloadData and
     * loadData rely on these fields being set here.
     */
    private void bindViews(View view) {
        noMoreView = (TextView) view.findViewById(ViewIds.tv_no_more);
        noMoreView.setVisibility(View.GONE);

        listView = (MallListView) requireViewById(view, ViewIds.mall_list_view);
        listView.setMallListTabType(tabType);
        listView.setPossessFragment(this);

        recommendListView = (MallListRecommendView) requireViewById(view, ViewIds.mall_list_recommend_view);
        recommendListView.setMallListTabType(tabType);
        recommendListView.setPossessFragment(this);
    }

    /**
     * 构造当前的Fragment，根据tabType、isFirstPage和categoryId参数
     *
     * @param tabType     选项卡类型
     * @param isFirstPage 是否第一页显示
     * @param categoryId  分类id
     * @return 返回当前的Fragment实例
     */
    public static MallListTabFragment newInstance(int tabType, boolean isFirstPage, String categoryId) {
        MallListTabFragment fragment = new MallListTabFragment();

        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate; a mismatch would silently fall
        // back to tab 1 and a non-first page.
        args.putInt("MallListTabFragment.mallListTabType", tabType);
        args.putBoolean("MallListTabFragment.isFirstPage", isFirstPage);
        args.putString("MallListTabFragment.categoryId", categoryId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 加载第一页数据，有缓存的结果时优先展示缓存的结果
     */
    private void loadData() {

        // Clears any earlier no-more-data state so that loading can resume after the list was
        // exhausted.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (noMoreView != null) {
            noMoreView.setVisibility(View.GONE);
        }

        // Paging is reset before the view check, so currentPage is 1 even when the load is
        // skipped.
        resetPaging();

        // Views are bound only in onTabViewCreated; a call before that does nothing beyond the
        // reset above.
        if (listView == null || recommendListView == null) {
            return;
        }

        switch (tabType) {
            case 1:

                // Tab 1 treats a zero total as a failure, so an empty featured result switches to
                // the recommendation list.
                if (cachedCommodityResp == null) {
                    requestFeaturedCommodities();
                } else {
                    PageInfoResp pageInfo = cachedCommodityResp.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                        onLoadError();
                    } else {
                        showingBusinessList = true;
                        showCommodityResult(cachedCommodityResp);
                    }
                    // The cache is used once; clearing it makes the next refresh call the server.
                    cachedCommodityResp = null;
                }

                break;

            case 2:

                if (cachedRecommendResp == null) {
                    requestCommodityList();
                } else {
                    PageInfoResp pageInfo = cachedRecommendResp.getPageInfo();
                    // Tabs 2 and 3 only reject a negative total, so a total of zero is shown as an
                    // empty main list rather than triggering the fallback.
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        onLoadError();
                    } else {
                        showingBusinessList = true;
                        showCommodityResult(cachedRecommendResp);
                    }
                    cachedRecommendResp = null;
                }

                break;

            case 3:

                if (cachedBusinessResp == null) {
                    requestBusinessList();
                } else {
                    PageInfoResp pageInfo = cachedBusinessResp.getPageInfo();
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        onLoadError();
                    } else {
                        showingBusinessList = true;
                        showBusinessResult(cachedBusinessResp);
                    }
                    cachedBusinessResp = null;
                }

                break;
            default:
                break;
        }

    }

    /**
     * Main request for tab 1: page currentPage with type 3 and the commodity filters. Compared
     * with requestCommodityList it sends a fixed false flag, the features filter where that one
     * sends an empty string, and an empty string where that one sends brands.
     */
    private void requestFeaturedCommodities() {
        cityId = LocationPrefs.getLatitude(context);
        userId = LocationPrefs.getLongitude(context);

        mallApi.getCommodityPage(
                currentPage,
                cityId,
                userId,
                3,
                commodityParams == null ? "" : commodityParams.getAreaId(),
                commodityParams == null ? "" : commodityParams.getOrderby(),
                false,
                commodityParams == null ? "" : commodityParams.getTypeId(),
                commodityParams == null ? "" : commodityParams.getServiceDiscounts(),
                commodityParams == null ? "" : commodityParams.getFeatures(),
                commodityParams == null ? "" : commodityParams.getPrices(),
                "", commodityParams == null ? "" : commodityParams.getKeyword(),
                new ResultCallback<PageMallListCommodityResp, ApiError>() {
                    @Override
                    public void onSuccess(PageMallListCommodityResp result) {
                        if (result == null) {
                            onLoadError();
                        } else {
                            PageInfoResp pageInfo = result.getPageInfo();
                            // A null page info or a total of 0 or less sends tab 1 to onLoadError;
                            // only a positive total is shown.
                            if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                                onLoadError();
                            } else {
                                showingBusinessList = true;
                                showCommodityResult(result);
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        onLoadError();
                    }
                });
    }

    /**
     * Main request for tab 2: type 4, with the city-buy flag and the brands filter taken from
     * commodityParams.
     */
    private void requestCommodityList() {
        cityId = LocationPrefs.getLatitude(context);
        userId = LocationPrefs.getLongitude(context);

        mallApi.getCommodityPage(
                currentPage,
                cityId,
                userId,
                4,
                commodityParams == null ? "" : commodityParams.getAreaId(),
                commodityParams == null ? "" : commodityParams.getOrderby(),
                commodityParams != null && commodityParams.isCityBuy(),
                commodityParams == null ? "" : commodityParams.getTypeId(),
                commodityParams == null ? "" : commodityParams.getServiceDiscounts(),
                "",
                commodityParams == null ? "" : commodityParams.getPrices(),
                commodityParams == null ? "" : commodityParams.getBrands(),
                commodityParams == null ? "" : commodityParams.getKeyword(),
                new ResultCallback<PageMallListCommodityResp, ApiError>() {
                    @Override
                    public void onSuccess(PageMallListCommodityResp result) {
                        if (result == null) {
                            onLoadError();
                        } else {
                            PageInfoResp pageInfo = result.getPageInfo();
                            // Only a negative total or missing page info counts as failure here,
                            // unlike tab 1.
                            if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                                onLoadError();
                            } else {
                                showingBusinessList = true;
                                showCommodityResult(result);
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        onLoadError();
                    }
                });
    }

    /**
     * Puts the fragment and both list views back on page 1 with load-more off, so a stale
     * next-page flag cannot trigger loadMore before new data arrives.
     */
    private void resetPaging() {
        currentPage = 1;

        if (listView != null) {
            listView.setCurrentPage(currentPage);
            listView.setLoadMore(false);
        }

        if (recommendListView != null) {
            recommendListView.setCurrentPage(currentPage);
            recommendListView.setLoadMore(false);
        }
    }

    /**
     * Renders a commodity page into whichever list showingBusinessList selects, then updates the
     * paging state and footer from the server's page info.
     */
    private void showCommodityResult(PageMallListCommodityResp result) {
        if (result == null) {
            return;
        }

        final PageInfoResp pageInfo = result.getPageInfo();
        // Missing page info keeps the local page number. Example: currentPage 1 and totalPage 3
        // give hasNext true, so the page is shown and currentPage becomes 2 for the next loadMore.
        // With currentPage 3 and totalPage 3, hasNext is false and the footer appears.
        currentPage = pageInfo == null ? currentPage : pageInfo.getCurrentPage();
        final boolean hasNext = pageInfo != null && currentPage < pageInfo.getTotalPage();

        // Tab 3 never reaches this method, so the default branches only leave the list untouched.
        if (showingBusinessList) {
            recommendListView.setVisibility(View.GONE);
            listView.setLoadMore(hasNext);

            switch (tabType) {
                case 1:
                    // The first argument tells the list whether this page is page 1, as opposed to
                    // a later page.
                    listView.updateInStoreOffersList(currentPage == 1, result.getCommodityList());
                    break;

                case 2:
                    listView.updateHomeDeliveryList(currentPage == 1, result.getCommodityList());
                    break;

                default:
                    break;
            }

            // The flag just set from hasNext is read back from the view, and currentPage advances
            // only when another page exists.
            if (listView.isLoadMore()) {
                currentPage++;
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(true);
                }
                noMoreView.setVisibility(View.GONE);
            } else {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                noMoreView.setVisibility(View.VISIBLE);
            }
        } else {
            recommendListView.setVisibility(View.VISIBLE);
            recommendListView.setLoadMore(hasNext);

            switch (tabType) {
                case 1:
                    recommendListView.updateInStoreOffers(currentPage == 1, result.getCommodityList());
                    break;

                case 2:
                    recommendListView.updateHomeDelivery(currentPage == 1, result.getCommodityList());
                    break;

                default:
                    break;
            }

            if (recommendListView.isLoadMore()) {
                currentPage++;
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(true);
                }
                noMoreView.setVisibility(View.GONE);
            } else {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                noMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Business counterpart of showCommodityResult, with the same paging rules. On the main list it
     * also passes true to the host search activity's filter container; onLoadError passes false.
     */
    private void showBusinessResult(PageMallListBusinessResp result) {
        if (result == null) {
            return;
        }

        PageInfoResp pageInfo = result.getPageInfo();
        currentPage = pageInfo == null ? currentPage : pageInfo.getCurrentPage();
        final boolean hasNext = pageInfo != null && currentPage < pageInfo.getTotalPage();

        if (showingBusinessList) {
            if (getActivity() instanceof MallSearchListActivity) {
                ((MallSearchListActivity) getActivity()).updateFilterContainer(true);
            }

            recommendListView.setVisibility(View.GONE);
            listView.setLoadMore(hasNext);

            listView.updateBusinessList(
                    currentPage == 1, result.getBusinessList());

            if (listView.isLoadMore()) {
                currentPage++;
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(true);
                }
                noMoreView.setVisibility(View.GONE);
            } else {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                noMoreView.setVisibility(View.VISIBLE);
            }
        } else {
            recommendListView.setVisibility(View.VISIBLE);
            recommendListView.setLoadMore(hasNext);

            recommendListView.updateRecommendBusiness(
                    currentPage == 1, result.getBusinessList());

            if (recommendListView.isLoadMore()) {
                currentPage++;
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(true);
                }
                noMoreView.setVisibility(View.GONE);
            } else {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                noMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fallback for tab 2: type 4 with every filter empty. Any non-null result is shown without a
     * total check.
     */
    private void requestHotCommodityList() {
        cityId = LocationPrefs.getLatitude(context);
        userId = LocationPrefs.getLongitude(context);

        mallApi.getCommodityPage(
                currentPage, cityId, userId, 4,
                "", "", false, "", "", "", "", "", "",
                new ResultCallback<PageMallListCommodityResp, ApiError>() {
                    @Override
                    public void onSuccess(PageMallListCommodityResp result) {
                        showCommodityResult(result);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // On failure the recommendation list gets a null list and the refresh
                        // layout is told the load failed.
                        clearRecommendList();
                    }
                });
    }

    /**
     * Fallback for tab 1: type 3 with every filter empty, handled like requestHotCommodityList.
     */
    private void requestNewCommodityList() {
        cityId = LocationPrefs.getLatitude(context);
        userId = LocationPrefs.getLongitude(context);

        mallApi.getCommodityPage(
                currentPage, cityId, userId, 3,
                "", "", false, "", "", "", "", "", "",
                new ResultCallback<PageMallListCommodityResp, ApiError>() {
                    @Override
                    public void onSuccess(PageMallListCommodityResp result) {
                        showCommodityResult(result);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        clearRecommendList();
                    }
                });
    }

    /**
     * Main request for tab 3 with the store filters; the result goes to the same checks as tab 2.
     */
    private void requestBusinessList() {
        cityId = LocationPrefs.getLatitude(context);
        userId = LocationPrefs.getLongitude(context);

        mallApi.getBusinessPage(
                currentPage, cityId, userId,
                storeParams == null ? "" : storeParams.getOrderby(),
                storeParams == null ? "" : storeParams.getAreaId(),
                storeParams != null && storeParams.isCityBusiness(),
                storeParams == null ? "" : storeParams.getTypeId(),
                storeParams == null ? "" : storeParams.getServiceDiscounts(),
                storeParams == null ? "" : storeParams.getOpenTime(),
                storeParams == null ? "" : storeParams.getKeyword(),
                new ResultCallback<PageMallListBusinessResp, ApiError>() {
                    @Override
                    public void onSuccess(PageMallListBusinessResp result) {
                        if (result == null) {
                            onLoadError();
                        } else {
                            PageInfoResp pageInfo = result.getPageInfo();
                            // A negative total or missing page info switches to the default
                            // business list.
                            if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                                onLoadError();
                            } else {
                                showingBusinessList = true;
                                showBusinessResult(result);
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        onLoadError();
                    }
                });
    }

    /**
     * Fallback for tab 3: the business page with no filters; failure clears the recommendation
     * list.
     */
    private void requestDefaultBusinessList() {
        cityId = LocationPrefs.getLatitude(context);
        userId = LocationPrefs.getLongitude(context);

        mallApi.getBusinessPage(
                currentPage, cityId, userId, "", "", false,
                "", "", "", "",
                new ResultCallback<PageMallListBusinessResp, ApiError>() {
                    @Override
                    public void onSuccess(PageMallListBusinessResp result) {
                        showBusinessResult(result);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        clearRecommendList();
                    }
                });
    }

    /**
     * Switches the tab into recommendation mode. The fallback request uses currentPage as it
     * stands, so a failure during loadMore asks for that same page number of the fallback list.
     */
    private void onLoadError() {
        // Must be set before the fallback response arrives, because show*Result reads it to choose
        // the recommendation list.
        showingBusinessList = false;

        clearMainList();
        recommendListView.setVisibility(View.VISIBLE);

        switch (tabType) {
            case 1:
                requestNewCommodityList();
                break;

            case 2:
                requestHotCommodityList();
                break;

            case 3:
                // The filter container is updated only when the host is MallSearchListActivity;
                // other hosts skip straight to the request.
                if (getActivity() instanceof MallSearchListActivity) {
                    MallSearchListActivity activity = (MallSearchListActivity) getActivity();
                    if (activity != null) {
                        activity.updateFilterContainer(false);
                    }
                }

                requestDefaultBusinessList();
                break;

            default:
                break;
        }
    }

    /**
     * Ends a failed fallback load by passing a null list to the recommendation view for the
     * current tab.
     */
    private void clearRecommendList() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(false);
        }

        switch (tabType) {
            case 1:
                recommendListView.updateInStoreOffers(
                        currentPage == 1, null);
                break;

            case 2:
                recommendListView.updateHomeDelivery(
                        currentPage == 1, null);
                break;

            case 3:
                recommendListView.updateRecommendBusiness(
                        currentPage == 1, null);
                break;

            default:
                break;
        }
    }

    /**
     * Empties the main list for the current tab with a null list and marks the pending load as
     * failed.
     */
    private void clearMainList() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(false);
        }

        switch (tabType) {
            case 1:
                listView.updateInStoreOffersList(
                        currentPage == 1, null);
                break;

            case 2:
                listView.updateHomeDeliveryList(
                        currentPage == 1, null);
                break;

            case 3:
                listView.updateBusinessList(
                        currentPage == 1, null);
                break;

            default:
                break;
        }
    }

    /**
     * Replaces the store filters and reloads from page 1 at once; setStoreParams and
     * updateStoreParams only store the value for the next request.
     */
    public void applyStoreParams(MallStoreParams storeParams) {
        this.storeParams = storeParams;
        resetAndRefresh();
    }

    public void applyCommodityParams(MallCommodityParams commodityParams) {
        this.commodityParams = commodityParams;
        resetAndRefresh();
    }

    public void refreshCommodityParams(MallCommodityParams commodityParams) {
        this.commodityParams = commodityParams;
        resetAndRefresh();
    }

    /**
     * fetchModuleUrl is asynchronous, so loadData runs without waiting for it and moduleUrl may
     * still be old or null meanwhile.
     */
    private void reload() {
        fetchModuleUrl();
        loadData();
    }

    /**
     * Caches the module base URL used by openDetailPage; a null result stores an empty string.
     */
    private void fetchModuleUrl() {
        mallApi.getModuleConfig(new ResultCallback<MallModuleConfigResp, ApiError>() {
            @Override
            public void onSuccess(MallModuleConfigResp result) {
                moduleUrl = result == null ? "" : result.getModuleUrl();
            }

            // On failure moduleUrl keeps its previous value.
            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Silently does nothing until fetchModuleUrl has produced a non-empty URL or when the category
     * id is empty.
     */
    public void openDetailPage(String categoryId) {
        if (TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(moduleUrl)) {
            return;
        }

        // Example: with moduleUrl "M" and categoryId "12" this opens "M/detail-12.html".
        openLoadPage(moduleUrl + "/detail-" + categoryId + ".html");
    }

    /**
     * 重置分页后重新请求数据
     */
    public void resetAndRefresh() {
        // loadData resets paging again, so this first reset only matters if loadData returns
        // early.
        resetPaging();
        onRefreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pull-to-refresh in the base tab is turned off; reloading is driven by this class's own
        // calls.
        super.setRefreshEnabled(false);

        context = getContext();
        mallApi = new MallApi(context);

        Bundle bundle = getArguments();
        // Without arguments, or without the key, the tab falls back to type 1.
        this.tabType = bundle == null ? 1 :
                bundle.getInt("MallListTabFragment.mallListTabType", 1);

        // 第一页显示标识
        this.isFirstPage = bundle != null && bundle.getBoolean("MallListTabFragment.isFirstPage", false);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container.
        return LayoutInflater.from(context)
                .inflate(LayoutIds.fragment_mall_list_tab, container, false);
    }

    /**
     * Reports the load-more flag of whichever list is active; an unbound list counts as having no
     * more pages.
     */
    public boolean canLoadMore() {
        if (showingBusinessList) {
            if (listView != null && listView.isLoadMore()) {
                return true;
            } else return false;
        } else {
            if (recommendListView != null && recommendListView.isLoadMore()) {
                return true;
            } else return false;
        }
    }

    /**
     * When the active list has no next page, the refresh layout and footer are set to the no-more
     * state and no request is sent.
     */
    public void loadMore() {
        if (!canLoadMore()) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            if (noMoreView != null) {
                noMoreView.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (noMoreView != null) {
            noMoreView.setVisibility(View.GONE);
        }

        // Picks the request that produced the list on screen, so the next page comes from the same
        // source, main or fallback.
        if (showingBusinessList) {
            switch (tabType) {
                case 1:
                    requestFeaturedCommodities();
                    break;

                case 2:
                    requestCommodityList();
                    break;

                case 3:
                    requestBusinessList();
                    break;

                default:
                    break;
            }
        } else {
            switch (tabType) {
                case 1:
                    requestNewCommodityList();
                    break;

                case 2:
                    requestHotCommodityList();
                    break;

                case 3:
                    requestDefaultBusinessList();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Hides the footer and puts both lists into their loading state, without requesting data.
     */
    public void clearListViews() {
        if (noMoreView != null) {
            noMoreView.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.showLoading();
        }
        if (recommendListView != null) {
            recommendListView.showLoadingView();
        }
    }

    /**
     * This method and the next two store new commodity filters without reloading; they are used at
     * the next request.
     */
    public void updateCommodityParams(MallCommodityParams commodityParams) {
        this.commodityParams = commodityParams;
    }

    public void assignCommodityParams(MallCommodityParams mallCommodityParams) {
        commodityParams = mallCommodityParams;
    }

    public void setCommodityParamsOnly(MallCommodityParams commodityParams) {
        this.commodityParams = commodityParams;
    }

    public void setStoreParams(MallStoreParams storeParams) {
        this.storeParams = storeParams;
    }

    /**
     * Full screen gives the list MATCH_PARENT height, otherwise a fixed 350dp converted to pixels;
     * listView must already be bound.
     */
    public void setListFullScreen(boolean toFullScreen) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = toFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT :
                DensityUtil.dp2px(context, 350f);
        listView.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A first-page tab finds its list here and shows its spinner before onTabViewCreated binds
        // the rest.
        if (isFirstPage) {
            listView = (MallListView) requireViewById(view, ViewIds.mall_list_view);
            listView.setLoadingVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads both the module URL and the first page of data.
     */
    @Override
    protected void onRefreshData() {
        reload();
    }

    @Override
    protected void onReloadData() {
        // Applies the site text configuration to both lists and the footer; with no stored config
        // the current texts are left as they are.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }

        listView.updateSiteConfig(siteConfig);
        recommendListView.applyTextConfig(siteConfig);
        noMoreView.setText(siteConfig.getTextNoMore());
    }

    public void setLoadMoreAllowed(boolean allowed) {
        loadMoreAllowed = allowed;
    }

    public boolean isLoadMoreAllowed() {
        return loadMoreAllowed;
    }

    /**
     * The response set here is shown by the next loadData in place of a request, for the matching
     * tab type.
     */
    public void setCachedBusinessResp(PageMallListBusinessResp businessResp) {
        cachedBusinessResp = businessResp;
    }

    public void setCachedRecommendResp(PageMallListCommodityResp recommendResp) {
        cachedRecommendResp = recommendResp;
    }

    public void setCachedCommodityResp(PageMallListCommodityResp commodityResp) {
        cachedCommodityResp = commodityResp;
    }

    /**
     * Optional; without it, paging still works but no refresh layout is told about load results.
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void updateStoreParams(MallStoreParams params) {
        storeParams = params;
    }

    /**
     * Entry point for loading: views must be bound first, because onReloadData uses them without
     * null checks and loadData returns early without them.
     */
    @Override
    public void onTabViewCreated(View tabContentView) {
        if (tabContentView == null) {
            return;
        }

        // The loading spinner is shown only when no cached response will be displayed straight
        // away.
        bindViews(tabContentView);
        if (cachedCommodityResp == null &&
                cachedRecommendResp == null &&
                cachedBusinessResp == null) {
            listView.setLoadingVisibility(View.VISIBLE);
        } else if (listView != null) {
            listView.setLoadingVisibility(View.GONE);
        }

        // Text configuration is applied before the data load, so the footer and lists have their
        // texts before results arrive.
        onReloadData();
        onRefreshData();
    }

}
