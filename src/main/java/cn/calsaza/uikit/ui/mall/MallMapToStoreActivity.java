/*
 * Runs a store-finder screen that combines a map, a draggable bottom sheet listing stores, a
 * keyword search panel and three filter panels for area, category and business parameters. Store
 * data is fetched by requestStores, which queries the mall API around the saved latitude and
 * longitude using the current MallStoreParams. Results land in storeList and are drawn as markers
 * for the configured map type. Stores whose points are visible on the map then fill the sheet and
 * the count label. Search mode expands the search bar and fires a query on every text change, and
 * searchGeneration drops replies from older queries. Location permission is checked at start-up
 * and from the map's locate button, and a successful location fix can trigger the first store
 * load.
 */
package cn.calsaza.uikit.ui.mall;

import error.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.MallStoreParams;
import cn.calsaza.uikit.ui.mall.adapter.MallMapStoreSearchResultAdapter;
import cn.calsaza.uikit.ui.mall.widget.MallListAreaExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallListBusinessParamExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallMapStoresView;
import cn.calsaza.uikit.ui.mall.widget.MallMapToStoreMapView;
import cn.calsaza.uikit.ui.mall.widget.MallMapToStoreParamFilterView;
import cn.calsaza.uikit.ui.mall.widget.MallSearchListCategoryExpandView;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

import com.baidu.mapapi.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import api2.MallApi;
import api2.ServerApiClient;

import app.helper.CityLocationService;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.UserManager;

import strings.KeyboardUtil;

import callback.ResultCallback;
import listInfo.ResultCallback2;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 门店
 * */
@RuntimePermissions
public class MallMapToStoreActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate before any other setup; the location callbacks test it for
     * null before using it.
     */
    private Context context;

    private ServerApiClient moduleService;//服务器api
    private MallApi storeRepository;//线上商城仓库

    private LocationInfo currentLocation;//当前位置信息
    /**
     * Filled from the two module requests in loadShopModules and read when the menu's share button
     * builds a ShareInfoModel; until those requests succeed they stay null.
     */
    private String shopId, shopTitle, shopDescription, shopLogo;
    /**
     * The first seven are display texts chosen in onCreate from the site config, or from string
     * resources when no config exists. keyword is the text put back into the input on
     * exitSearchMode, and lastKeyword is the keyword of the last confirmed search, restored after
     * the clear button empties the input.
     */
    private String mapTitle, searchHint, permissionNeverAskHint, emptyKeywordHint, storeCountFormat, noStoresHint,
            noResultsHint, keyword, lastKeyword;

    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;
    private ImageView clearButton;
    private EditText searchInput;
    /**
     * These layout-param objects are changed in place and then passed back through
     * setLayoutParams, so every margin change must be followed by that call to take effect.
     */
    private ViewGroup.MarginLayoutParams searchContainerParams, inputContainerParams;
    private ViewGroup inputContainer;
    private ViewGroup searchContainer;
    private TextView cancelView;
    private ViewGroup searchResultPanel;
    private RecyclerView resultList;
    private MallMapStoreSearchResultAdapter resultAdapter;
    private MallMapToStoreMapView mapView;
    /**
     * Attached to the store_sheet view, which is the same view later cast to MallMapStoresView, so
     * the sheet state and the store list belong to one widget.
     */
    private BottomSheetBehavior sheetBehavior;
    private TextView storeCountView;
    private ViewGroup storeCountContainer;
    private MallMapStoresView storeListView;

    //筛选参数
    private MallStoreParams storeParams;
    private MallListAreaExpandView areaPanel;
    private MallSearchListCategoryExpandView categoryPanel;
    private MallListBusinessParamExpandView businessParamPanel;
    private MallMapToStoreParamFilterView paramFilterView;
    //权限提示
    private PermissionRequestHintView locationPermissionHint;

    /**
     * storeList holds the stores last drawn on the map; filteredStores is rebuilt by each filter
     * method from storeList and keeps only stores whose coordinates are inside the visible map
     * area.
     */
    private List<MallMapStoreResp> storeList, filteredStores;

    private int storeCount = 0;
    /**
     * Initial margins are read from the search container after initView, while the collapsed
     * margins are fixed at 45dp each; animateHeaderCollapse moves from the first toward the
     * second.
     */
    private int initialMarginStart, collapsedMarginStart, initialMarginEnd, collapsedMarginEnd;
    /**
     * animating makes animateHeaderCollapse return at once while it is true. searchEditing is true
     * from focusSearchInput until clearSearchFocus, and both the text watcher and the search reply
     * callbacks ignore input while it is false.
     */
    private boolean animating = false, searchEditing = false;
    /**
     * Incremented by every searchStores call; each reply compares its captured value with the
     * current one, so a reply for text typed earlier is discarded once newer text has started a
     * query.
     */
    private int searchGeneration = 0;

    public static final int defaultValue = 0;

    /**
     * Reloads stores with the current text and filters for the configured map type. The flag is
     * passed on as the ready callbacks' baiduReady argument; every caller in this class passes
     * false, so those loads redraw the sheet and markers without narrowing to the visible area.
     */
    private void searchStoresByMapType(boolean refreshList) {
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // A missing app config falls back to Baidu, and any type string other than the three
        // listed also takes the default Baidu branch.
        String mapType = appConfig == null ? "baidu" : appConfig.getCurrentMapType();
        switch (mapType) {
            case "google":
                // Google maps load their stores from the map's own callback
                break;
            case "amap":
                loadAmapStores(refreshList);
                break;
            case "baidu":
            default:
                loadBaiduStores(refreshList);
                break;
        }
    }

    /**
     * Re-queries with the current input text and filters, but the chosen callbacks only store the
     * list and redraw markers. Because they do not filter again, calling this from
     * searchWithoutArea cannot loop back into searchWithoutArea.
     */
    private void searchStoresForCurrentMap() {
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        String mapType = appConfig == null ? "baidu" : appConfig.getCurrentMapType();
        // The query point always comes from the saved location preferences, not from the current
        // map centre, so dragging the map does not change what the server is asked for.
        LatLng currentPoint = new LatLng(
                LocationPrefs.getLatitudeValue(context),
                LocationPrefs.getLongitudeValue(context));
        switch (mapType) {
            case "google":
                break;
            case "amap":
                requestStores(searchInput.getText().toString(), currentPoint, storeParams, this::onAmapStoresLoaded);
                break;
            case "baidu":
            default:
                requestStores(searchInput.getText().toString(), currentPoint, storeParams, this::onBaiduStoresLoaded);
                break;
        }
    }

    /**
     * Builds the search-panel list from the filtered reply. With filters set, up to 5 filtered
     * stores are kept and an unfiltered query supplies more; with no filters, up to 10 stores are
     * shown. The adapter keeps a separate allStores list that a later search action turns into
     * storeList.
     */
    private void handleNearbyResults(String keyword, LatLng currentPoint, List<MallMapStoreResp> results, List<MallMapStoreResp> nearbyStores) {
        // Captures the generation current when the filtered reply arrived, so the follow-up
        // unfiltered request is dropped if the user types again or leaves search mode before it
        // returns.
        final int generation = searchGeneration;
        if (nearbyStores == null || nearbyStores.isEmpty()) {
            // When checkMapToStoreParamsIsEmpty returns false, the empty filtered reply is retried
            // with null params, which requestStores turns into empty filter strings, and the
            // retry's stores are appended.
            if (!storeParams.checkMapToStoreParamsIsEmpty()) {
                requestStores(keyword, currentPoint, null, stores -> {
                    if (generation == searchGeneration && searchEditing)
                        appendNearbyStores(results, stores);
                });
            } else {
                // Here results is still the empty list created in searchStores, so the adapter is
                // cleared and shown empty.
                resultAdapter.setAllStores(results);
                resultAdapter.refresh(results);
                resultList.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (!storeParams.checkMapToStoreParamsIsEmpty()) {
            // Example: 8 filtered stores give results of 5; the unfiltered reply then goes to
            // refreshResultList, which keeps these 5 at the top.
            results.addAll(nearbyStores.subList(0, Math.min(5, nearbyStores.size())));
            requestStores(keyword, currentPoint, null, globalStores -> {
                if (generation == searchGeneration && searchEditing)
                    refreshResultList(results, globalStores);
            });
        } else {
            // Example: 12 nearby stores with no filters show the first 10, while allStores keeps
            // all 12 for a later search action.
            results.addAll(nearbyStores.subList(0, Math.min(10, nearbyStores.size())));
            resultAdapter.setAllStores(nearbyStores);
            resultAdapter.refresh(results);
            resultList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Merges the unfiltered reply under the filtered head. If that reply is null or empty, the
     * filtered head alone becomes both the shown list and allStores.
     */
    private void refreshResultList(List<MallMapStoreResp> results, List<MallMapStoreResp> globalStores) {
        if (globalStores == null || globalStores.isEmpty()) {
            resultAdapter.setAllStores(results);
            resultAdapter.refresh(results);
            resultList.setVisibility(View.VISIBLE);
            return;
        }

        // The filtered head is shown first, then the unfiltered stores become allStores and are
        // added to the adapter as a second group through addGlobalStores.
        resultAdapter.refresh(results);
        resultAdapter.setAllStores(globalStores);
        resultAdapter.addGlobalStores(globalStores);
        resultList.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the unfiltered retry after a filtered search found nothing: up to 10 of the retried
     * stores are shown, and all of them become allStores. Example: 3 stores show all 3.
     */
    private void appendNearbyStores(List<MallMapStoreResp> results, List<MallMapStoreResp> storesBasedOnNearby) {
        if (storesBasedOnNearby == null || storesBasedOnNearby.isEmpty()) {
            resultAdapter.setAllStores(results);
            resultAdapter.refresh(results);
            resultList.setVisibility(View.VISIBLE);
            return;
        }

        results.addAll(storesBasedOnNearby.subList(0, Math.min(10, storesBasedOnNearby.size())));
        resultAdapter.setAllStores(storesBasedOnNearby);
        resultAdapter.refresh(results);
        resultList.setVisibility(View.VISIBLE);
    }

    /**
     * Callback for searchStoresForCurrentMap; a failed request arrives as null, so storeList can
     * become null here and later code checks for that.
     */
    private void onBaiduStoresLoaded(List<MallMapStoreResp> stores) {
        storeList = stores;
        if (mapView != null)
            mapView.refreshStoreLocPointsInBaiduMap(stores, null, false);
    }

    private void onAmapStoresLoaded(List<MallMapStoreResp> stores) {
        storeList = stores;
        if (mapView != null)
            mapView.refreshStoreLocPointsInAMap(stores, null, false);
    }

    /**
     * Handles the keyboard search key. On a non-empty keyword with results, it resets every
     * filter, leaves search mode and makes the adapter's allStores the new storeList for both the
     * sheet and the map. It returns false on every path, so the editor's default handling still
     * runs.
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent event) {
        // Only editor action 3 is handled; other actions return false straight away.
        if (3 != actionId)
            return false;
        String keyword = searchInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            CommonUtil.showToast(context, emptyKeywordHint);
            return false;
        }
        // allStores reflects the latest search reply accepted by the adapter, so an empty or
        // missing list means the typed text matched nothing yet and only a hint toast is shown.
        if (resultAdapter.getAllStores() == null || resultAdapter.getAllStores().isEmpty()) {
            CommonUtil.showToast(context, noResultsHint);
        } else {

            // Filters are cleared before the list is replaced, so later map drags and reloads
            // query by location only and do not mix old filters with the searched stores.
            resetFilters();
            this.keyword = keyword;
            this.lastKeyword = keyword;
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            exitSearchMode();
            storeList = resultAdapter.getAllStores();
            if (storeListView != null) {
                storeListView.refreshStores(storeList);
                // updateStoreCount(null) sets storeCount to 0, and the container is then hidden at
                // once so the no-stores text does not appear over a freshly searched list.
                updateStoreCount(null);
                hideStoreCountContainer();
            }
            //地点搜索
            if (mapView != null && !storeList.isEmpty()) {
                MallMapStoreResp mainStore = storeList.get(0);
                // With exactly one result, that store is passed as the focus store; with several,
                // null is passed and the map shows the whole set.
                mapView.showSearchMapStoreResults(storeList, storeList.size() == 1 ? mainStore : null, true);
            }
        }
        return false;
    }

    /**
     * isFastClick debounces repeated taps on the cancel label.
     */
    private void onCancelClick(View v) {
        if (CommonUtil.isFastClick(cancelView))
            return;
        exitSearchMode();
    }

    /**
     * Applies an area chosen in the area panel. A null area still updates the filter label and
     * reloads, but keeps the previous area id in storeParams.
     */
    private void onAreaSelected(AreaParamResp area) {
        // Closes any other checked filter tab before the reload so only one panel state stays
        // open.
        paramFilterView.uncheckOthers(null);
        if (area != null) {
            storeParams.setAreaId(area.getId());
        }
        paramFilterView.setArea(area);
        searchStoresByMapType(false);
    }

    private void onCategoryPanelDismiss() {
        paramFilterView.uncheckOthers(null);
    }

    /**
     * Result of loadAmapStores. The sheet and markers are always refreshed, and the count
     * container is hidden; visible-area filtering runs only when baiduReady is true, and then
     * without touching the sheet.
     */
    private void onAmapStoresReady(boolean baiduReady, List<MallMapStoreResp> stores) {
        storeList = stores;
        if (storeListView != null) {
            storeListView.refreshStores(storeList);
            hideStoreCountContainer();
        }
        if (mapView != null) {
            mapView.refreshStoreLocPointsInAMap(storeList, null, true);
        }
        if (baiduReady) {
            filterAmapStores(false, storeList);
        }
    }

    /**
     * Baidu counterpart of onAmapStoresReady, with the same order of refreshing the sheet,
     * redrawing markers and optionally filtering.
     */
    private void onBaiduStoresReady(boolean baiduReady, List<MallMapStoreResp> stores) {
        storeList = stores;
        if (storeListView != null) {
            storeListView.refreshStores(storeList);
            hideStoreCountContainer();
        }
        if (mapView != null) {
            mapView.refreshStoreLocPointsInBaiduMap(storeList, null, true);
        }
        if (baiduReady) {
            filterBaiduStores(false, storeList);
        }
    }

    /**
     * Google counterpart of the ready callbacks, except that it always runs filterGoogleStores;
     * with false it leaves the sheet as just refreshed and can still fall back to
     * searchWithoutArea.
     */
    private void onGoogleStoresReady(List<MallMapStoreResp> stores) {
        storeList = stores;
        if (storeListView != null) {
            storeListView.refreshStores(storeList);
            hideStoreCountContainer();
        }
        if (mapView != null) {
            mapView.refreshStoreLocPointsInGoogleMap(storeList, null);
        }
        filterGoogleStores(false, storeList);
    }

    /**
     * Leaves search mode. clearSearchFocus runs before setText and sets searchEditing to false, so
     * putting keyword back into the input does not make the text watcher start a new search.
     */
    private void exitSearchMode() {
        searchResultPanel.setVisibility(View.GONE);
        clearSearchFocus();
        resetSearchBarLayout();
        titleBar.setMsgTagAlpha(1.0f);
        titleBar.setMoreEnabled(true);
        searchInput.requestLayout();
        searchInput.setText(keyword);
        // The clear button shows only when a keyword is restored: alpha 0 for empty text and 1
        // otherwise.
        clearButton.setAlpha(TextUtils.isEmpty(keyword) ? 0.0f : 1.0f);
    }

    /**
     * Enters search mode. focusSearchInput sets searchEditing to true before searchStores runs,
     * which the reply callbacks require; the more button is disabled while the panel is open.
     */
    private void enterSearchMode() {
        animateHeaderCollapse(DensityUtil.dp2px(context, 44));
        focusSearchInput();
        searchResultPanel.setVisibility(View.VISIBLE);
        titleBar.setMoreEnabled(false);
        searchStores(searchInput.getText().toString());
    }

    /**
     * Unfocuses the input and puts the search bar at the collapsed 45dp side margins, with no room
     * kept for the cancel label, which is hidden.
     */
    private void resetSearchBarLayout() {
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        searchContainerParams.setMarginStart(collapsedMarginStart);
        searchContainerParams.setMarginEnd(collapsedMarginEnd);
        searchContainer.setLayoutParams(searchContainerParams);
        inputContainerParams.setMarginEnd(0);
        inputContainer.setLayoutParams(inputContainerParams);
        cancelView.setVisibility(View.GONE);
    }

    /**
     * Widens the search bar to 15dp and 10dp side margins and reserves 50dp at the input's end for
     * the visible cancel label.
     */
    private void expandSearchBarLayout() {
        searchContainerParams.setMarginStart(DensityUtil.dp2px(context, 15));
        searchContainerParams.setMarginEnd(DensityUtil.dp2px(context, 10));
        searchContainer.setLayoutParams(searchContainerParams);
        inputContainerParams.setMarginEnd(DensityUtil.dp2px(context, 50));
        inputContainer.setLayoutParams(inputContainerParams);
        cancelView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads stores around the saved location for the AMap path; hasCurrentLocation becomes the
     * baiduReady flag of onAmapStoresReady and decides whether the visible-area filter runs.
     */
    private void loadAmapStores(boolean hasCurrentLocation) {
        LatLng currentPoint = new LatLng(
                LocationPrefs.getLatitudeValue(context),
                LocationPrefs.getLongitudeValue(context));
        requestStores(searchInput.getText().toString(), currentPoint, storeParams,
                stores -> onAmapStoresReady(hasCurrentLocation, stores));
    }

    /**
     * Baidu version of loadAmapStores, with the same flag handling.
     */
    private void loadBaiduStores(boolean hasCurrentLocation) {
        LatLng currentPoint = new LatLng(
                LocationPrefs.getLatitudeValue(context),
                LocationPrefs.getLongitudeValue(context));
        requestStores(searchInput.getText().toString(), currentPoint, storeParams,
                stores -> onBaiduStoresReady(hasCurrentLocation, stores));
    }

    /**
     * Google version of the loaders; onGoogleStoresReady filters without a flag.
     */
    private void loadGoogleStores() {
        LatLng currentPoint = new LatLng(
                LocationPrefs.getLatitudeValue(context),
                LocationPrefs.getLongitudeValue(context));
        requestStores(searchInput.getText().toString(), currentPoint, storeParams,
                this::onGoogleStoresReady);
    }

    /**
     * Starts two independent requests: the list of extra modules for the menu panel, and the shop
     * module url kept as shopId. They can finish in either order.
     */
    private void loadShopModules() {
        moduleService.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // A failed module list leaves the title bar's more button disabled, so the empty
                // menu cannot be opened.
                titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> data) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcList = new ArrayList<>();
                // Copies each module into a FuncResp field by field, because the menu panel takes
                // FuncResp items.
                for (MoreModuleResp resp : data) {
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(resp.getName());
                    funcResp.setCode(resp.getCode());
                    funcResp.setIconUrl(resp.getIconUrl());
                    funcResp.setUrl(resp.getUrl());
                    funcResp.setTitle(resp.getTitle());
                    funcResp.setDescription(resp.getDescription());
                    funcResp.setLogo(resp.getLogo());
                    funcResp.setShowH5(resp.isShowH5());
                    funcList.add(funcResp);
                }
                menuPanel.setFuncs(funcList);
                // The shop entry, if present, supplies the title, description and logo later used
                // for sharing.
                FuncResp resp = getSatisfiedFunc(funcList, "shop");
                if (resp != null) {
                    shopTitle = resp.getTitle();
                    shopDescription = resp.getDescription();
                    shopLogo = resp.getLogo();
                }
            }
        });
        moduleService.getModuleUrl("shop", new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String data) {
                // The shop url is stored as shopId and used both as the share target and as the
                // ShareFuncConfig key; a failed request is ignored and leaves shopId null.
                shopId = data;
            }

            @Override
            public void onFail(ApiError errors) {

            }
        });
    }

    /**
     * Both outcomes go to the PermissionsDispatcher check, which then calls locateUser,
     * onLocationDenied or onLocationNeverAskAgain. When a request is needed, the hint view is attached first;
     * locateUser dismisses it.
     */
    private void requestLocationPermission() {
        PermissionHelper.checkPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        }, new PermissionCallback() {
            @Override
            public void onRequestWithHint() {
                PermissionHelper.attachHintView(MallMapToStoreActivity.this, locationPermissionHint);
                MallMapToStoreActivityPermissionsDispatcher.locateUserWithPermissionCheck(MallMapToStoreActivity.this);
            }

            @Override
            public void onRequest() {
                MallMapToStoreActivityPermissionsDispatcher.locateUserWithPermissionCheck(MallMapToStoreActivity.this);
            }
        });
    }

    /**
     * Makes the input focusable again, since clearSearchFocus and resetSearchBarLayout turn focus
     * off, then shows the keyboard, sets searchEditing and widens the bar.
     */
    private void focusSearchInput() {
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchInput.requestFocus();
        searchInput.findFocus();
        KeyboardUtil.showKeyboard(searchInput);
        searchEditing = true;
        expandSearchBarLayout();
        titleBar.setMsgTagAlpha(0.0f);
    }

    /**
     * Called from onCreate after initView, because it uses categoryPanel and the title bar created
     * there; the permission check starts here so the first location fix can load stores.
     */
    @Override
    protected void initData() {
        super.initData();
        requestLocationPermission();
        categoryPanel.loadCategories(null);
        loadModuleData();
    }

    /**
     * Order matters: the display texts are read before initView because the title uses mapTitle,
     * and initView must run before initData and before the margins below are read from the search
     * container.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_mall_map_to_store);
        context = this;
        moduleService = new ServerApiClient(context);
        storeRepository = new MallApi(context);
        storeParams = new MallStoreParams(null);
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        mapTitle = siteConfig == null ? getString(StringIds.map_to_find_store) : siteConfig.getTextMapToFindStore();
        searchHint = siteConfig == null ? getString(StringIds.enter_store_name_or_location) : siteConfig.getTextEnterStoreNameOrLocation();
        permissionNeverAskHint = siteConfig == null ? getString(StringIds.location_permission_never_ask_hint) : siteConfig.getTextLocationRequestPermissionNeverAskHint();
        emptyKeywordHint = siteConfig == null ? getString(StringIds.please_enter_keywords) : siteConfig.getTextPleaseEnterKeywords();
        storeCountFormat = siteConfig == null ? context.getString(StringIds.count_of_stores_in_area) : siteConfig.getTextCountOfMallStoresInThisArea();
        noStoresHint = siteConfig == null ? context.getString(StringIds.no_stores_in_area) : siteConfig.getTextNoMallStoresInThisArea();
        noResultsHint = siteConfig == null ? context.getString(StringIds.no_related_results) : siteConfig.getTextNoRelatedResultsAndTrySearchOtherStores();
        initView(savedInstanceState);
        refreshText();
        initData();
        // Read again after initView, which already added the status bar height to the top margin,
        // so later changes build on that adjusted value.
        searchContainerParams = (ViewGroup.MarginLayoutParams) searchContainer.getLayoutParams();
        initialMarginStart = searchContainerParams.getMarginStart();
        initialMarginEnd = searchContainerParams.getMarginEnd();
        collapsedMarginStart = DensityUtil.dp2px(context, 45);
        collapsedMarginEnd = DensityUtil.dp2px(context, 45);
    }

    /**
     * Builds every view and panel and wires all listeners. The three filter panels are added as
     * full-screen content views placed below the search bar and filter row.
     */
    private void initView(Bundle savedInstanceState) {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        locationPermissionHint = PermissionHelper.createHintView(
                this,
                siteConfig == null ? getString(StringIds.location_permission_title) : siteConfig.getTextLocationRequestPermissionTitle(),
                siteConfig == null ? getString(StringIds.location_permission_desc) : siteConfig.getTextLocationRequestPermissionDesc());

        titleBar = (ModuleTitleBar) getView(ViewIds.title_bar);
        ViewGroup.MarginLayoutParams titleBarParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        // Pushes the title bar below the status bar, since the layout draws behind it.
        titleBarParams.topMargin = getStatusBarHeight();
        titleBar.setLayoutParams(titleBarParams);
        titleBar.setTitle(mapTitle);
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onCirclePostClick() {
            }

            @Override
            public void onBackClick() {
                // Back from the title bar is ignored while search results are showing, so the user
                // leaves search with the cancel label instead.
                if (searchResultPanel.getVisibility() == View.VISIBLE)
                    return;
                MallMapToStoreActivity.this.onBackPressed();
            }

            @Override
            public void onMoreClick(boolean isChecked) {
                //直接隐藏
                paramFilterView.uncheckOthers(null);
                businessParamPanel.hidePanel();
                categoryPanel.dismissWithAnimation();
                areaPanel.showSecondFragment();

                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });
        // The menu panel is added over the whole content and starts hidden; menuPanel.toggle shows
        // and hides it.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, menuParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                titleBar.setMoreCheckedDelayed(false, 100);
                directMenuModule(funcResp.getCode(), funcResp.getUrl());

            }

            @Override
            public void onCloseClick() {
                // Shares using the shop fields filled by loadShopModules; if those requests have
                // not finished, the fields are still null.
                ShareInfoModel shareInfo = new ShareInfoModel(shopTitle, shopDescription, shopId, shopLogo);
                ShareFuncConfig config = new ShareFuncConfig(shopId);
                openShare(shareInfo, config);
            }

            @Override
            public void onReportClick() {


            }
        });

        clearButton = (ImageView) getView(ViewIds.clear_button);
        // Clears the text and reopens search mode with empty text, which hides the result list.
        // keyword is restored from lastKeyword afterwards so a later cancel puts the last
        // confirmed search back.
        clearButton.setOnClickListener(view -> {

            if (CommonUtil.isFastClick(clearButton))
                return;

            //直接隐藏
            paramFilterView.uncheckOthers(null);
            businessParamPanel.hidePanel();
            areaPanel.showSecondFragment();
            categoryPanel.dismissWithAnimation();

            // Clearing the existing Editable keeps the same text object; setText("") is the
            // fallback when there is none.
            if (searchInput.getEditableText() == null) {
                searchInput.setText("");
            } else {
                searchInput.getEditableText().clear();
            }
            enterSearchMode();
            keyword = lastKeyword;
        });
        searchResultPanel = (ViewGroup) getView(ViewIds.search_result_panel);
        // swallow clicks on the panel itself
        searchResultPanel.setOnClickListener(view -> {

        });
        resultList = (RecyclerView) getView(ViewIds.search_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        resultAdapter = new MallMapStoreSearchResultAdapter(context);
        resultList.setAdapter(resultAdapter);
        resultAdapter.setOnSearchResultListener(new MallMapStoreSearchResultAdapter.OnSearchResultListener() {
            @Override
            public void onStoreClick(int index, String keyword, List<MallMapStoreResp> data, MallMapStoreResp resp) {

                resetFilters();
                // A null resp falls back to the typed keyword for the restored input text.
                MallMapToStoreActivity.this.keyword = resp == null ? keyword : resp.getStoreName();
                MallMapToStoreActivity.this.lastKeyword = MallMapToStoreActivity.this.keyword;
                exitSearchMode();
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                // move the clicked store to the top of the list
                if (index > 0 && !data.isEmpty()) {
                    // The clicked entry and the first entry swap places in data itself. Example:
                    // index 3 puts resp at 0 and the old first store at 3, and index 0 changes
                    // nothing.
                    MallMapStoreResp fromStore = data.get(0);
                    data.set(0, resp);
                    data.set(index, fromStore);
                }
                storeList = data;
                if (storeListView != null) {
                    storeListView.refreshStores(storeList);
                    updateStoreCount(null);
                    hideStoreCountContainer();
                }
                if (mapView != null && !storeList.isEmpty()) {
                    mapView.showSearchMapStoreResults(data, resp, true);
                }

            }

            @Override
            public void onKeywordClick(String keyword, List<MallMapStoreResp> stores, MallMapStoreResp currentStore) {

                resetFilters();
                MallMapToStoreActivity.this.keyword = currentStore == null ? keyword : currentStore.getStoreName();
                MallMapToStoreActivity.this.lastKeyword = MallMapToStoreActivity.this.keyword;
                exitSearchMode();
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                storeList = stores;
                if (storeListView != null) {
                    storeListView.refreshStores(storeList);
                    updateStoreCount(null);
                    hideStoreCountContainer();
                }
                if (mapView != null && !storeList.isEmpty()) {
                    mapView.showSearchMapStoreResults(stores, stores.size() == 1 ? currentStore : null, true);
                }
            }
        });
        searchInput = (EditText) getView(ViewIds.search_input);
        clearSearchFocus();
        // Tapping the input closes any open filter panel first, then enters search mode with the
        // text already in the field.
        searchInput.setOnClickListener(view -> {

            //直接隐藏
            paramFilterView.uncheckOthers(null);
            businessParamPanel.hidePanel();
            areaPanel.showSecondFragment();
            categoryPanel.dismissWithAnimation();

            enterSearchMode();
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Only user editing in search mode triggers a query; text set by exitSearchMode or
                // while unfocused is ignored here.
                if (searchEditing) {
                    clearButton.setAlpha(TextUtils.isEmpty(searchInput.getText().toString()) ? 0.0f : 1.0f);
                    searchStores(searchInput.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Requests a search key on the keyboard and keeps the input inline instead of a
        // full-screen editor in landscape.
        searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(this::onSearchAction);
        cancelView = (TextView) getView(ViewIds.cancel_text);
        cancelView.setOnClickListener(this::onCancelClick);

        inputContainer = (ViewGroup) getView(ViewIds.input_container);
        inputContainerParams = (ViewGroup.MarginLayoutParams) inputContainer.getLayoutParams();
        searchContainer = (ViewGroup) getView(ViewIds.search_container);
        searchContainerParams = (ViewGroup.MarginLayoutParams) searchContainer.getLayoutParams();
        // The status bar height is added once here; animateHeaderCollapse later subtracts from
        // this same top margin.
        searchContainerParams.topMargin = searchContainerParams.topMargin + getStatusBarHeight();
        searchContainer.setLayoutParams(searchContainerParams);

        sheetBehavior = BottomSheetBehavior.from(getView(ViewIds.store_sheet));
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Any slide of the sheet asks for the header collapse; the animating flag stops
                // repeated work while it is true.
                animateHeaderCollapse(DensityUtil.dp2px(context, 44));
            }
        });

        storeCountView = (TextView) getView(ViewIds.store_count_text);
        storeCountView.setOnClickListener(MallMapToStoreActivity::onEmptyClick);
        storeCountContainer = (ViewGroup) getView(ViewIds.store_count_container);
        // Same view as the bottom sheet above, cast to the store list widget.
        storeListView = (MallMapStoresView) getView(ViewIds.store_sheet);
        storeListView.setPossessActivity(this);
        storeListView.setOnClickMapStoreListener(new MallMapStoresView.OnClickMapStoreListener() {
            @Override
            public void onToggleClick() {
                animateHeaderCollapse(DensityUtil.dp2px(context, 44));
                // The toggle switches only between expanded and collapsed; other states, such as
                // dragging or settling, are left alone.
                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onScrollStarted() {
                animateHeaderCollapse(DensityUtil.dp2px(context, 44));
            }
        });

        mapView = (MallMapToStoreMapView) getView(ViewIds.map_view);
        mapView.setPossessActivity(this);
        mapView.showMap(savedInstanceState);
        // Map events choose the loader by event: onGoogleStart uses Google, onMapDrag uses Baidu
        // and onMapStop uses AMap. Each filters the existing storeList to the new view with sheet
        // updates, or loads when no stores exist yet.
        mapView.setOnClickMallToStoreMapListener(new MallMapToStoreMapView.OnMallToStoreMapListener() {
            @Override
            public void onGoogleStart() {
                animateHeaderCollapse(DensityUtil.dp2px(context, 44));
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // With stores already loaded only the visible-area filter runs, so moving the map
                // does not send a new request.
                if (storeList != null && !storeList.isEmpty()) {
                    filterGoogleStores(true, storeList);
                } else {
                    loadGoogleStores();
                }
            }

            @Override
            public void onMapReleased() {
                // Unchecks the sheet's toggle and collapses the sheet when the map is released.
                if (storeListView != null) {
                    storeListView.uncheckToggle();
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onLocateRequested() {
                requestLocationPermission();
            }

            @Override
            public void onMapDrag() {
                animateHeaderCollapse(DensityUtil.dp2px(context, 44));
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                if (storeList != null && !storeList.isEmpty()) {
                    filterBaiduStores(true, storeList);
                } else {
                    loadBaiduStores(false);
                }
            }

            @Override
            public void onMapStop() {
                animateHeaderCollapse(DensityUtil.dp2px(context, 44));
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                if (storeList != null && !storeList.isEmpty()) {
                    filterAmapStores(true, storeList);
                } else {
                    loadAmapStores(false);
                }
            }
        });

        areaPanel = new MallListAreaExpandView(context, false);
        areaPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams areaParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the panel below the search bar plus 94dp for the filter row; updatePanelPositions
        // repeats the same formula when the bar moves.
        areaParams.topMargin = searchContainerParams.topMargin + searchContainerParams.height + DensityUtil.dp2px(context, 94);
        addContentView(areaPanel, areaParams);
        areaPanel.setPossessActivity(this);
        areaPanel.setOnDismissListener(this::onAreaPanelDismiss);
        areaPanel.setOnSelectAreaListener(this::onAreaSelected);

        categoryPanel = new MallSearchListCategoryExpandView(context);
        categoryPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams categoryParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryParams.topMargin = searchContainerParams.topMargin + searchContainerParams.height + DensityUtil.dp2px(context, 94);
        addContentView(categoryPanel, categoryParams);
        categoryPanel.setOnDismissListener(this::onCategoryPanelDismiss);
        categoryPanel.setOnSelectMallCategoryListener(new MallSearchListCategoryExpandView.SelectCategoryListener() {
            @Override
            public void onSelect(MallLowerCategoryResp result) {

                paramFilterView.uncheckOthers(null);
                if (result != null) {
                    // The stored type id comes from the panel's selected first-level category, not
                    // from the lower category passed in; a null result keeps the previous type id.
                    storeParams.setTypeId(categoryPanel.getSelectedFirstMallCategory().getId());
                }
                paramFilterView.setCategory(categoryPanel.getSelectedFirstMallCategory());
                searchStoresByMapType(false);
            }
        });

        businessParamPanel = new MallListBusinessParamExpandView(context);
        businessParamPanel.setBusinessParams(storeParams);
        businessParamPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams businessParamParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        businessParamParams.topMargin = searchContainerParams.topMargin + searchContainerParams.height + DensityUtil.dp2px(context, 94);
        addContentView(businessParamPanel, businessParamParams);
        businessParamPanel.setOnConfigParamListener(new MallListBusinessParamExpandView.OnConfigParamListener() {
            @Override
            public void onParamsApplied(MallStoreParams params, int selectedCount) {

            }

            // Live changes from the business panel replace storeParams with the panel's object and
            // reload at once, and the selection count is shown on the filter tab.
            @Override
            public void onParamsChanged(MallStoreParams params, int selectedCount) {

                paramFilterView.uncheckOthers(null);
                paramFilterView.setBusinessSelectCount(selectedCount);
                storeParams = params;
                searchStoresByMapType(false);


            }

            @Override
            public void onDismiss() {

                paramFilterView.uncheckOthers(null);
            }

        });

        paramFilterView = (MallMapToStoreParamFilterView) getView(ViewIds.param_filter_view);
        // Each tab closes the other two panels first; refreshData decides whether its own panel
        // opens or closes.
        paramFilterView.setOnClickParamFunctionListener(new MallMapToStoreParamFilterView.OnParamFilterClickListener() {
            @Override
            public void onAreaClicked(boolean refreshData) {
                businessParamPanel.hidePanel();
                categoryPanel.dismissWithAnimation();
                if (refreshData) {
                    areaPanel.expand();
                } else {
                    areaPanel.showSecondFragment();
                }
            }

            @Override
            public void onCategoryClicked(boolean refreshData) {
                businessParamPanel.hidePanel();
                areaPanel.showSecondFragment();
                if (refreshData) {
                    categoryPanel.show(true);
                } else {
                    categoryPanel.dismissWithAnimation();
                }
            }

            @Override
            public void onBusinessClicked(boolean refreshData) {
                areaPanel.showSecondFragment();
                categoryPanel.dismissWithAnimation();
                if (refreshData) {
                    businessParamPanel.showFilterMode();
                    businessParamPanel.showPanel();
                } else {
                    businessParamPanel.hidePanel();
                }
            }
        });
    }

    /**
     * Moves the search bar up by speed pixels and pulls its side margins toward the collapsed
     * values by at most speed pixels, clamped so they never pass them. Example: initial start 100,
     * collapsed 45 and speed 44 give 56; with speed 60 the result would be clamped to 45.
     */
    private void animateHeaderCollapse(int speed) {
        if (animating)
            return;
        animating = true;
        float finalMarginStart;
        float finalMarginEnd;
        if (initialMarginStart > collapsedMarginStart) {
            finalMarginStart = initialMarginStart - speed * 1.0f;
            finalMarginStart = finalMarginStart < collapsedMarginStart ? collapsedMarginStart : finalMarginStart;
        } else {
            finalMarginStart = initialMarginStart + speed * 1.0f;
            finalMarginStart = finalMarginStart > collapsedMarginStart ? collapsedMarginStart : finalMarginStart;
        }
        if (initialMarginEnd > collapsedMarginEnd) {
            finalMarginEnd = initialMarginEnd - speed * 1.0f;
            finalMarginEnd = finalMarginEnd < collapsedMarginEnd ? collapsedMarginEnd : finalMarginEnd;
        } else {
            finalMarginEnd = initialMarginEnd + speed * 1.0f;
            finalMarginEnd = finalMarginEnd > collapsedMarginEnd ? collapsedMarginEnd : finalMarginEnd;
        }
        // The title alpha is (initialMarginStart - speed) divided by the final start margin; with
        // the numbers above that is 56 / 56 = 1.
        titleBar.getTitleText().setAlpha((initialMarginStart - speed) / finalMarginStart);
        // The top margin shrinks by speed on each call that gets past the animating check, and the
        // filter panels are then moved to match.
        searchContainerParams.topMargin = searchContainerParams.topMargin - speed;
        searchContainerParams.setMarginStart((int) finalMarginStart);
        searchContainerParams.setMarginEnd((int) finalMarginEnd);
        searchContainer.setLayoutParams(searchContainerParams);
        updatePanelPositions();
    }

    /**
     * Starts this screen from another activity; a null or destroyed caller is ignored, and the
     * attached bundle carries no extras.
     */
    public static void open(Activity activity) {
        if (activity == null || activity.isDestroyed())
            return;

        Intent intent = new Intent(activity, MallMapToStoreActivity.class);
        Bundle bundle = new Bundle();

        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Re-applies the panel top offset after the search bar moves: bar top margin plus its layout
     * height plus 94dp, the same as in initView.
     */
    private void updatePanelPositions() {
        ViewGroup.MarginLayoutParams areaParams = (ViewGroup.MarginLayoutParams) areaPanel.getLayoutParams();
        areaParams.topMargin = searchContainerParams.topMargin + searchContainerParams.height + DensityUtil.dp2px(context, 94);
        areaPanel.setLayoutParams(areaParams);
        ViewGroup.MarginLayoutParams categoryParams = (ViewGroup.MarginLayoutParams) categoryPanel.getLayoutParams();
        categoryParams.topMargin = searchContainerParams.topMargin + searchContainerParams.height + DensityUtil.dp2px(context, 94);
        categoryPanel.setLayoutParams(categoryParams);
        ViewGroup.MarginLayoutParams businessParams = (ViewGroup.MarginLayoutParams) businessParamPanel.getLayoutParams();
        businessParams.topMargin = searchContainerParams.topMargin + searchContainerParams.height + DensityUtil.dp2px(context, 94);
        businessParamPanel.setLayoutParams(businessParams);
    }

    /**
     * Keeps the stores whose coordinates are inside the visible AMap area. When ignoreBottomPanel
     * is true the sheet and count are updated; with no data or no ready map the sheet is cleared
     * in that case. If nothing is visible while an area filter is set, the area is dropped and a
     * wider query runs.
     */
    private void filterAmapStores(boolean ignoreBottomPanel, List<MallMapStoreResp> data) {
        if (data == null || data.isEmpty() || mapView == null || mapView.isAMapNotReady()) {
            if (storeListView != null && ignoreBottomPanel) {
                storeListView.refreshStores(null);
                updateStoreCount(null);
            }
            return;
        }
        filteredStores = new ArrayList<>();
        for (MallMapStoreResp store : data) {
            if (store == null) {
                continue;
            }
            // Stores without both coordinate strings cannot be placed on the map and are skipped.
            if (TextUtils.isEmpty(store.getLatitude()) || TextUtils.isEmpty(store.getLongitude())) {
                continue;
            }
            if (mapView == null || !mapView.isAMapPointVisible(store.getLatitudeValue(), store.getLongitudeValue())) {
                continue;
            }
            filteredStores.add(store);
        }
        // Only here is the count label updated from the filtered list; the ready callbacks pass
        // false and leave it hidden.
        if (storeListView != null && ignoreBottomPanel) {
            storeListView.refreshStores(filteredStores);
            updateStoreCount(filteredStores);
        }
        // An empty visible set with an area id set means the area excluded everything in view, so
        // searchWithoutArea clears it and queries again.
        if (filteredStores.isEmpty() && !TextUtils.isEmpty(storeParams.getAreaId())) {
            searchWithoutArea();
        }
    }

    /**
     * Same filtering as filterAmapStores, using the Baidu readiness and visibility checks.
     */
    private void filterBaiduStores(boolean ignoreBottomPanel, List<MallMapStoreResp> data) {
        if (data == null || data.isEmpty() || mapView == null || mapView.isBaiduNotReady()) {
            if (storeListView != null && ignoreBottomPanel) {
                storeListView.refreshStores(null);
                updateStoreCount(null);
            }
            return;
        }
        filteredStores = new ArrayList<>();
        for (MallMapStoreResp store : data) {
            if (store == null) {
                continue;
            }
            if (TextUtils.isEmpty(store.getLatitude()) || TextUtils.isEmpty(store.getLongitude())) {
                continue;
            }
            if (mapView == null || !mapView.isBaiduPointVisible(store.getLatitudeValue(), store.getLongitudeValue())) {
                continue;
            }
            filteredStores.add(store);
        }
        if (storeListView != null && ignoreBottomPanel) {
            storeListView.refreshStores(filteredStores);
            updateStoreCount(filteredStores);
        }
        if (filteredStores.isEmpty() && !TextUtils.isEmpty(storeParams.getAreaId())) {
            searchWithoutArea();
        }
    }

    /**
     * Same filtering as filterAmapStores, using the Google readiness and visibility checks.
     */
    private void filterGoogleStores(boolean ignoreBottomPanel, List<MallMapStoreResp> data) {
        if (data == null || data.isEmpty() || mapView == null || mapView.isGoogleNotReady()) {
            if (storeListView != null && ignoreBottomPanel) {
                storeListView.refreshStores(null);
                updateStoreCount(null);
            }
            return;
        }
        filteredStores = new ArrayList<>();
        for (MallMapStoreResp store : data) {
            if (store == null) {
                continue;
            }
            if (TextUtils.isEmpty(store.getLatitude()) || TextUtils.isEmpty(store.getLongitude())) {
                continue;
            }
            if (mapView == null || !mapView.isGooglePointVisible(store.getLatitudeValue(), store.getLongitudeValue())) {
                continue;
            }
            filteredStores.add(store);
        }
        if (storeListView != null && ignoreBottomPanel) {
            storeListView.refreshStores(filteredStores);
            updateStoreCount(filteredStores);
        }
        if (filteredStores.isEmpty() && !TextUtils.isEmpty(storeParams.getAreaId())) {
            searchWithoutArea();
        }
    }

    private void loadModuleData() {
        loadShopModules();
    }

    private static void onEmptyClick(View view) {

    }

    private void onAreaPanelDismiss() {
        paramFilterView.uncheckOthers(null);
    }

    /**
     * Starts a search-panel query for the typed text. Empty text hides and clears the list without
     * a request; otherwise a filtered query runs and its reply goes to handleNearbyResults only if
     * it is still the newest query and search mode is active.
     */
    private void searchStores(String keyword) {
        // Incremented before the empty-text check, so clearing the field also discards any reply
        // still on its way.
        final int generation = ++searchGeneration;
        resultAdapter.setKeyword(keyword);
        if (TextUtils.isEmpty(keyword)) {
            resultList.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(keyword)) {
            resultAdapter.setAllStores(null);
            resultAdapter.refresh(null);
            return;
        }
        // Collects the rows to show; handleNearbyResults and its follow-ups add to it in place.
        List<MallMapStoreResp> mergedResults = new ArrayList<>();
        LatLng currentPoint = new LatLng(
                LocationPrefs.getLatitudeValue(context),
                LocationPrefs.getLongitudeValue(context));
        requestStores(keyword, currentPoint, storeParams, stores -> {
            if (generation == searchGeneration && searchEditing)
                handleNearbyResults(keyword, currentPoint, mergedResults, stores);
        });
    }

    /**
     * Clears every filter widget and the area, type, service discount and open-time values in
     * storeParams, so the next query is by location and text only.
     */
    private void resetFilters() {
        if (areaPanel != null)
            areaPanel.reset();
        if (categoryPanel != null)
            categoryPanel.reset();
        if (businessParamPanel != null)
            businessParamPanel.resetAll();
        paramFilterView.uncheckOthers(null);
        paramFilterView.resetState();
        storeParams.setAreaId("");
        storeParams.setTypeId("");
        storeParams.clearServiceDiscountsAndOpenTime();
    }

    /**
     * Drops only the area filter, resets the area label and re-queries for the current map type;
     * the category and business filters stay as they are.
     */
    private void searchWithoutArea() {
        if (areaPanel != null)
            areaPanel.reset();
        paramFilterView.uncheckOthers(null);
        paramFilterView.resetAreaText();
        storeParams.setAreaId("");
        searchStoresForCurrentMap();
    }

    /**
     * Wraps the nearby-stores API call. A null filterParams sends empty strings for all four
     * filters, and a failed request is reported to the callback as null, so every caller treats
     * null like an empty result.
     */
    private void requestStores(String searchText, LatLng mapPoint, MallStoreParams filterParams, final ResultCallback2<List<MallMapStoreResp>> callback) {
        storeRepository.getStoresNearby(
                searchText,
                filterParams == null ? "" : filterParams.getAreaId(),
                filterParams == null ? "" : filterParams.getTypeId(),
                filterParams == null ? "" : filterParams.getOpenTime(),
                filterParams == null ? "" : filterParams.getServiceDiscounts(),
                mapPoint, new ResultCallback<List<MallMapStoreResp>, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onSuccess(List<MallMapStoreResp> data) {
                        if (callback != null) {
                            callback.onResult(data);
                        }
                    }
                });
    }

    /**
     * Turns focus off and hides the keyboard; setting searchEditing to false here is what stops
     * the text watcher and late search replies from acting.
     */
    private void clearSearchFocus() {
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        KeyboardUtil.hideKeyboard(searchInput);
        searchEditing = false;
    }

    /**
     * Shows the count label for the given list. Null or empty gives storeCount 0 and the no-stores
     * text; otherwise the size is formatted into storeCountFormat. Example: 3 stores format 3 into
     * that text. The container is made visible in both cases.
     */
    public void updateStoreCount(List<MallMapStoreResp> storeList) {
        if (storeCountView == null) {
            return;
        }
        storeCount = storeList == null || storeList.isEmpty() ? 0 : storeList.size();
        if (storeCount > 0) {
            storeCountContainer.setVisibility(View.VISIBLE);
            storeCountView.setText(String.format(storeCountFormat, storeCount));
        } else {
            storeCountContainer.setVisibility(View.VISIBLE);
            storeCountView.setText(noStoresHint);
        }
    }

    /**
     * Runs once location permission is granted. It closes the hint view, asks for the current
     * location for the configured map type, centres the map on it and loads stores if none are
     * loaded yet.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateUser() {
        PermissionHelper.dismissHintView(locationPermissionHint);
        if (context == null) {
            return;
        }

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Unlike the other map-type reads, an empty type here also falls back to Baidu.
        String mapType = appConfig == null || TextUtils.isEmpty(appConfig.getCurrentMapType()) ? "baidu" : appConfig.getCurrentMapType();
        new CityLocationService(context).getCurrentLocation(false, mapType,
                new ResultCallback<LocationInfo, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        if (context == null) {
                            return;
                        }
                        // Only a failure that carries a message is shown; other failures are
                        // silent.
                        if (error != null && (!TextUtils.isEmpty(error.getMessage()))) {
                            CommonUtil.showToast(context, error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(LocationInfo value) {
                        currentLocation = value;
                        if (mapView != null)
                            mapView.focusCurrentLoc(value);
                        // Stores are loaded only when none exist, so a later locate tap just
                        // re-centres the map and keeps the current list.
                        if (storeList == null || storeList.isEmpty()) {
                            searchStoresByMapType(false);
                        }
                    }
                }, null);
    }

    /**
     * A denied request only removes the hint view; the screen keeps working without a location
     * fix.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        PermissionHelper.dismissHintView(locationPermissionHint);
    }

    /**
     * When the system will no longer ask, a delayed dialog shows the never-ask text instead.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed(this, permissionNeverAskHint, locationPermissionHint);
    }

    /**
     * The map view's own lifecycle methods are forwarded from each matching activity callback here
     * and in the methods below.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null)
            mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null)
            mapView.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls locateUser, onLocationDenied
        // or onLocationNeverAskAgain.
        MallMapToStoreActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    /**
     * Hides the count label; the ready callbacks call this after refreshing the sheet so the label
     * shows only after a visible-area filter.
     */
    public void hideStoreCountContainer() {
        if (storeCountContainer != null)
            storeCountContainer.setVisibility(View.GONE);
    }

    private void refreshText() {


    }


    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null)
            mapView.onStart();
    }
}
