/*
 * Drives a home screen tab that shows hot-search keywords, an auto-scrolling banner, function
 * modules, an ad tile, nearby takeout restaurants and a paged group-buy ranking for the current
 * city. onCreate resolves the city and location from stored preferences, onCreateView binds the
 * views and applies text config, then loadAllData fires the first requests. The function-module
 * response decides whether the restaurant and ranking sections are shown and loaded. Location
 * permission goes through a privacy prompt, a hint view and the PermissionsDispatcher annotations
 * before a location fix reloads restaurants. City picks arrive as EventBus events, which persist
 * the new city and reload everything.
 */
package cn.calsaza.uikit.ui.home;

import error.ApiError;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRankTuanInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.adapter.HomeDSearchKeywordsAdapter;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.HomeDNearbyRestaurantLayout;
import cn.calsaza.uikit.ui.widget.HomeDRankTuanLayout;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.HomeDAutoBannerLayout;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.search.HomeDSearchView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import api.CacheStore;
import api2.ServerApiClient;

import app.helper.CityLocationService;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.PaintFactory;
import app.util.SiteCityUtils;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

import config.AppConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HomeDFragment extends BaseHomeFragment {

    /**
     * Prefix for log lines written when city verification fails.
     */
    private final String tag = HomeDFragment.class.getSimpleName();
    /**
     * Taken from getActivity() in onCreate, so it is null until then and every helper that reads
     * it must run after onCreate.
     */
    private Context context;
    private ViewGroup rootContainer;
    private TextView cityView;
    private SmartRefreshLayout refreshLayout;
    private HomeDSearchView searchView;
    private RecyclerView keywordsRecycler;
    private HomeDSearchKeywordsAdapter keywordsAdapter;
    private HomeDAutoBannerLayout bannerLayout;
    private FuncModuleLayout funcModuleLayout;
    private AdvTagLayout advTagLayout;
    private HomeDNearbyRestaurantLayout restaurantLayout;
    private HomeDRankTuanLayout rankTuanLayout;
    private PermissionRequestHintView permissionHintView;

    /**
     * Recreated in onSelectCity so later requests are built against the newly stored city.
     */
    private CacheStore homeRepository;
    private ServerApiClient cityVerifier;

    //是否固定城市(网站已单城市，则每次都是该城市，不允许切换)
    private boolean isSeparateCity;
    //城市信息
    private String cityName;
    /**
     * Both cityName and cityDomain start from SiteCityUtils in onCreate, are updated by a located
     * or selected city, and are cleared when the server rejects the domain in onPageReady.
     */
    private String cityDomain;
    //用户选择城市页面是否显示
    private boolean cityPickerShown = false;

    /**
     * Shown in the never-ask-again dialog; taken from the site text config, falling back to a
     * string resource when there is none.
     */
    private String neverAskAgainHint;

    //定位权限
    private boolean needLocationPermission = false;

    //经纬度
    private String latitude;
    /**
     * Start from LocationPrefs and are overwritten only in memory by a fresh fix in
     * onLocationPermissionGranted; loadTakeOutBusiness sends whatever values they hold.
     */
    private String longitude;

    public static HomeDFragment newInstance() {
        return new HomeDFragment();
    }

    /**
     * Binds every view and wires its listeners; called once from onCreateView, before any load,
     * because the callbacks of loadAllData touch these fields.
     */
    private void initViews(View containerView) {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // The hint view is built here once and later attached or dismissed by the permission
        // callbacks; its texts use the site config when present and string resources otherwise.
        permissionHintView = PermissionHelper.createHintView((BaseActivity) getActivity(),
                siteConfig == null ? getString(StringRes.location_permission_title) : siteConfig.getTextLocationRequestPermissionTitle(),
                siteConfig == null ? getString(StringRes.location_permission_desc) : siteConfig.getTextLocationRequestPermissionDesc());
        rootContainer = (ViewGroup) requireViewById(containerView, IdRes.rootContainer);
        cityView = containerView.findViewById(IdRes.homeDCity);
        if (!TextUtils.isEmpty(cityName)) {
            cityView.setText(cityName);
        }
        // In single-city mode the city label gets no click listener, so the picker cannot be
        // opened from it.
        if (!isSeparateCity) {
            cityView.setOnClickListener(this::onCityClick);
        }

        refreshLayout = containerView.findViewById(IdRes.homeDRefreshLayout);
        // Pull-to-refresh is ignored; only load-more is used, and it pages the group-buy ranking
        // while rankTuanLayout reports more pages.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //不处理下拉刷新
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (rankTuanLayout.isLoadMore()) {
                    loadRankTuan();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        searchView = containerView.findViewById(IdRes.homeDSearch);
        searchView.setOnClickListener(this::onSearchClick);


        keywordsRecycler = containerView.findViewById(IdRes.homeDSearchKeywords);
        keywordsRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .color(PaintFactory.createResColorPaint(context, ColorRes2.search_keyword_divider, 12))
                .margin(PaintFactory.createResColorPaint(context, ColorRes2.search_keyword_divider, 12))
                .showInside(true)
                .build();
        keywordsRecycler.addItemDecoration(decoration);
        keywordsAdapter = new HomeDSearchKeywordsAdapter(context);
        keywordsRecycler.setAdapter(keywordsAdapter);
        keywordsAdapter.setOnClickKeywordListener(this::onKeywordClick);

        bannerLayout = containerView.findViewById(IdRes.homeDBanners);
        bannerLayout.setOnClickBannerListener(this::openLoadPage);
        // Sizes the banner to a third of the screen width minus a 24dp margin, e.g. width 1080px
        // at density 3: (1080 - 72) * 0.33 = 332.64, stored as 332px. Skipped when windowWidth is
        // not yet known (0 or less).
        if (BaseActivity.windowWidth > 0) {
            ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
            layoutParams.height = (int) ((BaseActivity.windowWidth - DensityUtil.dp2px(context, 24)) * 0.33d);
            bannerLayout.setLayoutParams(layoutParams);
        }

        funcModuleLayout = containerView.findViewById(IdRes.homeDFuncModules);
        funcModuleLayout.setOnClickModuleListener(this::onFuncClick);

        advTagLayout = containerView.findViewById(IdRes.homeDAdvTag);
        if (BaseActivity.windowWidth > 0) {
            ViewGroup.LayoutParams layoutParams = advTagLayout.getLayoutParams();
            // Same scheme for the ad tile at 0.229 of width minus 25dp, e.g. (1080 - 75) * 0.229 =
            // 230.1, so 230px.
            layoutParams.height = (int) ((BaseActivity.windowWidth - DensityUtil.dp2px(context, 25)) * 0.229d);
            advTagLayout.setLayoutParams(layoutParams);
        }

        restaurantLayout = containerView.findViewById(IdRes.homeDRestaurantLayout);
        restaurantLayout.setOnClickRestaurantListener(this::openLoadPage);

        // Runs after restaurantLayout is bound, since a granted permission leads to a location fix
        // that reloads the restaurant list.
        checkLocationPermission();

        rankTuanLayout = containerView.findViewById(IdRes.homeDRankTuanLayout);
        rankTuanLayout.setOnClickTakeOutBusinessListener(this::openLoadPage);
    }

    /**
     * Does nothing unless onCreate found the permission missing and it has not yet been requested
     * or granted. When permission is present by now it goes straight to the request path, which
     * ends in the granted handler; otherwise it shows the hint banner whose action starts the
     * privacy-then-request flow. Runs from initViews, onResume and when the fragment becomes
     * visible.
     */
    private void checkLocationPermission() {
        if (needLocationPermission) {
            //判断定位权限是否开启
            if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                //已授权，获取位置数据
                requestLocationPermission();
            } else {
                //缺少权限，进行权限申请
                showLocatePermissionHint(context, rootContainer, this::requestLocationAfterPrivacy);
            }
        }
    }

    /**
     * The privacy policy must have been shown before location is requested; if not, the activity
     * shows it and requests location in its callback. Nothing happens when the host is not a
     * BaseActivity.
     */
    private void requestLocationAfterPrivacy() {
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestLocationPermission();
            return;
        }
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showPrivacyPolicy(this::requestLocationPermission);
        }
    }

    /**
     * PermissionHelper picks one of two paths: onRequestWithHint attaches the hint view first,
     * while onRequest clears the flag and hides the in-page hint; both then hand off to
     * HomeDFragmentPermissionHelper, which reports back through the annotated methods below.
     */
    private void requestLocationPermission() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionHelper.checkPermissions(baseActivity, perms, new PermissionCallback() {
            @Override
            public void onRequestWithHint() {
                PermissionHelper.attachHintView((BaseActivity) getActivity(), permissionHintView);
                HomeDFragmentPermissionHelper.requestLocationPermission(HomeDFragment.this);
            }

            @Override
            public void onRequest() {
                needLocationPermission = false;
                hideLocatePermissionHint();
                HomeDFragmentPermissionHelper.requestLocationPermission(HomeDFragment.this);
            }
        });
    }

    private void onCityClick(View v) {
        CitySelectActivity.openFromFragment(this, false);
    }

    private void onSearchClick(View v) {
        SearchActivity.open(getActivity());
    }

    /**
     * The tapped keyword text itself is passed as the page target; position and id are not used.
     */
    private void onKeywordClick(int position, int id, String keyword) {
        openLoadPage(keyword);
    }

    private void onFuncClick(FuncResp module) {
        openFunc(module, "");
    }

    /**
     * Callback of checkCurrentLocateCity from onCreate; it only updates the in-memory city and the
     * label, which may not exist yet, hence the null check.
     */
    private void onCityLocated(SiteCity siteCity) {
        //含有当前定位的城市
        cityName = siteCity.getChineseName();
        cityDomain = siteCity.getDomain();
        if (!TextUtils.isEmpty(this.cityName) && cityView != null) {
            cityView.setText(this.cityName);
        }
    }

    /**
     * Starts four independent requests; the restaurant and ranking loads are chained from the
     * function-module response rather than started here.
     */
    private void loadAllData() {
        loadHotSearch();
        loadBanners();
        loadFuncModules();
        loadAdvTag();
    }

    /**
     * Requests the page held in rankTuanLayout, which onRankTuanLoaded advances to the next page
     * after each success and resetPaging puts back at the start.
     */
    private void loadRankTuan() {
        homeRepository.getRankTuan(rankTuanLayout.getCurrentPage(), new ResultCallback<PageRankTuanInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageRankTuanInfoResp result) {
                onRankTuanLoaded(result);
            }

            @Override
            public void onFail(ApiError error) {
                onRankTuanLoadFailed();
            }
        });
    }

    /**
     * Reports the failure to the refresh layout so it can retry; passes true to updateList only
     * when the failed request was for page 1, with a null list.
     */
    private void onRankTuanLoadFailed() {
        refreshLayout.finishLoadMore(false);
        if (rankTuanLayout.getCurrentPage() == 1) {
            rankTuanLayout.updateList(true, null);
        } else {
            rankTuanLayout.updateList(false, null);
        }
    }

    /**
     * Trusts the server's page info when present, e.g. currentPage 1 of totalPage 3: more is true,
     * page 1 goes in with true, and the page becomes 2 for the next load-more. At page 3 of 3, 3 <
     * 3 is false, so the layout is told there is no more data. With no page info, more is false.
     */
    private void onRankTuanLoaded(PageRankTuanInfoResp result) {
        if (result == null) {
            return;
        }
        PageInfoResp pageInfoDTO = result.getPageInfo();
        rankTuanLayout.setCurrentPage(pageInfoDTO == null ? rankTuanLayout.getCurrentPage() : pageInfoDTO.getCurrentPage());
        rankTuanLayout.setLoadMore(pageInfoDTO != null && rankTuanLayout.getCurrentPage() < pageInfoDTO.getTotalPage());

        if (rankTuanLayout.getCurrentPage() == 1) {
            rankTuanLayout.updateList(true, result.getRankTuanList());
        } else {
            rankTuanLayout.updateList(false, result.getRankTuanList());
        }

        if (rankTuanLayout.isLoadMore()) {
            rankTuanLayout.setCurrentPage(rankTuanLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void loadBanners() {
        homeRepository.getBanners(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> result) {
                // An empty or failed response hides the banner instead of showing an empty
                // carousel.
                if (result != null && !result.isEmpty()) {
                    List<Banner> list = new ArrayList<>();
                    for (ImageAdResp item : result) {
                        list.add(new Banner(item.getImgUrl(), item.getLink(), item.isShowAdvTag(), item.getAdvMarkPosition()));
                    }
                    bannerLayout.setBanners(list);
                    bannerLayout.setVisibility(View.VISIBLE);
                } else {
                    bannerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiError error) {
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadFuncModules() {
        homeRepository.getFuncModules(new ResultCallback<List<FuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<FuncResp> result) {
                // An empty module list hides the grid and returns early, leaving the restaurant
                // and ranking sections as they were.
                if (result != null && !result.isEmpty()) {
                    funcModuleLayout.setFuncList(result);
                    funcModuleLayout.setVisibility(View.VISIBLE);
                } else {
                    funcModuleLayout.setVisibility(View.GONE);
                    return;
                }
                // Both sections are hidden first and shown again only when a module with code
                // "waimai" (restaurants) or "tuan" (ranking) is present, each of which also starts
                // its own load.
                restaurantLayout.setVisibility(View.GONE);
                rankTuanLayout.setVisibility(View.GONE);
                for (FuncResp funcResp : result) {
                    if ("waimai".equals(funcResp.getCode())) {
                        //含外卖
                        restaurantLayout.setVisibility(View.VISIBLE);
                        loadTakeOutBusiness();
                    }
                    if ("tuan".equals(funcResp.getCode())) {
                        //含拼团
                        rankTuanLayout.setVisibility(View.VISIBLE);
                        reloadRankTuan();
                    }
                }

            }

            @Override
            public void onFail(ApiError error) {
                funcModuleLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the horizontal keyword strip; an empty or failed result hides it.
     */
    private void loadHotSearch() {
        homeRepository.getHotSearch(new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onSuccess(List<HotSearchResp> result) {
                if (result != null && !result.isEmpty()) {
                    keywordsAdapter.refresh(result);
                    keywordsRecycler.setVisibility(View.VISIBLE);
                } else {
                    keywordsRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiError error) {
                keywordsRecycler.setVisibility(View.GONE);
            }
        });
    }

    private void loadTakeOutBusiness() {
        // Sends the current latitude and longitude fields; on failure the layout gets null, and
        // the empty view is hidden in both cases.
        homeRepository.getTakeOutBusiness(latitude, longitude, new ResultCallback<List<TakeOutBusinessResp>, ApiError>() {
            @Override
            public void onSuccess(List<TakeOutBusinessResp> result) {
                restaurantLayout.showRestaurants(result);
                restaurantLayout.hideEmptyView();
            }

            @Override
            public void onFail(ApiError error) {
                restaurantLayout.showRestaurants(null);
                restaurantLayout.hideEmptyView();
            }
        });
    }

    /**
     * Clears the no-more-data state and restarts paging before asking for the first page, so a
     * reload after reaching the end can load again.
     */
    private void reloadRankTuan() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (rankTuanLayout != null) {
            rankTuanLayout.resetPaging();
        }
        loadRankTuan();
    }

    private void loadAdvTag() {
        homeRepository.getAdvTag(new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onSuccess(ImageAdResp result) {
                // Shows the ad with the fixed value 40 as the second argument.
                advTagLayout.setAdv(result.getImgUrl(), 40, result.isShowAdvTag(), result.getAdvMarkPosition());
                advTagLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(ApiError error) {
                advTagLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onRefreshData() {
        loadAllData();
    }

    @Override
    protected void onReloadData() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (searchView != null) {
            searchView.setSearchHint(siteConfig == null ? getString(StringRes.home_d_search_hint) : siteConfig.getTextHomeDSearchHint());
        }
        if (restaurantLayout != null) {
            restaurantLayout.applyTextConfig(siteConfig);
        }
        if (rankTuanLayout != null) {
            rankTuanLayout.applyTextConfig(siteConfig);
        }
    }

    @Override
    public void onPageShown() {
        if (bannerLayout != null) {
            bannerLayout.stopLoop();
        }
    }

    @Override
    public void onPageHidden() {
        if (bannerLayout != null) {
            bannerLayout.startLoop();
        }
    }

    @Override
    public void onPageReady() {
        if (isSeparateCity) {
            //网站为单城市，直接返回   无需进行城市验证
            return;
        }
        if (cityDomain == null || TextUtils.isEmpty(cityDomain)) {
            return;
        }
        cityVerifier.verifyCityDomain(cityDomain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject result) {
                int state = result.get("state").getAsInt();
                if (state == 100) {
                    return;
                }
                cityName = "";
                cityDomain = "";
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setCityDomain(context, "");
                if (!cityPickerShown) {
                    cityPickerShown = true;
                    if (getActivity() != null) {
                        CitySelectActivity.openFromFragment(HomeDFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", verify current city domain failed, errCode:" + error.getCode() + "  errMsg:" + error.getMessage());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeDFragmentPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionGranted() {
        needLocationPermission = false;
        hideLocatePermissionHint();
        PermissionHelper.dismissHintView(permissionHintView);
        if (context != null) {
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            String currentMapType = appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType()) ?
                    appConfig.getCurrentMapType() : "baidu";
            new CityLocationService(context).getCurrentLocation(false, currentMapType, new ResultCallback<LocationInfo, ApiError>() {
                @Override
                public void onSuccess(LocationInfo result) {
                    if (result != null) {
                        latitude = result.getLatitude();
                        longitude = result.getLongitude();
                        //请求网络   刷新数据
                        loadTakeOutBusiness();
                    }
                }

                @Override
                public void onFail(ApiError error) {
                }
            }, null);
        }
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed((BaseActivity) getActivity(), neverAskAgainHint, permissionHintView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkLocationPermission();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageShown();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageHidden();
        checkLocationPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerLayout != null) {
            bannerLayout.stopLoop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 997 && data != null) {
            if (data.getExtras() == null) {
                return;
            }
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            boolean isBarCode = data.getBooleanExtra("isBarCode", false);
            if (isBarCode) {
                //条形码扫描结果
                String url = AppConfig.getInstance().getBaseUrl() +
                        "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + result;
                openLoadPage(url);
            } else {
                //只有网址链接才会跳转
                if (result.contains("http")) {
                    openLoadPage(result);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        isSeparateCity = SiteCityUtils.isSingleSiteCity(context);
        // True means location has not yet been granted; checkLocationPermission acts only while
        // this is set.
        needLocationPermission = !PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        neverAskAgainHint = siteConfig == null ? getString(StringRes.location_permission_never_ask_hint) : siteConfig.getTextLocationRequestPermissionNeverAskHint();
        cityVerifier = new ServerApiClient(context);
        homeRepository = new CacheStore(context);
        longitude = LocationPrefs.getLongitude(context);
        latitude = LocationPrefs.getLatitude(context);
        //获取本地已选城市或经定位后的城市
        cityName = SiteCityUtils.getCityName(context);
        cityDomain = SiteCityUtils.getCityDomain(context);
        //未检测到城市
        if (TextUtils.isEmpty(this.cityName) && !cityPickerShown) {
            //判断是否授权
            if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION) && getActivity() != null) {
                //定位
                ((BaseActivity) getActivity()).checkCurrentLocateCity(this::onCityLocated);
            } else {
                //无定位权限，手动选择城市
                cityPickerShown = true;
                CitySelectActivity.openFromFragment(this, false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views are bound and wired before text config and the first data load use
        // them.
        View view = inflater.inflate(LayoutRes2.fragment_home_d, container, false);
        initViews(view);
        onReloadData();
        onRefreshData();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        //单城市模式下选中城市无效
        if (isSeparateCity) {
            return;
        }
        if (event.isSeparateCitySelect()) {
            return;
        }
        // Cleared before the early returns below so a later domain check can open the picker
        // again.
        cityPickerShown = false;
        SiteCityResp siteCity = event.getSiteCity();
        if (siteCity == null || cityName.equals(siteCity.getChineseName())) {
            return;
        }
        cityName = siteCity.getChineseName();
        cityDomain = siteCity.getDomain();
        SiteCityUtils.setCityName(context, siteCity.getChineseName());
        SiteCityUtils.setCityId(context, siteCity.getCityId());
        SiteCityUtils.setCityDomain(context, siteCity.getDomain());
        cityVerifier = new ServerApiClient(context);
        homeRepository = new CacheStore(context);
        if (cityView != null) {
            cityView.setText(siteCity.getChineseName());
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (rankTuanLayout != null) {
            rankTuanLayout.resetPaging();
        }
        loadAllData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }
}
