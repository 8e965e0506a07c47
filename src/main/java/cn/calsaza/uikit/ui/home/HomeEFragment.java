/*
 * Drives a home page screen: a title bar showing the current city, two advert banners, a grid of
 * function entries and a non-swipeable pager of tab fragments whose next pages load through the
 * shared pull-to-load layout. onCreate restores the cached city and builds the two repositories,
 * and onCreateView wires the views through initViews before loading banners and function modules.
 * The city comes from the cache, from device location, or from the city picker. A city picked
 * through EventBus is persisted, the repositories are rebuilt and the new ad repository is handed
 * to each tab. Location permission is requested after an optional privacy prompt and hint, with
 * the outcome routed back to the annotated locateCity, onLocationDenied and
 * onLocationNeverAskAgain methods.
 */
package cn.calsaza.uikit.ui.home;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import error.ApiError;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.adapter.HomeETuanTabAdapter;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.HomeTitleBar;
import cn.calsaza.uikit.ui.widget.footer.HomeEFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import api2.AdRepository;
import api2.ServerApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.CityLocationService;
import app.helper.PermissionHelper;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import app.listener.PermissionCallback;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;

import callback.ResultCallback;

import config.AppConfig;

@RuntimePermissions
public class HomeEFragment extends BaseHomeFragment {

    /**
     * Only used as the prefix of the log line written when city domain verification fails.
     */
    private final String TAG = HomeEFragment.class.getSimpleName();
    /**
     * Set to the host activity in onCreate; initViews, the permission checks and every repository
     * rely on onCreate having run first.
     */
    private Context context;

    /**是否固定城市，true代表，无需设置、切换*/
    private boolean fixedCity;

    /**
     * Serves function navigation and city domain checks; replaced with a new instance when a
     * different city is selected.
     */
    private ServerApiClient homeRepository;
    /**
     * Given to every tab fragment as its data source; when it is replaced after a city change,
     * each tab gets the new instance so none keeps loading through the old one.
     */
    private AdRepository adRepository;

    private SmartRefreshLayout refreshLayout;
    private HomeTitleBar titleBar;
    private ConsecutivePager pager;
    private HomeEFooter footer;

    private AutoBannerLayout topBanner;
    private AutoBannerLayout bottomBanner;

    private FuncModuleLayout funcModuleLayout;

    private String cityName;
    private String cityDomain;

    /**
     * Stops onCreate and onPageReady from opening the city picker a second time while one is
     * pending; only an EventOnSelectCity resets it to false.
     */
    private boolean cityPickerShown = false;
    /**
     * Pager position of the visible tab, kept in step by onPageSelected; used as an index into
     * tabs for load-more and to decide which tab reloads at once after a city or location change.
     */
    private int currentTabIndex = 0;
    private boolean initialLoad = true;

    private ViewGroup rootContainer;
    private String locationNeverAskHint;
    private PermissionRequestHintView locationHintView;

    /**
     * One entry per tab type in pager order; the same list backs the pager adapter, and an entry's
     * cancelable flag marks a tab whose first load is still deferred until the pager settles on
     * it.
     */
    private List<FragmentRequest> tabs = new ArrayList<>();

    /**
     * Banners and function modules are requested independently, so a failure in one leaves the
     * other untouched.
     */
    private void loadHomeData() {
        loadBannerAds();
        loadFuncModules();
    }

    /**
     * True when onCreate found location permission missing; cleared once the hint is skipped or
     * permission is granted, which stops later resumes from prompting again.
     */
    private boolean needLocationPermission = false;

    /**
     * Runs on view setup, resume and unhide, but does nothing unless needLocationPermission is
     * set. If permission is held by now it goes straight into the request flow, which leads to
     * locateCity; otherwise it shows the in-page hint in rootContainer, whose action goes through
     * the privacy check first.
     */
    private void checkLocationPermission() {
        if (needLocationPermission) {
            if (PermissionUtils.hasSelfPermissions(context, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)) {
                requestLocationPermission();
            } else {
                showLocatePermissionHint(context, rootContainer, () -> {
                    checkPrivacyThenLocate();
                });
            }
        }
    }

    /**
     * Must run after onCreate because tab fragments receive adRepository here and the hint texts
     * depend on stored site config; it ends with checkLocationPermission, so rootContainer has to
     * be assigned before that call.
     */
    private void initViews(View view) {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // Stored site config text is used when present; the bundled strings are the fallback when
        // no site config exists.
        String locationTitle = siteConfig == null ? getString(StringRes.location_permission_title) : siteConfig.getTextLocationRequestPermissionTitle();
        String locationDesc = siteConfig == null ? getString(StringRes.location_permission_desc) : siteConfig.getTextLocationRequestPermissionDesc();
        this.locationHintView = PermissionHelper.createHintView((BaseActivity) getActivity(), locationTitle, locationDesc);

        this.rootContainer = (ViewGroup) requireViewById(view, IdRes.home_e_root_container);
        this.footer = view.findViewById(IdRes.home_e_footer);

        this.titleBar = view.findViewById(IdRes.home_e_title_bar);
        this.titleBar.setOnClickHomeTitleBarListener(new HomeTitleBar.OnTitleBarClickListener() {
            @Override
            public void onCityClick() {
                CitySelectActivity.openFromFragment(HomeEFragment.this, false);
            }

            @Override
            public void onBackClick() {
                //搜索
                SearchActivity.open(HomeEFragment.this.getActivity());
            }

            @Override
            public void onMessageClick() {
                //扫码
                CaptureActivity.openFromFragment(HomeEFragment.this);
            }
        });
        // Pads the bar by the status bar height so its content sits below the system bar.
        this.titleBar.setPaddingTop(getStatusBarHeight());
        // A fixed city never shows the city name, and an empty cached name leaves the title
        // untouched.
        if (!this.fixedCity && !TextUtils.isEmpty(this.cityName)) {
            this.titleBar.setTitle(this.cityName);
        }

        this.refreshLayout = view.findViewById(IdRes.home_e_refresh_layout);
        // Pull-to-refresh is a no-op; only load-more is handled, by forwarding it to whichever tab
        // is currently selected.
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新不做处理
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                FragmentRequest fragmentRequest = HomeEFragment.this.tabs.get(HomeEFragment.this.currentTabIndex);
                // A null entry or a fragment not yet created ends load-more without touching any
                // tab; the cast holds because tabs is only filled with HomeETuanTabFragment
                // instances.
                if (fragmentRequest == null || fragmentRequest.getFragment() == null) {
                    return;
                }
                HomeETuanTabFragment tabFragment = (HomeETuanTabFragment) fragmentRequest.getFragment();
                tabFragment.loadNextPage();
            }
        });

        ConsecutiveScrollView scrollView = view.findViewById(IdRes.home_e_scroll_view);
        // Each vertical scroll of the outer scroll view recomputes the title bar background.
        scrollView.setOnVerticalScrollChangeListener((scrolledView, scrollY, oldScrollY, scrollState) -> {
            updateTitleBarAlpha(scrolledView, scrollY, oldScrollY, scrollState);
        });

        this.topBanner = view.findViewById(IdRes.banner_large);
        // Both banners pass the tapped item straight to openLoadPage.
        this.topBanner.setOnClickBannerListener(this::openLoadPage);

        this.bottomBanner = view.findViewById(IdRes.banner_middle);
        this.bottomBanner.setOnClickBannerListener(this::openLoadPage);

        this.funcModuleLayout = view.findViewById(IdRes.view_func_module);
        this.funcModuleLayout.setOnClickModuleListener(this::onFuncModuleClick);

        this.pager = view.findViewById(IdRes.view_home_e_tuan_pager);
        // Swiping is disabled, so tabs change only through the grid of tab titles; an offscreen
        // limit of 4 keeps up to four pages on each side of the current one retained.
        this.pager.setScrollable(false);
        this.pager.setOffscreenPageLimit(4);
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only records the index; any loading waits for the idle callback.
                HomeEFragment.this.currentTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // This runs once the page has settled,
                // after onPageSelected has already stored the new index.
                if (state == ViewPager.SCROLL_STATE_IDLE) {   //切换完成
                    FragmentRequest fragmentRequest = HomeEFragment.this.tabs.get(HomeEFragment.this.currentTabIndex);
                    if (fragmentRequest == null || fragmentRequest.getFragment() == null) {
                        return;
                    }
                    HomeETuanTabFragment tabFragment = (HomeETuanTabFragment) fragmentRequest.getFragment();
                    // A pending tab gets its first load here and is marked loaded, so later visits
                    // take the other branch.
                    if (fragmentRequest.isCancelable()) {
                        //加载
                        fragmentRequest.setCancelable(false);
                        tabFragment.onTabViewCreated(tabFragment.getView());
                    } else {
                        // Already-loaded tabs keep their own paging state, so the shared footer
                        // and refresh layout are reset to match the tab now shown: re-enabled when
                        // it has more pages, otherwise finished with no more data.
                        boolean canLoadMore = tabFragment.canLoadMore();
                        //重置支持加载更多
                        if (canLoadMore) {
                            HomeEFragment.this.footer.setNoMoreData(false);
                            HomeEFragment.this.refreshLayout.setNoMoreData(false);
                        } else {
                            HomeEFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        });
        // The child fragment manager ties the tab fragments' lifecycle to this fragment.
        NoTitleFragmentPagerAdapter pagerAdapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        this.pager.setAdapter(pagerAdapter);

        int[] types = HomeETuanTabFragment.TUAN_TYPES;

        // Each tab gets the ad repository, this fragment and the shared refresh layout. Only a tab
        // of type 1 is created non-pending; every other type is marked pending and first loads
        // when the pager settles on it.
        for (int type : types) {
            HomeETuanTabFragment tabFragment = HomeETuanTabFragment.newInstance(type);
            tabFragment.setDataSource(this.adRepository);
            tabFragment.setParentFragment(this);
            tabFragment.setRefreshLayout(this.refreshLayout);
            this.tabs.add(new FragmentRequest(tabFragment, type != 1));
        }
        pagerAdapter.setFragments(this.tabs);

        RecyclerView tuanTabRecyclerView = view.findViewById(IdRes.home_e_tuan_tab_recycler_view);
        // Four columns lay the four tab titles out in one row, and a title's position is used
        // directly as the pager position.
        tuanTabRecyclerView.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        HomeETuanTabAdapter tuanTabAdapter = new HomeETuanTabAdapter(context);
        tuanTabRecyclerView.setAdapter(tuanTabAdapter);
        List<String> tabTitles = Arrays.asList(
                context.getString(StringRes.tuan_tab_first),
                context.getString(StringRes.tuan_tab_second),
                context.getString(StringRes.tuan_tab_third),
                context.getString(StringRes.tuan_tab_fourth));
        tuanTabAdapter.refresh(tabTitles);
        tuanTabAdapter.setOnClickItemListener(this::onTabItemClick);
        //检测是否有定位权限，若没有则申请
        checkLocationPermission();
    }

    /**检测隐私协议通过，则执行定位*/
    private void checkPrivacyThenLocate() {
        // When AppInfoUtils.isPrivacyShown is true the permission request starts at once;
        // otherwise it waits for the activity's privacy dialog callback, and nothing happens if
        // the host is not a BaseActivity.
        if (AppInfoUtils.isPrivacyShown(context)) {
            //检测隐私协议，true才请求定位
            requestLocationPermission();
        } else {
            //隐私协议逻辑
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showPrivacyPolicy(() -> {
                    requestLocationPermission();
                });
            }
        }
    }

    /**更新标题栏的透明度*/
    private void updateTitleBarAlpha(View view, int scrollY, int oldScrollY, int scrollState) {
        if (scrollY <= 300) {
            // Alpha grows linearly over the first 300 pixels. scrollY = 150 gives 150 * 255 / 300 = 127
            // after integer division, and scrollY = 300 gives 255, which is fully opaque white.
            int alpha = Math.min(scrollY, 300) * 255 / 300;
            this.titleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            this.titleBar.applyTransparentStyle();
        } else {
            // Past 300 px the background alpha is no longer recomputed and the bar switches to its
            // white style.
            this.titleBar.applyWhiteStyle();
        }
    }

    private void onFuncModuleClick(FuncResp funcModule) {
        // Function entries open through openFunc with an empty string as the second argument.
        openFunc(funcModule, "");
    }

    private void switchToPage(int position) {
        // Guards against a call before initViews has assigned the pager.
        if (this.pager != null) {
            this.pager.setCurrentItem(position);
        }
    }

    private void onTabItemClick(int position, int girdItemPosition, String elevator) {
        // Tapping the tab already shown does nothing; otherwise the switch is posted to run 200 ms
        // later through the pager's message queue, and the selection and idle callbacks then
        // follow from setCurrentItem.
        if (this.currentTabIndex == position) {
            return;
        }
        this.pager.postDelayed(() -> {
            switchToPage(position);
        }, 200);
    }

    /**
     * Called by the activity's location lookup started in onCreate; only the fields are updated,
     * not SiteCityUtils. If the result arrives before the title bar exists, initViews picks up
     * cityName later.
     */
    private void onCityLocated(SiteCity siteCity) {
        this.cityName = siteCity.getChineseName();
        this.cityDomain = siteCity.getDomain();
        if (!this.fixedCity && !TextUtils.isEmpty(this.cityName)) {
            if (this.titleBar != null) {
                this.titleBar.setTitle(this.cityName);
            }
        }
    }

    public static HomeEFragment newInstance() {
        return new HomeEFragment();
    }

    /**
     * The two banner requests run independently. An empty, null or failed response hides that
     * banner, and a non-empty one turns each ad into a Banner with image, link, advert-tag flag
     * and tag position before showing it.
     */
    private void loadBannerAds() {
        //加载顶部广告
        this.adRepository.getLargeBannerAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> imageAdResps) {
                if (imageAdResps == null || imageAdResps.isEmpty()) {
                    if (HomeEFragment.this.topBanner != null)
                        HomeEFragment.this.topBanner.setVisibility(View.GONE);
                    return;
                }
                List<Banner> bannerList = new ArrayList<>();
                for (ImageAdResp adResp : imageAdResps) {
                    bannerList.add(new Banner(
                            adResp.getImgUrl(),
                            adResp.getLink(),
                            adResp.isShowAdvTag(),
                            adResp.getAdvMarkPosition()
                    ));
                }
                HomeEFragment.this.topBanner.setBannerList(bannerList, false);
                if (HomeEFragment.this.topBanner != null)
                    HomeEFragment.this.topBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(ApiError apiError) {
                //直接隐藏
                if (HomeEFragment.this.topBanner != null) {
                    HomeEFragment.this.topBanner.setVisibility(View.GONE);
                }
            }
        });

        //加载中部广告
        this.adRepository.getMiddleBannerAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> imageAdResps) {
                if (imageAdResps == null || imageAdResps.isEmpty()) {
                    if (HomeEFragment.this.bottomBanner != null)
                        HomeEFragment.this.bottomBanner.setVisibility(View.GONE);
                    return;
                }
                List<Banner> bannerList = new ArrayList<>();
                for (ImageAdResp adResp : imageAdResps) {
                    bannerList.add(new Banner(
                            adResp.getImgUrl(),
                            adResp.getLink(),
                            adResp.isShowAdvTag(),
                            adResp.getAdvMarkPosition()
                    ));
                }
                HomeEFragment.this.bottomBanner.setBannerList(bannerList, false);
                if (HomeEFragment.this.bottomBanner != null)
                    HomeEFragment.this.bottomBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(ApiError apiError) {
                //直接隐藏
                if (HomeEFragment.this.bottomBanner != null)
                    HomeEFragment.this.bottomBanner.setVisibility(View.GONE);
            }
        });
    }

    private void loadFuncModules() {
        // An empty or null list hides the module grid; a failure leaves the grid as it was.
        this.homeRepository.getFuncNavigation(new ResultCallback<List<FuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<FuncResp> funcResps) {
                if (funcResps == null || funcResps.isEmpty()) {
                    HomeEFragment.this.funcModuleLayout.setVisibility(View.GONE);
                    return;
                }
                HomeEFragment.this.funcModuleLayout.setFuncListAndSave(funcResps, false);
            }

            @Override
            public void onFail(ApiError apiError) {
                //不处理
            }
        });
    }

    /**先检查是否需要显示权限说明，再申请定位权限*/
    private void requestLocationPermission() {
        // Both callbacks end in the same permission request. They differ only in whether the hint
        // view is shown over the activity first, or needLocationPermission is cleared and the
        // in-page hint hidden.
        PermissionHelper.checkPermissions((BaseActivity) getActivity(),
                new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, new PermissionCallback() {
                    @Override
                    public void onShowHint() {
                        PermissionHelper.showHintView((BaseActivity) HomeEFragment.this.getActivity(),
                                HomeEFragment.this.locationHintView);
                        HomeEFragmentPermissionHelper.requestLocationPermission(HomeEFragment.this);
                    }

                    @Override
                    public void onSkipHint() {
                        HomeEFragment.this.needLocationPermission = false;
                        HomeEFragment.this.hideLocatePermissionHint();
                        HomeEFragmentPermissionHelper.requestLocationPermission(HomeEFragment.this);
                    }
                });
    }

    /**
     * Stops both banners' auto-scroll; onPause calls this.
     */
    @Override
    public void onPageShown() {
        if (this.topBanner != null) {
            this.topBanner.stopAutoScroll();
        }
        if (this.bottomBanner != null) {
            this.bottomBanner.stopAutoScroll();
        }
    }

    /**
     * Starts both banners' auto-scroll; onResume calls this, and the null checks cover calls made
     * before initViews has assigned the banners.
     */
    @Override
    public void onPageHidden() {
        if (this.topBanner != null) {
            this.topBanner.startAutoScroll();
        }
        if (this.bottomBanner != null) {
            this.bottomBanner.startAutoScroll();
        }
    }

    /**
     * Does nothing for a fixed city or an empty domain. A verification state of 100 keeps the
     * current city; any other state wipes name and domain from the fields and clears name, id and
     * domain in SiteCityUtils, then opens the picker once if an activity is attached. A failed
     * request only logs and keeps the city.
     */
    @Override
    public void onPageReady() {
        if (this.fixedCity) {
            return;
        }
        //验证城市域名是否有效，状态值不为100时清空城市并切换至选择城市
        if (this.cityDomain != null && !TextUtils.isEmpty(this.cityDomain)) {
            this.homeRepository.verifyCityDomain(this.cityDomain, new ResultCallback<JsonObject, ApiError>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    int state = jsonObject.get("state").getAsInt();
                    if (state == 100) {
                        return;
                    }
                    //清空城市信息
                    HomeEFragment.this.cityName = "";
                    HomeEFragment.this.cityDomain = "";

                    SiteCityUtils.setCityName(HomeEFragment.this.context, "");
                    SiteCityUtils.setCityId(HomeEFragment.this.context, "");
                    SiteCityUtils.setCityDomain(HomeEFragment.this.context, "");
                    if (!HomeEFragment.this.cityPickerShown) {
                        HomeEFragment.this.cityPickerShown = true;
                        if (HomeEFragment.this.getActivity() != null)
                            CitySelectActivity.openFromFragment(HomeEFragment.this, false);
                    }
                }

                @Override
                public void onFail(ApiError apiError) {
                    Logger.i(HomeEFragment.this.TAG + ", verify current city domain failed,"
                            + " errCode:" + apiError.getErrorCode() + "  errMsg:" + apiError.getErrorMessage());
                }
            });
        }
    }

    @Override
    protected void onReloadData() {
    }

    @Override
    protected void onRefreshData() {
        // Runs from onCreateView, so home data loads once per view creation and again on each city
        // change through onSelectCity.
        loadHomeData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 997 are read; missing extras or an empty "result" return
        // silently.
        if (requestCode == 997) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // A barcode result becomes the code parameter of the shop barcode search URL on the
            // configured base URL, so "ABC123" opens base +
            // "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=ABC123". A
            // non-barcode result opens only if it contains "http"; otherwise it is dropped.
            boolean isBarCode = data.getBooleanExtra("isBarCode", false);
            if (isBarCode) {
                String url = AppConfig.getInstance().getBaseUrl() + "/include/ajax.php?service=shop&action=barcodeSearch"
                        + "&type=redirect&code=" + result;
                openLoadPage(url);
            } else if (result.contains("http")) {
                openLoadPage(result);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything else in onCreate depends on this context being the host activity.
        this.context = getActivity();
        this.fixedCity = SiteCityUtils.isSingleSiteCity(this.context);
        // hasSelfPermissions needs both fine and coarse permission, so missing either one sets the
        // flag that later lets checkLocationPermission prompt.
        this.needLocationPermission
                = !PermissionUtils.hasSelfPermissions(this.context, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);

        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // The never-ask text is resolved once here and reused by onLocationNeverAskAgain.
        locationNeverAskHint = siteConfig == null ? getString(StringRes.location_permission_never_ask_hint) : siteConfig.getTextLocationRequestPermissionNeverAskHint();
        this.homeRepository = new ServerApiClient(this.context);
        this.adRepository = new AdRepository(this.context);
        //从缓存读取
        this.cityName = SiteCityUtils.getCityName(this.context);
        this.cityDomain = SiteCityUtils.getCityDomain(this.context);
        //若为真，则切换城市
        if (TextUtils.isEmpty(this.cityName) && !cityPickerShown) {
            if (PermissionUtils.hasSelfPermissions(context, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION) && getActivity() != null) {
                ((BaseActivity) getActivity()).checkCurrentLocateCity(siteCity -> {
                    onCityLocated(siteCity);
                });
            } else {
                cityPickerShown = true;
                CitySelectActivity.openFromFragment(this, false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initViews runs before the loads so their callbacks find the banner and module views
        // assigned.
        View view = inflater.inflate(LayoutRes2.home_e_fragment, container, false);
        initViews(view);
        onReloadData();
        onRefreshData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops both banners' auto-scroll as the fragment is destroyed.
        super.onDestroy();
        if (this.topBanner != null) {
            this.topBanner.stopAutoScroll();
        }
        if (this.bottomBanner != null) {
            this.bottomBanner.stopAutoScroll();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again repeats the location permission check, as onResume does.
        if (!hidden) {
            checkLocationPermission();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageShown();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on, so the matching annotated method runs:
        // locateCity on grant, onLocationDenied on denial, or onLocationNeverAskAgain when the
        // user chose not to be asked again.
        HomeEFragmentPermissionHelper.onPermissionResult(HomeEFragment.this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts banner auto-scroll through onPageHidden and re-checks location
        // permission.
        onPageHidden();
        checkLocationPermission();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // Ignored for a fixed city or a selection flagged as separate. The picker guard is reset
        // before the name comparison, so even picking the same city allows the picker to open
        // again later.
        if (this.fixedCity) {
            return;
        }
        if (event.isSeparateCitySelect()) {
            return;
        }
        cityPickerShown = false;
        SiteCityResp siteCityResp = event.getSiteCity();
        // A null city, or one whose Chinese name equals the current one, changes nothing; cityName
        // must be non-null here because equals is called on it.
        if (siteCityResp != null && !HomeEFragment.this.cityName.equals(siteCityResp.getChineseName())) {
            HomeEFragment.this.cityName = siteCityResp.getChineseName();
            HomeEFragment.this.cityDomain = siteCityResp.getDomain();
            SiteCityUtils.setCityName(HomeEFragment.this.context, siteCityResp.getChineseName());
            SiteCityUtils.setCityId(HomeEFragment.this.context, siteCityResp.getCityId());
            SiteCityUtils.setCityDomain(HomeEFragment.this.context, siteCityResp.getDomain());
            // The repositories are rebuilt after the new city is persisted, and the tabs below
            // receive the new adRepository.
            HomeEFragment.this.homeRepository = new ServerApiClient(HomeEFragment.this.context);
            HomeEFragment.this.adRepository = new AdRepository(HomeEFragment.this.context);
            if (HomeEFragment.this.titleBar != null) {
                HomeEFragment.this.titleBar.setTitle(siteCityResp.getChineseName());
            }
            if (HomeEFragment.this.refreshLayout != null) {
                // Re-enables load-more in case the previous city's last page disabled it.
                HomeEFragment.this.refreshLayout.setNoMoreData(false);
            }
            HomeEFragment.this.loadHomeData();
            // Only the visible tab reloads from its first page now; the others are marked pending
            // and shown empty, so each reloads when the pager next settles on it.
            for (int position = 0; position < HomeEFragment.this.tabs.size(); position++) {
                FragmentRequest fragmentRequest = HomeEFragment.this.tabs.get(position);
                if (fragmentRequest == null || fragmentRequest.getFragment() == null) {
                    continue;
                }
                //设置为 允许懒加载
                fragmentRequest.setCancelable(position != HomeEFragment.this.currentTabIndex);
                HomeETuanTabFragment tabFragment =
                        (HomeETuanTabFragment) fragmentRequest.getFragment();
                tabFragment.setDataSource(HomeEFragment.this.adRepository);
                if (position == HomeEFragment.this.currentTabIndex) {
                    tabFragment.reloadFromStart();
                } else {
                    tabFragment.showEmptyState();
                }
            }
        }
    }

    @NeedsPermission({ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION})
    void locateCity() {
        needLocationPermission = false;
        hideLocatePermissionHint();
        PermissionHelper.dismissHintView(this.locationHintView);
        if (this.context == null) {
            return;
        }
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(this.context);
        String mapType = "baidu";
        if (appConfigModel != null && !TextUtils.isEmpty(appConfigModel.getCurrentMapType())) {
            mapType = appConfigModel.getCurrentMapType();
        }
        CityLocationService cityLocationService = new CityLocationService(this.context);
        cityLocationService.getCurrentLocation(false, mapType, new ResultCallback<LocationInfo, ApiError>() {
            @Override
            public void onSuccess(LocationInfo info) {
                // A successful fix resets the tabs the way a city change does, but keeps the
                // current adRepository; a failure leaves the tabs unchanged.
                for (int position = 0; position < HomeEFragment.this.tabs.size(); position++) {
                    FragmentRequest fragmentRequest = HomeEFragment.this.tabs.get(position);
                    if (fragmentRequest == null || fragmentRequest.getFragment() == null) {
                        continue;
                    }
                    //设置为 允许懒加载
                    fragmentRequest.setCancelable(position != HomeEFragment.this.currentTabIndex);
                    HomeETuanTabFragment tabFragment =
                            (HomeETuanTabFragment) fragmentRequest.getFragment();
                    tabFragment.setDataSource(HomeEFragment.this.adRepository);
                    if (position == HomeEFragment.this.currentTabIndex) {
                        tabFragment.reloadFromStart();
                    } else {
                        tabFragment.showEmptyState();
                    }
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                //Don't handle
            }
        }, null);
    }

    @OnPermissionDenied({ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        // A denial only removes the hint view; needLocationPermission is left as it was.
        PermissionHelper.dismissHintView(this.locationHintView);
    }

    @OnNeverAskAgain({ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        // When the user has chosen not to be asked again, a delayed dialog with the never-ask text
        // resolved in onCreate is shown, together with the hint view.
        PermissionHelper.showNeverAskDialogDelayed((BaseActivity) getActivity(),
                this.locationNeverAskHint, this.locationHintView);
    }

}
