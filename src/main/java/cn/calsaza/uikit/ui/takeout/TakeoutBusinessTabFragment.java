/*
 * Shows one tab of paged takeout shops inside a TakeOutBusinessLayout and drives its loading. The
 * host injects the TakeoutClient, refresh layout, filter params and the two codes through setters
 * before requests go out. requestPage reads the page counter kept by the layout, and onPageLoaded
 * or onLoadFailed then update that counter, the list and the refresh footer. Only the tab whose
 * navId matches firstSelectNavId builds itself in onViewCreated. Other tabs wait for
 * onTabViewCreated, which must run before loading, since loadMore and loadFirstPage return early
 * while the layout is unset.
 */
package cn.calsaza.uikit.ui.takeout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageTakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.TakeoutFilterParams;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutBusinessLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api2.TakeoutClient;

import error.ApiError;

import app.res2.LayoutRes2;
import app.res.ids2.ViewIdRes;

import app.util.LanguagePrefs;

import callback.ResultCallback;

public class TakeoutBusinessTabFragment extends BaseTabFragment {
    private static final String KEY_NAV_ID = "TakeoutBusinessTabFragment.navId";
    private static final String KEY_FIRST_SELECT_NAV_ID = "TakeoutBusinessTabFragment.firstSelectNavId";

    private Context context;

    /**
     * Compared with navId in onViewCreated; navId is also sent with every shop request.
     */
    private String firstSelectNavId;
    private String navId;
    private TakeOutBusinessLayout businessLayout;
    private TakeoutClient dataSource;
    private TakeoutFilterParams filterParams;
    private String regionCode;
    private String categoryCode;
    private SmartRefreshLayout refreshLayout;

    private void initViews(View view) {
        businessLayout = (TakeOutBusinessLayout) requireViewById(view, ViewIdRes.layout_takeout_business);
        // Clicks on a shop are forwarded to openLoadPage.
        businessLayout.setOnClickTakeOutBusinessListener(this::openLoadPage);
    }

    /**
     * Both ids travel in the fragment arguments so onCreate can read them back, also after the
     * fragment is recreated.
     */
    public static TakeoutBusinessTabFragment newInstance(String navId, String firstSelectNavId) {
        TakeoutBusinessTabFragment fragment = new TakeoutBusinessTabFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NAV_ID, navId);
        args.putString(KEY_FIRST_SELECT_NAV_ID, firstSelectNavId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks for whatever page the layout's counter points at, and does nothing until setTakeoutClient
     * has run. Without filter params it sends sort 0 and empty tag and style strings.
     */
    private void requestPage(String regionCode, String categoryCode) {
        if (dataSource == null) {
            return;
        }

        int page = this.businessLayout.getCurrentPage();
        int sort = filterParams == null ? 0 : filterParams.getSort();
        String safetyIds = filterParams == null ? "" : filterParams.getSpecialTagIds();
        String style = filterParams == null ? "" : filterParams.getDeliveryStyle();
        String ticket = "";

        // The answer arrives asynchronously: failures go to onLoadFailed and results to
        // onPageLoaded, which both read and move the layout's page counter.
        dataSource.getShopList(page, regionCode, categoryCode, sort, safetyIds, style, ticket, navId, new ResultCallback<PageTakeOutBusinessResp, ApiError>() {
            @Override
            public void onFail(ApiError fail) {
                onLoadFailed();
            }

            @Override
            public void onSuccess(PageTakeOutBusinessResp result) {
                onPageLoaded(result);
            }
        });
    }

    /**
     * Clears any earlier end-of-list state before resetting the layout, so a list that had reached
     * its last page can load again.
     */
    private void refreshList() {
        if(refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            businessLayout.setNoMoreDataVisible(View.GONE);
        }
        if (businessLayout != null) {
            businessLayout.reset();
            requestPage(regionCode, categoryCode);
        }
    }

    private void onLoadFailed() {
        // Uses the same first-page split as onPageLoaded; afterwards the refresh layout is marked
        // as having no more data until refreshList clears that mark.
        if (businessLayout.getCurrentPage() == 1) {
            businessLayout.setData(true, null);
        } else {
            businessLayout.setData(false, null);
        }
        if(refreshLayout != null){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        businessLayout.setNoMoreDataVisible(View.GONE);
    }

    /**
     * Trace: pageInfo says page 2 of 5, so the counter becomes 2, load-more turns on, the items
     * are passed with false, and the counter moves to 3 for the next loadMore. On page 5 of 5
     * load-more turns off and the end footer shows if items arrived. A null result changes
     * nothing, and the refresh footer is left as it was.
     */
    private void onPageLoaded(PageTakeOutBusinessResp result) {
        if (result == null) {
            return;
        }

        PageInfoResp pageInfo = result.getPageInfo();
        // A missing pageInfo keeps the current counter and, on the next line, turns load-more off.
        businessLayout.setCurrentPage(pageInfo == null ? businessLayout.getCurrentPage() : pageInfo.getCurrentPage());
        businessLayout.setLoadMore(pageInfo != null && businessLayout.getCurrentPage() < pageInfo.getTotalPage());
        if (businessLayout.getCurrentPage() == 1) {
            businessLayout.setData(true, result.getTakeOutBusinessList());
        } else {
            businessLayout.setData(false, result.getTakeOutBusinessList());
        }
        if (businessLayout.isLoadMore()) {
            businessLayout.setCurrentPage(businessLayout.getCurrentPage() + 1);
            if(refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            businessLayout.setNoMoreDataVisible(View.GONE);
        } else {
            // The end footer stays hidden when this last page brought no items; it is shown only
            // after a final page that had entries.
            if (businessLayout.getCurrentPage() == 1 && result.getTakeOutBusinessList() == null) {
                if(refreshLayout != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                businessLayout.setNoMoreDataVisible(View.GONE);
            } else if(result.getTakeOutBusinessList() == null || result.getTakeOutBusinessList().isEmpty()) {
                if(refreshLayout != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                businessLayout.setNoMoreDataVisible(View.GONE);
            } else {
                if(refreshLayout != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                businessLayout.setNoMoreDataVisible(View.VISIBLE);
            }
        }
    }

    /**
     * With more pages left it requests the page the counter points at; otherwise it closes loading
     * and shows the end footer.
     */
    public void loadMore() {
        if (businessLayout == null) {
            return;
        }
        if (businessLayout.isLoadMore()) {
            businessLayout.setNoMoreDataVisible(View.GONE);
            requestPage(regionCode, categoryCode);
            return;
        }

        if(refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        businessLayout.setNoMoreDataVisible(View.VISIBLE);
    }

    public void loadFirstPage() {
        if (businessLayout == null) {
            return;
        }
        // onRefreshData resets the layout again through refreshList before requesting.
        businessLayout.reset();
        onRefreshData();
    }

    public void clearData() {
        if (businessLayout != null) {
            businessLayout.showEmpty();
        }
    }

    /**
     * Stored for the next request only; nothing is reloaded here.
     */
    public void setLatitude(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setLongitude(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setTakeoutClient(TakeoutClient dataSource) {
        this.dataSource = dataSource;
    }

    public void setFilterParams(TakeoutFilterParams filterParams) {
        this.filterParams = filterParams;
    }

    public boolean canLoadMore() {
        return businessLayout != null && businessLayout.isLoadMore();
    }

    @Override
    protected void onRefreshData() {
        refreshList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshEnabled(false);

        context = getContext();
        Bundle args = getArguments();
        // Bundle.getString with a default also returns "" when the key is absent or mapped to
        // null, so firstSelectNavId is never null in onViewCreated.
        navId = args == null ? "" : args.getString(KEY_NAV_ID, "");
        firstSelectNavId = args == null ? "" : args.getString(KEY_FIRST_SELECT_NAV_ID, "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the context saved in onCreate instead of the passed inflater.
        return LayoutInflater.from(context).inflate(LayoutRes2.fragment_takeout_business_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (firstSelectNavId.equals(navId)) {
            onTabViewCreated(view);
        }
    }

    @Override
    protected void onReloadData() {
        // Without a saved site config the layout keeps the texts it already has.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        if (config == null) {
            return;
        }
        businessLayout.setSiteConfig(config);
    }

    @Override
    public void onTabViewCreated(View view) {
        // initViews must come first because the reload and the refresh both use businessLayout.
        initViews(view);
        onReloadData();
        onRefreshData();
    }
}
