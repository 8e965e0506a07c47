/*
 * Builds a home page as one scrolling column: a banner carousel, a function grid, and content
 * sections for top news, life news, convenience tools, resold items, yellow pages, estate, jobs
 * and nearby businesses. Banners and function entries are read from Realm inside an async
 * transaction and posted to the main thread through uiHandler, while network requests for the same
 * data start at the same time. The first non-empty function list from the server decides which
 * sections are visible and sets their "more" targets. Each registered section then fetches its own
 * data only the first time it scrolls into view, tracked in visibilityStates and keyed by the
 * cityId that saveCity keeps in step with currentCity. The city can be reset by a failed domain
 * check or replaced by a city selection event, and a location permission flow feeds the business
 * section.
 */
package cn.calsaza.uikit.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import error.ApiError;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.BusinessResp;
import cn.calsaza.nativeui.server.resp.CareerNewsResp;
import cn.calsaza.nativeui.server.resp.CityResoldItemResp;
import cn.calsaza.nativeui.server.resp.EstateHotResp;
import cn.calsaza.nativeui.server.resp.EstateRecommendResp;
import cn.calsaza.nativeui.server.resp.EstateRentResp;
import cn.calsaza.nativeui.server.resp.EstateResoldResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.LifeNewsResp;
import cn.calsaza.nativeui.server.resp.LifeNewsTypeResp;
import cn.calsaza.nativeui.server.resp.NewestResumeResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TopNewsResp;
import cn.calsaza.nativeui.server.resp.YellowBookResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.BusinessInfo;
import cn.calsaza.uikit.model.CareerNews;
import cn.calsaza.uikit.model.CityResold;
import cn.calsaza.uikit.model.EstateHotInfo;
import cn.calsaza.uikit.model.EstateRecommendBuildingInfo;
import cn.calsaza.uikit.model.EstateRentInfo;
import cn.calsaza.uikit.model.EstateResoldInfo;
import cn.calsaza.uikit.model.LifeNews;
import cn.calsaza.uikit.model.LifeNewsType;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.model.TopNewsInfo;
import cn.calsaza.uikit.model.YellowBook;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.widget.CityResoldLayout;
import cn.calsaza.uikit.ui.widget.ConvenienceToolsLayout;
import cn.calsaza.uikit.ui.widget.EstateRecommendLayout;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.HomeARecommendBusinessLayout;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.JobApplyLayout;
import cn.calsaza.uikit.ui.widget.LifeNewsLayout;
import cn.calsaza.uikit.ui.widget.TopNewsLayout;
import cn.calsaza.uikit.ui.widget.YellowBookLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;

import com.google.gson.JsonObject;

import entity.HomeBannerEntity;
import entity.HomeFeedEntity;
import app.db.RealmManager;

import api2.HomeRepository;
import api2.ServerApiClient;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import config.AppConfig;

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

import ads.BusinessNavigator;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.SiteCityUtils;

import callback.ResultCallback;

/**
 * Methods below carry grant, denial and never-ask-again annotations for the two location
 * permissions; onRequestPermissionsResult hands the raw results to HomeAFragmentPermissionHelper,
 * and permission requests also go through that helper.
 */
@RuntimePermissions
public class HomeAFragment extends BaseHomeFragment {

    /**
     * Prefix for every Logger line this fragment writes, so failed requests can be traced back to
     * this page.
     */
    private final String tag = HomeAFragment.class.getSimpleName();

    /**
     * Holds the lazily loaded sections: false means the section's data has not been requested yet,
     * true means a request was already issued. A section that is not a key, such as the banner,
     * the function grid, or the business section when business is turned off, is never fetched by
     * checkVisibleModules, because Boolean.FALSE.equals(null) is false. onSelectCity sets every
     * value back to false so each section fetches again for the new city.
     */
    private final Map<View, Boolean> visibilityStates = new HashMap<>();
    /**
     * Text for the never-ask-again dialog; taken from the site text config when one is stored,
     * otherwise from the string resource.
     */
    private String neverAskPermissionHint;
    /**
     * Created in initViews, attached when the permission request needs a hint, and dismissed once
     * the location permission is granted or denied.
     */
    private PermissionRequestHintView permissionHintView;
    /**
     * Parent view handed to showLocatePermissionHint when the inline location hint must be shown.
     */
    private ViewGroup permissionContainer;

    /**
     * Stops CitySelectActivity from being opened more than once per prompt; it is set to true
     * right before opening and reset to false when a city selection event arrives.
     */
    private boolean cityPromptShown = false;

    /**
     * False until the first non-empty function list has been applied; only that first list sets
     * section visibility and starts the focus poll. onSelectCity clears it so the next list does
     * both again.
     */
    private boolean funcListLoaded = false;
    /**
     * Written only by the scroll view's focus listener; the focus poll in requestFuncList keeps
     * reposting until this is true.
     */
    private boolean windowFocused = false;//记录window是否获得焦点
    /**
     * Computed in onCreate as true only when the business section is enabled and neither location
     * permission is held; it is cleared as soon as a request is made or the permission is granted,
     * so checkLocationPermission then does nothing.
     */
    private boolean needsLocationPermission = false;
    /**
     * Taken from the app config in onCreate; a null config counts as false. When true the business
     * section is hidden, never registered for lazy loading, and requestBusinessList returns at
     * once.
     */
    private boolean businessTurnedOff;

    /**
     * The hosting activity, captured in onCreate and used for preferences, config lookups and API
     * clients.
     */
    private Context context;

    /**
     * Kept equal to currentCity's id by saveCity and passed to every city-scoped section request;
     * it is "0" when no stored id exists, which checkVisibleModules still accepts because it only
     * rejects an empty string.
     */
    private String cityId;
    /**
     * Read once in onCreate; when true the city name view is hidden, selection events are ignored,
     * and onPageReady skips the domain check.
     */
    private boolean cityLocked;
    /**
     * Created on the first saveCity call and mutated in place afterwards, so it is non-null from
     * the end of onCreate on.
     */
    private SiteCity currentCity;
    /**
     * Serves banners, function navigation and domain verification; replaced with a fresh instance
     * when the user picks a different city.
     */
    private ServerApiClient homeBannerApi;
    /**
     * Serves every section's content requests; also replaced on a city change.
     */
    private HomeRepository homeDataApi;

    /**
     * Null once onDestroy has run; a function list arriving after that posts no focus poll.
     */
    private volatile HomeHandler uiHandler = null;

    /**
     * Section views are found in initViews and stay null until onCreateView runs, which is why the
     * network callbacks test them for null before use.
     */
    private AutoBannerLayout bannerLayout;
    private FuncModuleLayout funcModuleLayout;
    private TopNewsLayout topNewsLayout;
    private LifeNewsLayout lifeNewsLayout;
    private ConvenienceToolsLayout convenienceToolsLayout;
    private CityResoldLayout cityResoldLayout;
    private YellowBookLayout yellowBookLayout;
    private EstateRecommendLayout estateRecommendLayout;
    private JobApplyLayout jobApplyLayout;
    private HomeARecommendBusinessLayout recommendBusinessLayout;
    private TextView cityNameView;
    private HomeNestedScrollView scrollView;

    /**
     * Click handlers from here down are bound by method reference in initViews.
     */
    private void onCityClick(View view) {
        CitySelectActivity.openFromFragment(this, false);
    }

    private void onSearchClick(View view) {
        SearchActivity.open(getActivity());
    }

    private void onScanClick(View view) {
        CaptureActivity.openFromFragment(this);
    }

    /**
     * Opens the tapped grid entry through openFunc with an empty second argument, like every
     * "more" handler on this page.
     */
    private void onFuncClick(FuncResp resp) {
        openFunc(resp, "");
    }

    /**
     * Opens the article natively when the "article" module is native in the app info, passing both
     * the id and the URL; otherwise loads the URL in a page view.
     */
    private void onTopNewsClick(TopNewsInfo data) {
        if (AppInfoUtils.isNativeModule(context, "article")) {
            BusinessNavigator.openArticleDetail(getActivity(), data.getId(), data.getUrl());
        } else {
            openLoadPage(data.getUrl());
        }
    }

    /**
     * Receives the city resolved by BaseActivity when location is already granted in onCreate. The
     * city is saved in memory only, not written to SiteCityUtils, and an empty id is replaced by
     * "0"; the visible name changes only when the city is not locked and the view exists.
     */
    private void onCurrentCityLocated(SiteCity siteCity) {
        saveCity(TextUtils.isEmpty(siteCity.getCityId()) ? "0" : siteCity.getCityId(),
                siteCity.getDomain(),
                siteCity.getChineseName());
        if (!cityLocked && cityNameView != null) {
            cityNameView.setText(siteCity.getChineseName());
        }
    }

    /**
     * Runs on Realm's async transaction thread. Values are copied out of each HomeFeedEntity row
     * into plain Banner objects before anything is posted, because the row objects belong to this
     * Realm and this thread, and only the copied list crosses to the main thread.
     */
    private void loadBannersFromRealm(String cityId, Realm realm) {
        // onDestroy nulls uiHandler on the main thread, so it is read once, and nothing is posted
        // once the page is gone.
        HomeHandler handler = uiHandler;
        if (handler == null) {
            return;
        }
        // No sort is applied, so banners appear in the order the rows come back from the query.
        RealmResults<HomeFeedEntity> feeds = realm.where(HomeFeedEntity.class).findAll();
        if (feeds != null && !feeds.isEmpty()) {
            List<Banner> banners = new ArrayList<>();
            for (HomeFeedEntity feed : feeds) {
                banners.add(new Banner(feed.getAdvUrl(),
                        feed.getLink(),
                        feed.isShowAdvTag(),
                        feed.getAdvTagPosition())
                );
            }
            // The list is built here and handed over whole; the main thread only calls setBanners
            // on it.
            handler.post(() -> showBanners(banners));
        } else {
            // With no cached rows the network is asked instead; onRefreshData also calls
            // requestHomeBanners directly, so an empty cache leads to two banner requests for the
            // same city.
            handler.post(() -> loadBanners(cityId));
        }
    }

    /**
     * Thin wrapper so the Realm callback can post a single method call onto the main thread.
     */
    private void loadBanners(String cityId) {
        requestHomeBanners(cityId);
    }

    /**
     * Called only from a runnable posted on uiHandler, which runs on the main looper, so the view
     * is touched from the UI thread.
     */
    private void showBanners(List<Banner> banners) {
        bannerLayout.setBanners(banners);
    }

    /**
     * Main-thread counterpart of loadFuncsFromRealm; only the cached list is applied here, with no
     * visibility changes.
     */
    private void showFuncModules(List<FuncResp> modules) {
        funcModuleLayout.refreshFuncList(modules);
    }

    /**
     * Same pattern as loadBannersFromRealm: reads every HomeBannerEntity row into a FuncResp with
     * name, icon URL and link URL, then posts the result, or posts requestFuncList when the table
     * is empty. Returns without reading anything once onDestroy has cleared the handler.
     */
    private void loadFuncsFromRealm(Realm realm) {
        HomeHandler handler = uiHandler;
        if (handler == null) {
            return;
        }
        RealmResults<HomeBannerEntity> banners = realm.where(HomeBannerEntity.class).findAll();
        if (banners != null && !banners.isEmpty()) {
            List<FuncResp> items = new ArrayList<>();
            for (HomeBannerEntity banner : banners) {
                items.add(new FuncResp(banner.getFuncName(), banner.getFuncIconUrl(), banner.getFuncUrl()));
            }
            handler.post(() -> showFuncModules(items));
        } else {
            // An empty cache triggers a network request here while onRefreshData has already
            // started one, so two function-list requests run in that case.
            handler.post(this::requestFuncList);
        }
    }

    /**
     * Creates the fragment with no arguments; all state is set up in onCreate from preferences and
     * config.
     */
    public static Fragment newInstance() {
        return new HomeAFragment();
    }

    /**
     * Only request code 997 is handled, and it needs a non-empty "result" extra. With "isBarCode"
     * true the raw result is appended to a shop barcode search path on the configured base URL, so
     * a result of 6901234567890 ends the URL with "code=6901234567890". Otherwise the result is
     * opened only when it contains "http", so plain text such as "abc" is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 997) {
            // getStringExtra is only reached when the intent actually carries extras; a result
            // with no data or no extras is dropped.
            if (data == null || data.getExtras() == null) {
                return;
            }
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            boolean isBarCode = data.getBooleanExtra("isBarCode", false);
            if (isBarCode) {
                String url = AppConfig.getInstance().getBaseUrl();
                url += "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + result;
                openLoadPage(url);
            } else {
                if (result.contains("http")) {
                    openLoadPage(result);
                }
            }
        }
    }

    /**
     * Order matters: initViews must bind the section views before onReloadData applies texts to
     * them and before onRefreshData posts results that call bannerLayout and funcModuleLayout
     * without null checks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes2.fragmentHomeA, container, false);
        initViews(rootView);
        onReloadData();
        onRefreshData();
        return rootView;
    }

    /**
     * Runs before onCreateView, so context, the API clients and currentCity are ready when
     * initViews and onRefreshData read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        cityLocked = SiteCityUtils.isCityLocked(context);
        // Bound to the main looper so runnables posted from Realm's background thread run on the
        // UI thread.
        uiHandler = new HomeHandler(Looper.getMainLooper(), this);

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        businessTurnedOff = appConfig != null && appConfig.isTurnOffBusiness();

        // Only asks for location when the business section exists, since location is fetched there
        // to load nearby businesses.
        needsLocationPermission = !businessTurnedOff && !PermissionUtils.hasSelfPermissions(
                context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getTextSiteConfig(context);
        neverAskPermissionHint = textSiteConfig == null ? getString(StringRes.locationPermissionNeverAskHint) : textSiteConfig.getTextLocationRequestPermissionNeverAskHint();
        homeBannerApi = new ServerApiClient(context);
        homeDataApi = new HomeRepository(context);

        // A stored city name means a city was chosen before: it is restored into memory, an empty
        // stored id becomes "0", and the method returns without locating or prompting.
        if (!TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            saveCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context), SiteCityUtils.getDomain(context), SiteCityUtils.getCityName(context));
            return;
        }
        // No stored city: the in-memory city is cleared to id "0" with empty domain and name
        // before trying to find one.
        saveCity("0", "", "");
        if (cityPromptShown) {
            return;
        }
        // With location already granted, the hosting BaseActivity resolves the current city and
        // calls onCurrentCityLocated; otherwise the city picker is opened and cityPromptShown
        // marks that it has been shown.
        if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                && getActivity() != null) {
            ((BaseActivity) getActivity()).checkCurrentLocateCity(siteCity -> onCurrentCityLocated(siteCity));
        } else {
            cityPromptShown = true;
            CitySelectActivity.openFromFragment(this, false);
        }
    }

    /**
     * Stops the carousel, cancels every pending post including the focus poll, then nulls
     * uiHandler so Realm callbacks and a late function list find no handler and post nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    /**
     * Each time the fragment is shown again after being hidden, the location permission flow is
     * checked once more.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkLocationPermission();
        }
    }

    /**
     * Reapplies the site text config to the sections; no data is fetched again here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }

    /**
     * Starts banner autoplay and top news auto scroll; onResume calls it.
     */
    @Override
    public void onPageHidden() {
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
        if (topNewsLayout != null) {
            topNewsLayout.startAutoScroll();
        }
    }

    /**
     * Checks with the server that the stored city domain is still valid. Nothing happens when the
     * city is locked or no domain is known, and a failed request is only logged.
     */
    @Override
    public void onPageReady() {
        if (cityLocked) {
            return;
        }

        String domain = currentCity == null ? "" : currentCity.getDomain();
        if (TextUtils.isEmpty(domain)) {
            return;
        }

        homeBannerApi.verifyCityDomain(domain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onFail(ApiError e) {
                Logger.i(tag + ", verify current city domain failed, errCode:" + e.getErrCode() + "  errMsg:" + e.getErrMsg());
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Any state other than 100 clears the city in memory and in SiteCityUtils and
                // blanks the city name; for example a state of 101 takes this path, while 100
                // returns at once.
                int state = jsonObject.get("state").getAsInt();
                if (state == 100) {
                    return;
                }
                saveCity("0", "", "");
                SiteCityUtils.saveCityName(context, "");
                SiteCityUtils.saveCityId(context, "");
                SiteCityUtils.saveDomain(context, "");
                if (cityNameView != null) {
                    cityNameView.setText("");
                }
                // The picker is opened at most once per prompt and only while the fragment is
                // still attached to an activity.
                if (cityPromptShown) {
                    return;
                }
                cityPromptShown = true;
                if (getActivity() != null) {
                    CitySelectActivity.openFromFragment(HomeAFragment.this, false);
                }
            }
        });
    }

    /**
     * Stops banner autoplay and top news auto scroll; onPause calls it.
     */
    @Override
    public void onPageShown() {
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
        if (topNewsLayout != null) {
            topNewsLayout.stopAutoScroll();
        }
    }

    /**
     * Removing all callbacks also cancels a focus poll still waiting for window focus, so after a
     * pause before focus the first visibility check waits for a scroll or a city change.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        onPageShown();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeAFragmentPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Restarts the carousel and news scroll, then re-runs the location permission check, which
     * does nothing once needsLocationPermission is false.
     */
    @Override
    public void onResume() {
        super.onResume();
        onPageHidden();
        checkLocationPermission();
    }

    /**
     * Ignored when the city is locked or the event is a separate city selection. Acts only when
     * the event carries a city whose id differs from the current one; for example current "12" and
     * selected "12" changes nothing, and a null city changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (cityLocked) {
            return;
        }
        if (event.isSeparateCitySelect()) {
            return;
        }
        cityPromptShown = false;
        SiteCityResp siteCity = event.getSiteCity();
        // A missing current city counts as id "", so any non-empty selected id counts as a change.
        String oldCityId = currentCity == null ? "" : currentCity.getCityId();
        String newCityId = siteCity == null ? "" : siteCity.getCityId();
        if (!oldCityId.equals(newCityId) && siteCity != null) {
            // The new city is stored both in memory and in SiteCityUtils, so a later onCreate
            // restores it.
            saveCity(siteCity.getCityId(), siteCity.getDomain(), siteCity.getChineseName());
            SiteCityUtils.saveCityName(context, siteCity.getChineseName());
            SiteCityUtils.saveCityId(context, siteCity.getCityId());
            SiteCityUtils.saveDomain(context, siteCity.getDomain());
            if (cityNameView != null) {
                cityNameView.setText(siteCity.getChineseName());
            }
            requestHomeBanners(siteCity.getCityId());
            // Every registered section goes back to not requested, so each one fetches again for
            // the new city when it is next visible.
            for (Map.Entry<View, Boolean> entry : visibilityStates.entrySet()) {
                entry.setValue(Boolean.FALSE);
            }
            // New client instances are built for the new city before the requests that follow.
            homeBannerApi = new ServerApiClient(context);
            homeDataApi = new HomeRepository(context);
            // Clearing the flag lets the next function list recompute section visibility and
            // restart the focus poll.
            funcListLoaded = false;
            requestFuncList();
            // currentCity was just updated by saveCity, so this asks for the same city id as the
            // request a few lines above.
            requestHomeBanners(currentCity != null ? currentCity.getCityId() : "");
            // Sections already on screen fetch right away instead of waiting for the user to
            // scroll.
            checkVisibleModules();
        }
    }

    /**
     * Runs once location is granted: clears the pending flag and both hint views, then locates
     * with the configured map type. A successful fix loads the business list, since it needs the
     * stored coordinates; a failure is ignored.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void getCurrentLocation() {
        needsLocationPermission = false;
        hideLocatePermissionHint();
        PermissionHelper.dismissHintView(permissionHintView);
        if (context == null) {
            return;
        }
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Default map provider when the app config is missing or names no map type.
        String lbsType = "baidu";
        if (appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType())) {
            lbsType = appConfig.getCurrentMapType();
        }
        new CityLocationService(context).getCurrentLocation(false, lbsType, new ResultCallback<LocationInfo, ApiError>() {
            @Override
            public void onSuccess(LocationInfo locationInfo) {
                // The business view exists only after onCreateView, and the location result can
                // arrive at any time.
                if (recommendBusinessLayout != null) {
                    requestBusinessList();
                    // 标记为已经显示，滚动时不再重复请求
                    visibilityStates.put(recommendBusinessLayout, true);
                }
            }

            @Override
            public void onFail(ApiError apiError) {

            }
        }, null);
    }

    /**
     * On denial only the hint view is dismissed; needsLocationPermission stays as it was, so the
     * inline hint is offered again on the next resume.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
    }

    /**
     * Shows the never-ask explanation dialog with a delay, using the hint text chosen in onCreate.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed((BaseActivity) getActivity(),
                neverAskPermissionHint,
                permissionHintView
        );
    }

    /**
     * Starts a Realm async transaction; the lambda runs on Realm's worker thread and only reads.
     */
    @SuppressLint("WrongConstant")
    private void loadBannersAsync(String cityId) {
        RealmManager.getRealm().executeTransactionAsync(realm -> loadBannersFromRealm(cityId, realm));
    }

    /**
     * Starts the cached reads and the network requests for functions and banners together without
     * waiting on either; the banner calls use the current city id, or "" before any city is set.
     */
    @Override
    protected void onRefreshData() {
        loadFuncsAsync();
        requestFuncList();
        loadBannersAsync(currentCity == null ? "" : currentCity.getCityId());
        requestHomeBanners(currentCity == null ? "" : currentCity.getCityId());
    }

    /**
     * Reapplies site texts to each section that exists; the null checks matter because a reload
     * event can arrive while the views are not created.
     */
    @Override
    protected void onReloadData() {
        TextSiteConfigResp configResp = LanguagePrefs.getTextSiteConfig(context);

        if (topNewsLayout != null) {
            topNewsLayout.applyTexts(configResp);
        }
        if (lifeNewsLayout != null) {
            lifeNewsLayout.refreshText(configResp);
        }
        if (convenienceToolsLayout != null) {
            convenienceToolsLayout.refreshTexts(configResp);
        }
        if (cityResoldLayout != null) {
            cityResoldLayout.applyTexts(configResp);
        }
        if (yellowBookLayout != null) {
            yellowBookLayout.applyTexts(configResp);
        }
        if (estateRecommendLayout != null) {
            estateRecommendLayout.applyTextConfig(configResp);
        }
        if (jobApplyLayout != null) {
            jobApplyLayout.applyTextConfig(configResp);
        }
        if (recommendBusinessLayout != null) {
            recommendBusinessLayout.applyTexts(configResp);
        }
    }

    /**
     * Same async Realm read as loadBannersAsync, for the function grid cache.
     */
    private void loadFuncsAsync() {
        RealmManager.getRealm().executeTransactionAsync(realm -> loadFuncsFromRealm(realm));
    }

    /**
     * A null or empty list hides the banner carousel; otherwise each ad becomes a Banner and the
     * list is shown and saved. A failed request is only logged, leaving the current banners in
     * place.
     */
    private void requestHomeBanners(String cityId) {
        homeBannerApi.getHomeTopBannerList(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> adRespList) {
                if (adRespList == null || adRespList.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp adResp : adRespList) {
                    banners.add(new Banner(
                            adResp.getImgUrl(),
                            adResp.getLink(),
                            adResp.isShowAdvTag(),
                            adResp.getAdvMarkPosition()));
                }
                bannerLayout.setBannersAndSave(banners, true);
            }

            @Override
            public void onFail(ApiError e) {
                Logger.i(tag + ", getHomeTopBannerList failed, errCode:" + e.getErrCode() + "  errMsg:" + e.getErrMsg());
            }
        });
    }

    /**
     * Requests nearby businesses for the current city using the latitude and longitude from
     * LocationPrefs; skipped entirely when business is turned off. A failure passes null to the
     * layout, which then handles the empty case.
     */
    private void requestBusinessList() {
        if (businessTurnedOff) {
            return;
        }
        homeDataApi.fetchBusinesses(cityId, LocationPrefs.getLatitude(context), LocationPrefs.getLongitude(context), new ResultCallback<List<BusinessResp>, ApiError>() {
            @Override
            public void onSuccess(List<BusinessResp> businessRespList) {
                if (recommendBusinessLayout == null) {
                    return;
                }
                List<BusinessInfo> infos = new ArrayList<>();
                for (BusinessResp businessResp : businessRespList) {
                    infos.add(new BusinessInfo(
                            businessResp.getBusinessName(),
                            businessResp.getShowLogoUrl(),
                            businessResp.getAddress(),
                            businessResp.getDistance(),
                            businessResp.getUrl(),
                            businessResp.getPhone(),
                            businessResp.isShowFullView(),
                            businessResp.isShowVideo(),
                            businessResp.isTop(),
                            businessResp.isEnterprise(),
                            businessResp.getSpecials()));
                }
                recommendBusinessLayout.setBusinessList(infos);
            }

            @Override
            public void onFail(ApiError userApiError) {
                if (recommendBusinessLayout == null) {
                    return;
                }
                recommendBusinessLayout.setBusinessList(null);
            }
        });
    }

    /**
     * Fetches yellow page entries for the current city and maps each response field by field; a
     * failure passes null to the layout.
     */
    private void requestYellowBooks() {
        homeDataApi.fetchYellowBooks(cityId, new ResultCallback<List<YellowBookResp>, ApiError>() {
            @Override
            public void onSuccess(List<YellowBookResp> yellowBookRespList) {
                if (yellowBookLayout == null) {
                    return;
                }
                List<YellowBook> yellowBooks = new ArrayList<>();
                for (YellowBookResp yellowBookResp : yellowBookRespList) {
                    yellowBooks.add(new YellowBook(
                            yellowBookResp.getTitle(),
                            yellowBookResp.getYellowBookShowUrl(),
                            yellowBookResp.getType(),
                            yellowBookResp.getAddress(),
                            yellowBookResp.getPhone(),
                            yellowBookResp.getUrl()));
                }
                yellowBookLayout.setYellowBooks(yellowBooks);
            }

            @Override
            public void onFail(ApiError userApiError) {
                if (yellowBookLayout == null) {
                    return;
                }
                yellowBookLayout.setYellowBooks(null);
            }
        });
    }

    /**
     * PermissionHelper decides which path to take. With a hint, the hint view is attached first
     * and then the request is made; without one, the pending flag and inline hint are cleared
     * before requesting. Both paths request through HomeAFragmentPermissionHelper.
     */
    private void requestLocationWithCheck() {
        PermissionHelper.checkPermissions((BaseActivity) getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionCallback() {
                    @Override
                    public void onRequestWithHint() {
                        PermissionHelper.attachHintView((BaseActivity) getActivity(), permissionHintView);
                        HomeAFragmentPermissionHelper.requestLocationPermission(HomeAFragment.this);
                    }

                    @Override
                    public void onRequest() {
                        needsLocationPermission = false;
                        hideLocatePermissionHint();
                        HomeAFragmentPermissionHelper.requestLocationPermission(HomeAFragment.this);
                    }
                });
    }

    /**
     * Sends four independent requests that fill separate parts of the estate section: hot
     * listings, recommended buildings, resold and rentals. Each failure passes null for its own
     * part only, so one failed request leaves the other three parts unaffected.
     */
    private void requestEstateData() {
        homeDataApi.fetchEstateHots(cityId, new ResultCallback<List<EstateHotResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateHotResp> estateHotRespList) {
                if (estateRecommendLayout == null) {
                    return;
                }
                List<EstateHotInfo> estateHotInfos = new ArrayList<>();
                for (EstateHotResp estateHotResp : estateHotRespList) {
                    // The video, full view and sand table fields are integers turned into flags,
                    // so any non-zero value counts as true; for example 2 gives true and 0 gives
                    // false.
                    EstateHotInfo estateHotInfo = new EstateHotInfo(
                            estateHotResp.getTitle(),
                            estateHotResp.getHotShowUrl(),
                            estateHotResp.getArea(),
                            estateHotResp.getPrice(),
                            estateHotResp.getPhone(),
                            estateHotResp.getSaleState(),
                            estateHotResp.getVideo() != 0,
                            estateHotResp.getFullView() != 0,
                            estateHotResp.getSandTable() != 0,
                            estateHotResp.getUrl()
                    );
                    estateHotInfos.add(estateHotInfo);
                }
                estateRecommendLayout.setHotList(estateHotInfos);
            }

            @Override
            public void onFail(ApiError userApiError) {
                if (estateRecommendLayout == null) {
                    return;
                }
                estateRecommendLayout.setHotList(null);
            }
        });

        // Recommended buildings use unit price, address and distance, unlike the hot list, which
        // uses price and sale state.
        homeDataApi.fetchEstateRecommendations(cityId, new ResultCallback<List<EstateRecommendResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateRecommendResp> estateRecommendRespList) {
                if (estateRecommendLayout == null) {
                    return;
                }
                List<EstateRecommendBuildingInfo> estateRecommendInfos = new ArrayList<>();
                for (EstateRecommendResp estateRecommendResp : estateRecommendRespList) {
                    EstateRecommendBuildingInfo estateRecommendInfo = new EstateRecommendBuildingInfo(
                            estateRecommendResp.getTitle(),
                            estateRecommendResp.getRecommendShowUrl(),
                            estateRecommendResp.getArea(),
                            estateRecommendResp.getUnitPrice(),
                            estateRecommendResp.getSaleState(),
                            estateRecommendResp.getVideo() != 0,
                            estateRecommendResp.getFullView() != 0,
                            estateRecommendResp.getSandTable() != 0,
                            estateRecommendResp.getAddress(),
                            estateRecommendResp.getDistance(),
                            estateRecommendResp.getPhone(),
                            estateRecommendResp.getUrl()
                    );
                    estateRecommendInfos.add(estateRecommendInfo);
                }
                estateRecommendLayout.setRecommendBuildings(estateRecommendInfos);
            }

            @Override
            public void onFail(ApiError apiError) {
                if (estateRecommendLayout == null) {
                    return;
                }
                estateRecommendLayout.setRecommendBuildings(null);
            }
        });

        // Resold listings carry room, total and average price and a top flag; the full view and
        // video integers become flags as above.
        homeDataApi.fetchEstateResolds(cityId, new ResultCallback<List<EstateResoldResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateResoldResp> resoldRespList) {
                if (estateRecommendLayout == null) {
                    return;
                }
                List<EstateResoldInfo> resoldInfos = new ArrayList<>();
                for (EstateResoldResp resoldResp : resoldRespList) {
                    EstateResoldInfo estateResoldInfo = new EstateResoldInfo(
                            resoldResp.getTitle(),
                            resoldResp.getResoldShowUrl(),
                            resoldResp.getArea(),
                            resoldResp.getRoom(),
                            resoldResp.getTotalPrice(),
                            resoldResp.getAveragePrice(),
                            resoldResp.getCommunity(),
                            resoldResp.getFullView() != 0,
                            resoldResp.getVideo() != 0,
                            resoldResp.isTop(),
                            resoldResp.getUrl()
                    );
                    resoldInfos.add(estateResoldInfo);
                }
                estateRecommendLayout.setResoldList(resoldInfos);
            }

            @Override
            public void onFail(ApiError apiError) {
                if (estateRecommendLayout == null) {
                    return;
                }
                estateRecommendLayout.setResoldList(null);
            }
        });

        // Rentals map unit price, rent type, room, distance and community; a failure clears only
        // this part.
        homeDataApi.fetchEstateRents(cityId, new ResultCallback<List<EstateRentResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateRentResp> rentRespList) {
                if (estateRecommendLayout == null) {
                    return;
                }
                List<EstateRentInfo> rentInfos = new ArrayList<>();
                for (EstateRentResp rentResp : rentRespList) {
                    EstateRentInfo estateRentInfo = new EstateRentInfo(
                            rentResp.getTitle(),
                            rentResp.getEstateShowUrl(),
                            rentResp.getUnitPrice(),
                            rentResp.getArea(),
                            rentResp.getRentType(),
                            rentResp.getRoom(),
                            rentResp.getDistance(),
                            rentResp.getCommunity(),
                            rentResp.isTop(),
                            rentResp.getUrl()
                    );
                    rentInfos.add(estateRentInfo);
                }
                estateRecommendLayout.setRentList(rentInfos);
            }

            @Override
            public void onFail(ApiError apiError) {
                if (estateRecommendLayout == null) {
                    return;
                }
                estateRecommendLayout.setRentList(null);
            }
        });
    }

    /**
     * A null or empty list hides the grid and leaves section visibility untouched. Otherwise the
     * list is shown, saved and used to set each section's "more" target. Only the first list after
     * creation or a city change sets section visibility and starts a poll that waits for window
     * focus before the first visibility check.
     */
    private void requestFuncList() {
        homeBannerApi.getFuncNavigation(new ResultCallback<List<FuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<FuncResp> netFuncs) {
                if (netFuncs == null || netFuncs.isEmpty()) {
                    funcModuleLayout.setVisibility(View.GONE);
                    return;
                }
                funcModuleLayout.setFuncListAndSave(netFuncs, true);
                updateLayoutData(netFuncs);
                if (!funcListLoaded) {
                    updateModuleVisibility(netFuncs);
                    funcListLoaded = true;
                    // The handler is gone once onDestroy has run, so the poll is not started after
                    // that.
                    if (uiHandler == null) {
                        return;
                    }
                    // The runnable reposts itself every 100 ms until windowFocused is true, then
                    // runs checkVisibleModules once; removeCallbacksAndMessages in onPause or
                    // onDestroy cancels it.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (windowFocused) {
                                checkVisibleModules();
                            } else {
                                uiHandler.postDelayed(this, 100L);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(ApiError e) {
                Logger.i(tag + ", getAllFunInfoList failed, errCode:" + e.getErrCode() + "  errMsg:" + e.getErrMsg());
            }
        });
    }

    /**
     * Sends six requests with no city id, each filling one part of the job section and passing
     * null to that part on failure. Only career news is mapped into model objects; the other
     * responses go to the layout as received.
     */
    private void requestRecruitData() {
        homeDataApi.fetchRecruitPositions(new ResultCallback<List<RecruitPositionResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitPositionResp> positionRespList) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showRecruitPositions(positionRespList);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showRecruitPositions(null);
                }
            }
        });

        homeDataApi.fetchRecruitGeneralLaborRecruitments(new ResultCallback<List<RecruitGeneralLaborRecruitmentResp>, ApiError>() {

            @Override
            public void onSuccess(List<RecruitGeneralLaborRecruitmentResp> labourRecruitmentRespList) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showGeneralLaborRecruitments(labourRecruitmentRespList);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showGeneralLaborRecruitments(null);
                }
            }
        });

        homeDataApi.fetchRecruitGeneralLaborJobSearch(new ResultCallback<List<RecruitGeneralLaborJobSearchResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitGeneralLaborJobSearchResp> labourJobSearchRespList) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showGeneralLaborJobSearches(labourJobSearchRespList);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showGeneralLaborJobSearches(null);
                }
            }
        });

        homeDataApi.fetchNewestResumes(new ResultCallback<List<NewestResumeResp>, ApiError>() {
            @Override
            public void onSuccess(List<NewestResumeResp> newestResumeRespList) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showNewestResumes(newestResumeRespList);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showNewestResumes(null);
                }
            }
        });

        homeDataApi.fetchCareerNews(new ResultCallback<List<CareerNewsResp>, ApiError>() {
            @Override
            public void onSuccess(List<CareerNewsResp> careerNewsRespList) {
                if (jobApplyLayout == null) {
                    return;
                }
                List<CareerNews> careerNewsList = new ArrayList<>();
                for (CareerNewsResp careerNewsResp : careerNewsRespList) {
                    careerNewsList.add(new CareerNews(
                            careerNewsResp.getTitle(),
                            careerNewsResp.getNewsShowUrl(),
                            careerNewsResp.getType(),
                            careerNewsResp.getPublishDate(),
                            careerNewsResp.getViewNum(),
                            careerNewsResp.getUrl()));
                }
                jobApplyLayout.showCareerNews(careerNewsList);
            }

            @Override
            public void onFail(ApiError apiError) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showCareerNews(null);
                }
            }
        });

        homeDataApi.fetchRecruitEnterprises(new ResultCallback<List<RecruitEnterpriseResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitEnterpriseResp> enterpriseRespList) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showEnterprises(enterpriseRespList);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.showEnterprises(null);
                }
            }
        });
    }

    /**
     * Loads the news list and the news type tabs for the current city as two separate requests.
     * Null entries in the news list are skipped before wrapping, so a list with one null item
     * shows the rest.
     */
    private void requestLifeNews() {
        homeDataApi.fetchLifeNews(cityId, new ResultCallback<List<LifeNewsResp>, ApiError>() {
            @Override
            public void onSuccess(List<LifeNewsResp> lifeNewsRespList) {
                if (lifeNewsLayout == null) {
                    return;
                }
                List<LifeNews> lifeNewsList = new ArrayList<>();
                for (LifeNewsResp lifeNewsResp : lifeNewsRespList) {
                    if (lifeNewsResp == null) {
                        continue;
                    }
                    lifeNewsList.add(new LifeNews(lifeNewsResp));
                }
                lifeNewsLayout.setNews(lifeNewsList);
            }

            @Override
            public void onFail(ApiError userApiError) {
                if (lifeNewsLayout == null) {
                    return;
                }
                lifeNewsLayout.setNews(null);
            }

        });
        homeDataApi.fetchLifeNewsTypes(cityId, new ResultCallback<List<LifeNewsTypeResp>, ApiError>() {
            @Override
            public void onSuccess(List<LifeNewsTypeResp> lifeNewsTypeRespList) {
                if (lifeNewsLayout == null) {
                    return;
                }
                List<LifeNewsType> lifeNewsTypes = new ArrayList<>();
                for (LifeNewsTypeResp lifeNewsTypeResp : lifeNewsTypeRespList) {
                    lifeNewsTypes.add(new LifeNewsType(lifeNewsTypeResp.getType(), lifeNewsTypeResp.getUrl()));
                }
                lifeNewsLayout.setNewsTypes(lifeNewsTypes);
            }

            @Override
            public void onFail(ApiError userApiError) {
                if (lifeNewsLayout == null) {
                    return;
                }
                lifeNewsLayout.setNewsTypes(null);
            }
        });
    }

    /**
     * A section is visible when at least one function entry has the section's type as its code;
     * the convenience tools need more than one entry with a non-empty code. For example codes "a",
     * null, "b" give codeCount 2, so the tools show, and if neither "a" nor "b" equals the top
     * news type that section is hidden. The business section is not handled here.
     */
    private void updateModuleVisibility(List<FuncResp> netFuncs) {
        int codeCount = 0;
        int topNewsCount = 0;
        int lifeNewsCount = 0;
        int cityResoldCount = 0;
        int yellowBookCount = 0;
        int estateRecommendCount = 0;
        int jobCount = 0;
        for (FuncResp func : netFuncs) {
            codeCount += TextUtils.isEmpty(func.getCode()) ? 0 : 1;
            // Each comparison calls equals on the layout's type, so a null function code just
            // fails to match.
            topNewsCount += topNewsLayout.getModuleType().equals(func.getCode()) ? 1 : 0;
            lifeNewsCount += lifeNewsLayout.getType().equals(func.getCode()) ? 1 : 0;
            cityResoldCount += cityResoldLayout.getModuleName().equals(func.getCode()) ? 1 : 0;
            yellowBookCount += yellowBookLayout.getModuleType().equals(func.getCode()) ? 1 : 0;
            estateRecommendCount += estateRecommendLayout.getModuleType().equals(func.getCode()) ? 1 : 0;
            jobCount += jobApplyLayout.getLayoutType().equals(func.getCode()) ? 1 : 0;
        }

        if (codeCount > 1) {
            convenienceToolsLayout.setVisibility(View.VISIBLE);
        } else {
            convenienceToolsLayout.setVisibility(View.GONE);
        }
        if (topNewsCount < 1) {
            topNewsLayout.setVisibility(View.GONE);
        } else {
            topNewsLayout.setVisibility(View.VISIBLE);
        }
        if (lifeNewsCount < 1) {
            lifeNewsLayout.setVisibility(View.GONE);
        } else {
            lifeNewsLayout.setVisibility(View.VISIBLE);
        }
        if (cityResoldCount < 1) {
            cityResoldLayout.setVisibility(View.GONE);
        } else {
            cityResoldLayout.setVisibility(View.VISIBLE);
        }

        if (yellowBookCount < 1) {
            yellowBookLayout.setVisibility(View.GONE);
        } else {
            yellowBookLayout.setVisibility(View.VISIBLE);
        }

        if (estateRecommendCount < 1) {
            estateRecommendLayout.setVisibility(View.GONE);
        } else {
            estateRecommendLayout.setVisibility(View.VISIBLE);
        }

        if (jobCount < 1) {
            jobApplyLayout.setVisibility(View.GONE);
        } else {
            jobApplyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Points each section's "more" link at the function entry with a fixed code: "article" for
     * life news, "info" for resold items, "huangye" for yellow pages, "house" for estate, "job"
     * for jobs and "business" for businesses. Unlike updateModuleVisibility, this runs for every
     * non-empty list, not just the first.
     */
    private void updateLayoutData(List<FuncResp> netFuncs) {
        if (lifeNewsLayout != null) {
            lifeNewsLayout.setViewMoreUrl(findFuncUrl(netFuncs, "article"));
        }
        if (cityResoldLayout != null) {
            FuncResp cityResoldFuncResp = findFunc(netFuncs, "info");
            cityResoldLayout.bindMore(cityResoldFuncResp);
        }
        if (yellowBookLayout != null) {
            FuncResp yellowBookFuncResp = findFunc(netFuncs, "huangye");
            yellowBookLayout.bindMore(yellowBookFuncResp);
        }
        if (estateRecommendLayout != null) {
            FuncResp houseFuncResp = findFunc(netFuncs, "house");
            estateRecommendLayout.setFuncResp(houseFuncResp);
        }
        if (jobApplyLayout != null) {
            jobApplyLayout.setBaseUrl(findFuncUrl(netFuncs, "job"));
        }
        if (recommendBusinessLayout != null) {
            FuncResp businessFuncResp = findFunc(netFuncs, "business");
            recommendBusinessLayout.bindViewMore(businessFuncResp);
        }
    }

    /**
     * Binds every view and listener. Each lazily loaded section is registered in visibilityStates
     * as not yet requested, and every scroll change runs checkVisibleModules. The business section
     * is registered only when business is enabled, and that path also starts the location
     * permission check.
     */
    private void initViews(View rootView) {
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getTextSiteConfig(context);
        // Hint title and description come from the site text config when stored, otherwise from
        // string resources, the same fallback used for the never-ask text.
        permissionHintView = PermissionHelper.createHintView((BaseActivity) getActivity(),
                textSiteConfig == null ? getString(StringRes.locationPermissionTitle) : textSiteConfig.getTextLocationRequestPermissionTitle(),
                textSiteConfig == null ? getString(StringRes.locationPermissionDesc) : textSiteConfig.getTextLocationRequestPermissionDesc());
        permissionContainer = (ViewGroup) requireViewById(rootView, IdRes.permissionHintContainer);
        scrollView = rootView.findViewById(IdRes.homeScrollView);
        scrollView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                checkVisibleModules();
            }

            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {

            }
        });
        // Window focus changes reach setWindowFocused, which the focus poll in requestFuncList
        // reads.
        scrollView.setOnWindowFocusChangeListener(this::setWindowFocused);
        cityNameView = rootView.findViewById(IdRes.cityNameText);
        // A locked city hides the name and binds no click, so the picker cannot be opened from
        // here.
        cityNameView.setVisibility(cityLocked ? View.GONE : View.VISIBLE);
        if (!cityLocked) {
            // onCreate has already run saveCity, so currentCity holds the restored or cleared city
            // at this point.
            String cityName = currentCity == null ? "" : currentCity.getChineseName();
            if (!TextUtils.isEmpty(cityName)) {
                cityNameView.setText(cityName);
            }
            cityNameView.setOnClickListener(this::onCityClick);
        }
        rootView.findViewById(IdRes.searchButton).setOnClickListener(this::onSearchClick);
        rootView.findViewById(IdRes.scanButton).setOnClickListener(this::onScanClick);
        bannerLayout = rootView.findViewById(IdRes.bannerLayout);
        bannerLayout.setOnClickBannerListener(this::openLoadPage);
        funcModuleLayout = rootView.findViewById(IdRes.funcModuleLayout);
        funcModuleLayout.setOnClickModuleListener(this::onFuncClick);
        topNewsLayout = rootView.findViewById(IdRes.topNewsLayout);
        // Registered as not requested; its data loads the first time it becomes visible.
        visibilityStates.put(topNewsLayout, false);
        topNewsLayout.setOnClickCityTopListener(this::onTopNewsClick);

        lifeNewsLayout = rootView.findViewById(IdRes.lifeNewsLayout);
        visibilityStates.put(lifeNewsLayout, false);
        lifeNewsLayout.setPossessFragment(this);
        lifeNewsLayout.setOnClickNewsTypeListener(this::openLoadPage);

        convenienceToolsLayout = rootView.findViewById(IdRes.convenienceToolsLayout);
        visibilityStates.put(convenienceToolsLayout, false);
        convenienceToolsLayout.setOnClickConvenienceToolListener(this::openLoadPage);

        cityResoldLayout = rootView.findViewById(IdRes.cityResoldLayout);
        visibilityStates.put(cityResoldLayout, false);
        cityResoldLayout.setOnClickCityResoldListener(new CityResoldLayout.OnResoldClickListener() {
            @Override
            public void onResoldClick(@NonNull CityResold data) {
                // Resold items open a native detail page when the "info" module is native,
                // otherwise the item URL is loaded.
                if (AppInfoUtils.isNativeModule(context, "info")) {
                    BusinessNavigator.openInfoDetail(getActivity(), data.getId(), false, data.getUrl());
                } else {
                    openLoadPage(data.getUrl());
                }
            }

            @Override
            public void onMoreClick(@NonNull FuncResp data) {
                openFunc(data, "");
            }
        });

        yellowBookLayout = rootView.findViewById(IdRes.yellowBookLayout);
        visibilityStates.put(yellowBookLayout, false);
        yellowBookLayout.setOnClickYellowBookListener(new YellowBookLayout.OnYellowBookClickListener() {
            @Override
            public void onLinkClick(String url) {
                openLoadPage(url);
            }

            @Override
            public void onDetailClick(String url) {
                // The detail tap passes its string straight to CommonUtil.callPhone.
                CommonUtil.callPhone(getActivity(), url);
            }

            @Override
            public void onViewMoreClick(@NonNull FuncResp data) {
                openFunc(data, "");
            }
        });

        estateRecommendLayout = rootView.findViewById(IdRes.estateRecommendLayout);
        visibilityStates.put(estateRecommendLayout, false);
        // initModules receives the activity before the listeners are set.
        estateRecommendLayout.initModules(getActivity());
        estateRecommendLayout.setOnClickEstateRecommendListener(new EstateRecommendLayout.OnClickEstateRecommendListener() {
            @Override
            public void onItemClick(String url) {
                openLoadPage(url);
            }

            @Override
            public void onSubItemClick(String url) {
                CommonUtil.callPhone(getActivity(), url);
            }

            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                openFunc(funcResp, "");
            }
        });
        estateRecommendLayout.setOnClickEstateModuleListener(this::openLoadPage);

        jobApplyLayout = rootView.findViewById(IdRes.jobApplyLayout);
        visibilityStates.put(jobApplyLayout, false);
        // The job section receives the activity both through init and through setPossessActivity.
        jobApplyLayout.init((BaseActivity) getActivity());
        jobApplyLayout.setPossessActivity((BaseActivity) getActivity());

        recommendBusinessLayout = rootView.findViewById(IdRes.recommendBusinessLayout);
        // With business turned off the section is hidden and left out of visibilityStates, so it
        // is never fetched.
        if (businessTurnedOff) {
            recommendBusinessLayout.setVisibility(View.GONE);
        } else {
            visibilityStates.put(recommendBusinessLayout, false);
            recommendBusinessLayout.setOnClickRecommendBusinessListener(new HomeARecommendBusinessLayout.OnRecommendBusinessClickListener() {
                @Override
                public void onLinkClick(String url) {
                    openLoadPage(url);
                }

                @Override
                public void onDetailClick(String url) {
                    CommonUtil.callPhone(getActivity(), url);
                }

                @Override
                public void onViewMoreClick(@NonNull FuncResp data) {
                    openFunc(data, "");
                }
            });
            // This call also runs during view creation, so the permission flow can start before
            // onResume calls checkLocationPermission again.
            checkLocationPermission();
        }
    }

    // 模块首次滚动进入可见区域时才请求其数据
    private void checkVisibleModules() {
        // getLocalVisibleRect overwrites rect on each call, so only its boolean result matters;
        // true means some part of that section is on screen.
        Rect rect = new Rect();
        scrollView.getHitRect(rect);

        // Nothing is fetched until a city id is set; "0" passes this check because it is not
        // empty.
        if (TextUtils.isEmpty(cityId)) {
            return;
        }

        // The flag is set to true right after the request is sent, whether or not it succeeds, so
        // a failed fetch is not retried on later scrolls until a city change resets the flags.
        if (Boolean.FALSE.equals(visibilityStates.get(topNewsLayout)) && topNewsLayout.getLocalVisibleRect(rect)) {
            requestTopNews();
            visibilityStates.put(topNewsLayout, true);
        }
        if (Boolean.FALSE.equals(visibilityStates.get(lifeNewsLayout)) && lifeNewsLayout.getLocalVisibleRect(rect)) {
            requestLifeNews();
            visibilityStates.put(lifeNewsLayout, true);
        }
        // Convenience tools fetch no data here; the section is only marked as seen.
        if (Boolean.FALSE.equals(visibilityStates.get(convenienceToolsLayout)) && convenienceToolsLayout.getLocalVisibleRect(rect)) {
            visibilityStates.put(convenienceToolsLayout, true);
        }
        if (Boolean.FALSE.equals(visibilityStates.get(cityResoldLayout)) && cityResoldLayout.getLocalVisibleRect(rect)) {
            requestCityResold();
            visibilityStates.put(cityResoldLayout, true);
        }
        if (Boolean.FALSE.equals(visibilityStates.get(yellowBookLayout)) && yellowBookLayout.getLocalVisibleRect(rect)) {
            requestYellowBooks();
            visibilityStates.put(yellowBookLayout, true);
        }
        if (Boolean.FALSE.equals(visibilityStates.get(estateRecommendLayout)) && estateRecommendLayout.getLocalVisibleRect(rect)) {
            requestEstateData();
            visibilityStates.put(estateRecommendLayout, true);
        }
        if (Boolean.FALSE.equals(visibilityStates.get(jobApplyLayout)) && jobApplyLayout.getLocalVisibleRect(rect)) {
            requestRecruitData();
            visibilityStates.put(jobApplyLayout, true);
        }
        // The extra businessTurnedOff test keeps the disabled section from being checked, since it
        // is never registered in that case.
        if (!businessTurnedOff && Boolean.FALSE.equals(visibilityStates.get(recommendBusinessLayout))
                && recommendBusinessLayout.getLocalVisibleRect(rect)) {
            requestBusinessList();
            visibilityStates.put(recommendBusinessLayout, true);
        }
    }

    /**
     * Maps each resold item and sets its id separately after construction, because the detail page
     * opened on click needs it.
     */
    private void requestCityResold() {
        homeDataApi.fetchCityResoldItems(cityId, new ResultCallback<List<CityResoldItemResp>, ApiError>() {
            @Override
            public void onSuccess(List<CityResoldItemResp> resoldItemRespList) {
                if (cityResoldLayout == null) {
                    return;
                }
                List<CityResold> cityResolds = new ArrayList<>();
                for (CityResoldItemResp item : resoldItemRespList) {
                    CityResold cityResold = new CityResold(
                            item.getTitle(),
                            item.getResoldItemShowUrl(),
                            item.getPrice(),
                            item.getPriceType(),
                            item.getPublishDate(),
                            item.getUrl(),
                            item.getColor()
                    );
                    cityResold.setId(item.getId());
                    cityResolds.add(cityResold);
                }
                cityResoldLayout.showResolds(cityResolds);
            }

            @Override
            public void onFail(ApiError apiError) {
                if (cityResoldLayout == null) {
                    return;
                }
                cityResoldLayout.showResolds(null);

            }
        });
    }

    /**
     * Also checks for a live activity, because setData takes the activity; a result arriving after
     * detach is dropped.
     */
    private void requestTopNews() {
        homeDataApi.fetchTopNews(cityId, new ResultCallback<List<TopNewsResp>, ApiError>() {
            @Override
            public void onSuccess(List<TopNewsResp> topNewsRespList) {
                if (getActivity() == null || topNewsLayout == null) {
                    return;
                }
                List<TopNewsInfo> topNewsInfoList = new ArrayList<>();
                for (TopNewsResp newsItem : topNewsRespList) {
                    TopNewsInfo topNewsInfo = new TopNewsInfo(newsItem.getId(),
                            newsItem.getTitle(),
                            newsItem.getType(),
                            newsItem.getTopShowUrl(),
                            newsItem.getUrl());
                    topNewsInfoList.add(topNewsInfo);
                }
                topNewsLayout.setData(getActivity(), topNewsInfoList);
            }

            @Override
            public void onFail(ApiError errorJson) {
                if (getActivity() == null || topNewsLayout == null) {
                    return;
                }
                topNewsLayout.setData(getActivity(), null);
            }
        });
    }

    private void setWindowFocused(boolean hasWindowFocus) {
        windowFocused = hasWindowFocus;
    }

    /**
     * Updates both cityId and currentCity together so the section requests and the city name view
     * agree. The values are kept in memory only; callers write SiteCityUtils themselves when the
     * choice must persist.
     */
    private void saveCity(String cityId, String host, String cityName) {
        if (currentCity == null) {
            currentCity = new SiteCity();
        }
        this.cityId = cityId;
        currentCity.setCityId(cityId);
        currentCity.setDomain(host);
        currentCity.setChineseName(cityName);
    }

    /**
     * Does nothing once the flag is cleared. With the permission already held, it goes straight to
     * the request path; otherwise it shows the inline hint, whose action first makes sure the
     * privacy policy was shown.
     */
    private void checkLocationPermission() {
        if (!needsLocationPermission) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestLocationWithCheck();
        } else {
            showLocatePermissionHint(context, permissionContainer, this::ensureLocationPrivacy);
        }
    }

    /**
     * Proceeds at once when the privacy policy was already shown; otherwise asks the hosting
     * BaseActivity to show it and continues from its callback. With no BaseActivity attached
     * nothing happens.
     */
    private void ensureLocationPrivacy() {
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestLocationWithCheck();
        } else if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showPrivacyPolicy(this::requestLocationWithCheck);
        }
    }

    /**
     * Main-looper handler used here only to post runnables; the fragment and looper go to
     * MessageHandler.
     */
    static class HomeHandler extends MessageHandler<HomeAFragment> {

        HomeHandler(Looper looper, HomeAFragment fragment) {
            super(looper, fragment);
        }

        /**
         * Left empty, so any message sent to this handler, as opposed to a posted runnable, has no
         * effect.
         */
        @Override
        protected void handleMessage(HomeAFragment fragment, Message msg) {
        }
    }
}
