/*
 * Drives a home screen whose top parts (city label, banner carousel and function grid) load as
 * soon as the view is built, while each content module below loads its data only the first time it
 * scrolls into view for the current city. The function navigation list decides which modules are
 * shown and supplies each module's entry link. Cached Realm rows are read in a background
 * transaction and handed to a main-looper handler, which also runs a one-second flash-sale
 * countdown and a focus-waiting visibility check; nulling that handler in onDestroy stops every
 * pending post. The city comes from saved preferences, a location lookup or a selection event, and
 * a change resets every module's loaded flag and reloads. Location permission is pursued only
 * while the business module is on.
 */
package cn.calsaza.uikit.ui.home;

import error.ApiError;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.BusinessResp;
import cn.calsaza.nativeui.server.resp.CityActivityResp;
import cn.calsaza.nativeui.server.resp.CityResoldItemResp;
import cn.calsaza.nativeui.server.resp.DatingResp;
import cn.calsaza.nativeui.server.resp.EstateRentResp;
import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TopNewsResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.BusinessInfo;
import cn.calsaza.uikit.model.CityActivity;
import cn.calsaza.uikit.model.CityResold;
import cn.calsaza.uikit.model.DatingUserAvatar;
import cn.calsaza.uikit.model.EstateRentInfo;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.model.TopNewsInfo;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.scan.CaptureActivity;
import cn.calsaza.uikit.ui.widget.CityActivityLayout;
import cn.calsaza.uikit.ui.widget.ClassifiedInfoLayout;
import cn.calsaza.uikit.ui.widget.DatingLayout;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.HomeBJobApplyLayout;
import cn.calsaza.uikit.ui.widget.HomeBRecommendBusinessLayout;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.JobRecruitLayout;
import cn.calsaza.uikit.ui.widget.RentHouseLayout;
import cn.calsaza.uikit.ui.widget.TopNewsLayout;
import cn.calsaza.uikit.ui.widget.ads.AdsFlashSalesLayout;
import cn.calsaza.uikit.ui.widget.ads.HomeBCellAdsMiddleLayout;
import cn.calsaza.uikit.ui.widget.ads.HomeBCellAdsTopLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;

import com.google.gson.JsonObject;

import entity.HomeBannerEntity;
import entity.HomeFeedEntity;
import app.db.RealmManager;

import api2.ActivityRepository;
import api2.HomeRepository;
import api2.ServerApiClient;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
 * HomeB动态方法
 */
@RuntimePermissions
public class HomeBFragment extends BaseHomeFragment {
    /**
     * Prefix for the log lines written by the failure callbacks below.
     */
    private final String tag = HomeBFragment.class.getSimpleName();

    // 顶部搜索
    private TextView cityNameView;
    // 顶部广告
    private AutoBannerLayout bannerLayout;
    // 功能模块
    private FuncModuleLayout funcModuleLayout;
    // 广告位-顶部
    private HomeBCellAdsTopLayout adsTopLayout;
    // 约会交友
    private DatingLayout datingLayout;
    // 广告位闪购
    private AdsFlashSalesLayout flashSalesLayout;
    // 顶部资讯
    private TopNewsLayout topNewsLayout;
    // 招聘模块
    private JobRecruitLayout jobRecruitLayout;
    // 广告位-左右
    private HomeBCellAdsMiddleLayout adsMiddleLayout;
    // 城市活动
    private CityActivityLayout cityActivityLayout;
    // 同城租房
    private RentHouseLayout rentHouseLayout;
    // 同城信息
    private ClassifiedInfoLayout classifiedInfoLayout;
    // 同城招聘
    private HomeBJobApplyLayout jobApplyLayout;
    // 为您推荐
    private HomeBRecommendBusinessLayout recommendBusinessLayout;
    /**
     * Parent view passed to the location permission hint; it is set in initViews, so permission
     * checks that show the hint rely on the view already being built.
     */
    private ViewGroup funcContainer;
    /**
     * Scroll container whose scroll events and window focus changes drive the lazy module loading
     * in updateVisibleModules.
     */
    private HomeNestedScrollView scrollView;

    /**
     * Serves top banners, function navigation and city domain checks. A city change replaces it,
     * and the two repositories below, with new instances.
     */
    private ServerApiClient homeRepository;
    /**
     * Serves top news, classified items, recommended businesses and rent listings, each filtered
     * by cityId.
     */
    private HomeRepository listRepository;
    /**
     * Serves city activities, dating avatars, flash sale time and ads, recruit data and the top
     * and middle ad slots.
     */
    private ActivityRepository activityRepository;

    /**
     * Records, per lazily loaded module view, whether its request has been sent for the current
     * city. initViews seeds each entry with false, updateVisibleModules flips one to true on first
     * visibility, and a city change sets all back to false. With business turned off the
     * recommended business view gets no entry, so its lookup returns null, which never equals
     * Boolean.FALSE, and it is never loaded.
     */
    private final Map<View, Boolean> viewVisibleMap = new HashMap<>();

    /**
     * Current city; setCity creates it on first use and keeps cityId equal to its id. The default
     * city is id "0" with empty domain and name.
     */
    private SiteCity siteCity;
    private String cityId;
    /**
     * The host activity, captured in onCreate and used for preferences, repositories, permission
     * checks and the location service.
     */
    private Context context;

    // 是否显示过选择城市页面
    private boolean citySelectShown = false;

    /**
     * True after the first non-empty function list has been applied for the current city. It gates
     * the one-time module visibility pass and the visibility check posted from onResume, and is
     * cleared on a city change.
     */
    private boolean funcLoaded = false;

    /**
     * Copy of the scroll view's window focus; visibilityCheckRunnable waits until it is true
     * before measuring modules.
     */
    private boolean windowFocused = false;

    /**
     * Seconds left until the next flash sale, computed from server times and decremented once per
     * tick by countdownRunnable.
     */
    private long countdownSeconds;
    /**
     * Main-looper handler, volatile because the Realm transaction bodies read it from a background
     * thread. onDestroy sets it to null, and the runnables and posting callbacks check for null
     * before using it.
     */
    private volatile UiHandler handler = null;
    /**
     * Message code for countdown display updates; vivibilityWhat below is the code that triggers
     * the module visibility check.
     */
    private static final int msgWhat = 110;
    private boolean countdownActive = true;

    /**
     * True when the app has a single site city: the city label is hidden, city selection events
     * are ignored and the domain check is skipped.
     */
    private boolean cityLocked;
    /**
     * Set by onPause and cleared by onResume; while true the countdown keeps counting but sends no
     * display messages.
     */
    private boolean paused = false;

    private static final int vivibilityWhat = 111;
    /**
     * True while business is on and the location permissions are not held; checkLocationPermission
     * does nothing once it is false, and it is cleared when the request proceeds or permission is
     * granted.
     */
    private boolean needsLocationPermission = false;
    /**
     * Read from the app config in onCreate; when true the recommended business module is hidden,
     * never loaded and no location permission is pursued.
     */
    private boolean businessTurnedOff;
    /**
     * Hint view built in initViews from site texts; it is attached before the system request and
     * dismissed on grant or denial.
     */
    private PermissionRequestHintView permissionHintView;
    /**
     * Text for the dialog shown when the user chose never to be asked again, from the site config
     * or a string resource.
     */
    private String neverAskHint;

    /**
     * Creates the fragment without arguments; its city and config state are read from preferences
     * in onCreate.
     */
    public static Fragment newInstance() {
        return new HomeBFragment();
    }

    /**
     * Sets up state before any view exists: context is assigned inside the single-city check, the
     * handler is bound to the main looper, and location permission is marked as needed only when
     * business is on and hasSelfPermissions reports the two location permissions are not all
     * granted. The repositories are created here, so every loader depends on onCreate having run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityLocked = SiteCityUtils.isSingleSiteCity(context = getActivity());
        handler = new UiHandler(Looper.getMainLooper(), this);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        businessTurnedOff = appConfig != null && appConfig.isTurnOffBusiness();
        needsLocationPermission = !businessTurnedOff && !PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        neverAskHint = siteConfig == null ? getString(StringRes.location_permission_never_ask_hint) : siteConfig.getTextLocationRequestPermissionNeverAskHint();
        homeRepository = new ServerApiClient(context);
        listRepository = new HomeRepository(context);
        activityRepository = new ActivityRepository(context);
        // With no saved city name the page starts on the default city and then either locates the
        // current city, when location permission is already held, or opens the city picker.
        if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            setCity("0", "", "");
            // On a fresh fragment this flag is still false; setting it before opening the picker
            // keeps onPageReady from opening the picker a second time.
            if (!citySelectShown) {
                if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        && getActivity() != null) {
                    ((BaseActivity) getActivity()).checkCurrentLocateCity(this::onCurrentCityLocated);
                } else {
                    citySelectShown = true;
                    CitySelectActivity.openFromFragment(HomeBFragment.this, false);
                }
            }
        } else {
            // A saved name with an empty saved id falls back to the default id "0", so cityId is
            // never empty once onCreate returns.
            String cityId = TextUtils.isEmpty(SiteCityUtils.getCityId(context))
                    ? "0"
                    : SiteCityUtils.getCityId(context);
            setCity(cityId, SiteCityUtils.getCityDomain(context), SiteCityUtils.getCityName(context));
        }
    }

    /**
     * The visibility check is restarted only after the function list has been applied, since
     * module visibility is not set before that. onPageHidden then starts banner autoplay and news
     * flipping, and the permission check picks up a grant made while the page was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (handler != null && funcLoaded) {
            handler.post(visibilityCheckRunnable);
        }
        onPageHidden();
        checkLocationPermission();
    }

    /**
     * Cancels a pending visibility check, and through onPageShown stops banner autoplay and news
     * flipping.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(visibilityCheckRunnable);
        }
        onPageShown();
    }

    /**
     * Removing all callbacks and messages and then nulling handler is what ends the countdown and
     * the visibility polling, because both runnables return at once when handler is null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
        if (handler != null) {
            handler.removeCallbacks(visibilityCheckRunnable);
            handler.removeCallbacks(countdownRunnable);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Rechecks location permission each time the fragment is shown again after being hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkLocationPermission();
        }
    }

    /**
     * Passes the request code and grant results, with this fragment, to HomeBLocationPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeBLocationPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Ticks once a second while countdownSeconds is at least 1. Example: 3725 seconds gives hour
     * 3725 / 3600 = 1, minute 3725 / 60 % 60 = 62 % 60 = 2 and second 3725 % 60 = 5, which
     * UiHandler passes to flashSalesLayout. Once the count drops below 1 it stops rescheduling and
     * calls loadFlashSales, whose success posts this runnable again with a new count.
     */
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) return;
            if (countdownSeconds >= 1) {
                int hour = (int) (countdownSeconds / (60 * 60));
                int minute = (int) (countdownSeconds / 60 % 60);
                int second = (int) (countdownSeconds % 60);

                // The three values travel in the message's data Bundle under the class-qualified
                // keys that UiHandler reads back, with 0 as the default for a missing key.
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt(keyHour, hour);
                bundle.putInt(keyMinute, minute);
                bundle.putInt(keySecond, second);
                msg.what = msgWhat;
                msg.setData(bundle);
                // While paused no message is sent, but the count still decreases and the tick is
                // still rescheduled, so the display shows the right time again at the first tick
                // after resuming.
                if (!paused) {
                    handler.sendMessage(msg);
                }
                // 1000ms延迟，并减少一秒
                countdownSeconds--;
                handler.postDelayed(this, 1000);
            } else {
                // 倒计时完成后，从头获取模块数据
                handler.removeCallbacks(this);
                loadFlashSales();
            }
        }
    };

    /**
     * Registered on the scroll view in initViews; only the latest focus state is kept.
     */
    private void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
    }

    /**
     * Does nothing once needsLocationPermission is false. If both location permissions are already
     * granted it goes straight to requestLocation; otherwise it shows the in-page hint in
     * funcContainer, whose action runs ensurePrivacyThenLocate. Called from initViews, onResume
     * and onHiddenChanged.
     */
    private void checkLocationPermission() {
        if (needsLocationPermission) {
            if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                requestLocation();
            } else {
                showLocatePermissionHint(context, funcContainer, this::ensurePrivacyThenLocate);
            }
        }
    }

    /**
     * Location is requested only after the privacy policy has been shown; otherwise the activity
     * shows the policy and calls requestLocation afterwards. When the host is not a BaseActivity
     * nothing happens.
     */
    private void ensurePrivacyThenLocate() {
        boolean privacyShown = AppInfoUtils.isPrivacyShown(context);
        if (privacyShown) {
            requestLocation();
        } else {
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showPrivacyPolicy(this::requestLocation);
            }
        }
    }

    /**
     * PermissionHelper picks one of the two callbacks. With a hint, the hint view is attached to
     * the activity before the system request; without one, the flag is cleared and the in-page
     * hint hidden first. Both paths then request through HomeBLocationPermissions. The host must
     * be a BaseActivity, or the casts throw ClassCastException.
     */
    private void requestLocation() {
        PermissionHelper.checkPermissions((BaseActivity) getActivity(), new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        }, new PermissionCallback() {
            @Override
            public void onRequestWithHint() {
                PermissionHelper.attachHintView((BaseActivity) getActivity(), permissionHintView);
                HomeBLocationPermissions.requestLocationPermission(HomeBFragment.this);
            }

            @Override
            public void onRequestWithoutHint() {
                needsLocationPermission = false;
                hideLocatePermissionHint();
                HomeBLocationPermissions.requestLocationPermission(HomeBFragment.this);
            }
        });
    }

    /**
     * Keys are prefixed with the fully qualified class name so they cannot clash with other keys
     * in a message Bundle.
     */
    private static final String keyHour = HomeBFragment.class.getName() + ".keyHour";
    private static final String keyMinute = HomeBFragment.class.getName() + ".keyMinute";
    private static final String keySecond = HomeBFragment.class.getName() + ".keySecond";

    /**
     * Handles the two message codes on the main looper: countdown values are written to
     * flashSalesLayout, and vivibilityWhat runs updateVisibleModules. When MessageHandler passes a
     * null fragment the message is dropped.
     */
    static class UiHandler extends MessageHandler<HomeBFragment> {
        UiHandler(Looper looper, HomeBFragment ref) {
            super(looper, ref);
        }

        @Override
        protected void handleMessage(HomeBFragment ref, Message msg) {
            if (ref == null) return;
            switch (msg.what) {
                case msgWhat:
                    Bundle data = msg.getData();
                    int hour = data.getInt(keyHour, 0);
                    int minute = data.getInt(keyMinute, 0);
                    int second = data.getInt(keySecond, 0);
                    ref.flashSalesLayout.updateCountdown(hour, minute, second);
                    break;
                case vivibilityWhat:
                    ref.updateVisibleModules();
                    break;
            }
        }
    }

    /**
     * Binds views and listeners in layout order and registers each lazily loaded module in
     * viewVisibleMap with false, so updateVisibleModules loads each one once when it becomes
     * visible. The city label, banner and function grid get no entry because onRefreshData loads
     * them directly. Ends with a location permission check only when business is on.
     */
    private void initViews(View v) {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // The hint title and description come from the saved site text config, or from string
        // resources when no config is saved.
        permissionHintView = PermissionHelper.createHintView((BaseActivity) getActivity(), siteConfig == null ? getString(StringRes.location_permission_title) : siteConfig.getTextLocationRequestPermissionTitle(), siteConfig == null ? getString(StringRes.location_permission_desc) : siteConfig.getTextLocationRequestPermissionDesc());
        funcContainer = (ViewGroup) requireViewById(v, IdRes.layout_container);

        scrollView = v.findViewById(IdRes.scroll_view);
        // Every scroll position change reruns the visibility check, so modules load as they scroll
        // in; the top and bottom callbacks do nothing.
        scrollView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldL, int oldT) {
                updateVisibleModules();
            }

            @Override
            public void onScrollTop() {
            }

            @Override
            public void onScrollBottom() {
            }
        });

        scrollView.setOnWindowFocusChangeListener(this::onWindowFocusChanged);
        cityNameView = v.findViewById(IdRes.tv_city_name);
        // In single-city mode the label is hidden and gets no click listener, so the picker cannot
        // be opened from it.
        cityNameView.setVisibility(cityLocked ? View.GONE : View.VISIBLE);
        if (!cityLocked) {
            // siteCity was set in onCreate; an empty name leaves whatever text the layout already
            // shows.
            String cityName = siteCity == null ? "" : siteCity.getChineseName();
            if (!TextUtils.isEmpty(cityName)) {
                cityNameView.setText(cityName);
            }
            cityNameView.setOnClickListener(this::onCityClick);
        }

        v.<ImageView>findViewById(IdRes.iv_search).setOnClickListener(this::onSearchClick);
        v.<ImageView>findViewById(IdRes.iv_scan).setOnClickListener(this::onScanClick);

        bannerLayout = v.findViewById(IdRes.layout_banner);
        bannerLayout.setOnClickBannerListener(this::openLoadPage);

        funcModuleLayout = v.findViewById(IdRes.layout_func_module);
        funcModuleLayout.setOnClickModuleListener(this::onFuncModuleClick);

        adsTopLayout = v.findViewById(IdRes.layout_ads_top);
        viewVisibleMap.put(adsTopLayout, false);
        adsTopLayout.setOnClickCellAdListener(this::openLoadPage);

        datingLayout = v.findViewById(IdRes.layout_dating);
        viewVisibleMap.put(datingLayout, false);
        datingLayout.setOnClickDatingListener(this::onDatingClick);

        flashSalesLayout = v.findViewById(IdRes.layout_flash_sales);
        viewVisibleMap.put(flashSalesLayout, false);
        flashSalesLayout.setOnClickCellAdListener(this::openLoadPage);

        topNewsLayout = v.findViewById(IdRes.layout_top_news);
        viewVisibleMap.put(topNewsLayout, false);
        topNewsLayout.setOnClickCityTopListener(this::onTopNewsClick);

        jobRecruitLayout = v.findViewById(IdRes.layout_job_recruit);
        viewVisibleMap.put(jobRecruitLayout, false);
        // Link clicks open a page for the link, and function clicks open the function entry with
        // an empty second argument; the modules below follow the same pattern.
        jobRecruitLayout.setOnClickCellAdListener(new JobRecruitLayout.OnCellAdClickListener() {
            @Override
            public void onLinkClick(String link) {
                openLoadPage(link);
            }

            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                openFunc(func, "");
            }
        });

        adsMiddleLayout = v.findViewById(IdRes.layout_ads_middle);
        viewVisibleMap.put(adsMiddleLayout, false);
        adsMiddleLayout.setOnClickCellAdListener(this::openLoadPage);

        cityActivityLayout = v.findViewById(IdRes.layout_city_activity);
        viewVisibleMap.put(cityActivityLayout, false);
        cityActivityLayout.setOnClickActivityListener(new CityActivityLayout.OnActivityClickListener() {
            @Override
            public void onActivityClick(String link) {
                openLoadPage(link);
            }

            @Override
            public void onMoreClick(@NonNull FuncResp func) {
                openFunc(func, "");
            }
        });

        rentHouseLayout = v.findViewById(IdRes.layout_rent_house);
        viewVisibleMap.put(rentHouseLayout, false);
        rentHouseLayout.setOnClickRentHouseListener(new RentHouseLayout.OnRentHouseClickListener() {
            @Override
            public void onItemClick(String link) {
                openLoadPage(link);
            }

            @Override
            public void onMoreClick(@NonNull FuncResp func) {
                openFunc(func, "");
            }
        });

        classifiedInfoLayout = v.findViewById(IdRes.layout_classified_info);
        viewVisibleMap.put(classifiedInfoLayout, false);
        classifiedInfoLayout.setOnClickInfoListener(new ClassifiedInfoLayout.OnClickInfoListener() {
            @Override
            public void onInfoClick(@NonNull CityResold resold) {
                // The native module flag for "info" chooses between the native detail screen,
                // given the item id and URL, and loading the item URL as a page.
                if (AppInfoUtils.isNativeModule(context, "info")) {
                    BusinessNavigator.openInfoDetail(getActivity(), resold.getId(), false, resold.getUrl());
                } else {
                    openLoadPage(resold.getUrl());
                }
            }

            @Override
            public void onViewMoreClick(@NonNull FuncResp func) {
                openFunc(func, "");
            }
        });

        jobApplyLayout = v.findViewById(IdRes.layout_job_apply);
        viewVisibleMap.put(jobApplyLayout, false);
        jobApplyLayout.setOnClickJobInfoListener(new HomeBJobApplyLayout.OnJobApplyClickListener() {
            @Override
            public void onJobClick(RecruitPositionResp position) {
                // The native module flag for "job" chooses between the native job detail, given
                // the position id and URL, and loading the URL as a page.
                if (AppInfoUtils.isNativeModule(context, "job")) {
                    BusinessNavigator.openJobDetail(getActivity(), position.getId(), position.getUrl());
                } else {
                    openLoadPage(position.getUrl());
                }
            }

            @Override
            public void onViewMoreClick(@NonNull FuncResp func) {
                openFunc(func, "");
            }
        });

        recommendBusinessLayout = v.findViewById(IdRes.layout_recommend_business);
        // With business off the module is hidden and left out of viewVisibleMap, so neither
        // scrolling nor a city change ever loads it.
        if (businessTurnedOff) {
            recommendBusinessLayout.setVisibility(View.GONE);
        } else {
            viewVisibleMap.put(recommendBusinessLayout, false);
            recommendBusinessLayout.setOnClickRecommendBusinessListener(new HomeBRecommendBusinessLayout.OnRecommendBusinessClickListener() {
                @Override
                public void onLinkClick(String link) {
                    openLoadPage(link);
                }

                @Override
                public void onDetailClick(String phoneNumber) {
                    // The detail action dials the phone number passed back from the business item.
                    CommonUtil.callPhone(getActivity(), phoneNumber);
                }

                @Override
                public void onViewMoreClick(@NonNull FuncResp func) {
                    openFunc(func, "");
                }
            });
            // funcContainer was bound earlier in this method, so a hint shown by this check has
            // its parent available.
            checkLocationPermission();
        }
    }

    /**
     * Callback from the activity's current-city lookup started in onCreate; an empty id becomes
     * the default "0". The label is updated only outside single-city mode and only when it has
     * been bound.
     */
    private void onCurrentCityLocated(SiteCity city) {
        setCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(), city.getDomain(), city.getChineseName());
        if (!cityLocked) {
            if (cityNameView != null) {
                cityNameView.setText(city.getChineseName());
            }
        }
    }

    private void onCityClick(View v) {
        CitySelectActivity.openFromFragment(this, false);
    }

    private void onSearchClick(View v) {
        SearchActivity.open(getActivity());
    }

    private void onScanClick(View v) {
        CaptureActivity.openFromFragment(this);
    }

    private void onFuncModuleClick(FuncResp func) {
        openFunc(func, "");
    }

    private void onDatingClick(FuncResp func) {
        openFunc(func, "");
    }

    /**
     * The native module flag for "article" chooses between the native article screen and loading
     * the news URL as a page.
     */
    private void onTopNewsClick(TopNewsInfo info) {
        if (AppInfoUtils.isNativeModule(context, "article")) {
            BusinessNavigator.openArticleDetail(getActivity(), info.getId(), info.getUrl());
        } else {
            openLoadPage(info.getUrl());
        }
    }

    private void showBanners(List<Banner> banners) {
        bannerLayout.setBanners(banners);
    }

    private void loadBannersFromRealm(String cityId, Realm realm) {
        // onDestroy nulls handler on the main thread, so it is read once, and nothing is posted
        // once the page is gone.
        UiHandler handler = this.handler;
        if (handler == null) {
            return;
        }
        // This body runs inside executeTransactionAsync on a background thread, so the rows are
        // copied into Banner objects here and the view is touched only through handler.post. An
        // empty table falls back to the network load, also posted to the main thread.
        RealmResults<HomeFeedEntity> entities = realm.where(HomeFeedEntity.class).findAll();
        if (entities == null || entities.isEmpty()) {
            // 数据库中无数据，执行网络请求
            handler.post(() -> loadBannersFromServer(cityId));
        } else {
            List<Banner> banners = new ArrayList<>();
            for (HomeFeedEntity entity : entities) {
                Banner banner = new Banner(entity.getAdvUrl(), entity.getLink(), entity.isShowAdvTag(), entity.getAdvTagPosition());
                banners.add(banner);
            }
            handler.post(() -> showBanners(banners));
        }
    }

    private void loadBannersFromServer(String cityId) {
        loadHomeBanners(cityId);
    }

    private void showFuncModules(List<FuncResp> funcs) {
        funcModuleLayout.refreshFuncList(funcs);
    }

    /**
     * Same pattern as loadBannersFromRealm for cached function entries, stored as HomeBannerEntity
     * rows: converted to FuncResp off the main thread and shown by a posted call, or fetched from
     * the server when the table is empty. A null handler means the fragment is destroyed, and
     * nothing is posted.
     */
    private void loadFuncModulesFromRealm(Realm realm) {
        UiHandler handler = this.handler;
        if (handler == null) {
            return;
        }
        RealmResults<HomeBannerEntity> entities = realm.where(HomeBannerEntity.class).findAll();
        if (entities == null || entities.isEmpty()) {
            // 数据库中无数据，执行网络请求
            handler.post(() -> loadFuncModules());
        } else {
            List<FuncResp> funcs = new ArrayList<>();
            for (HomeBannerEntity entity : entities) {
                FuncResp func = new FuncResp(entity.getFuncName(), entity.getFuncIconUrl(), entity.getFuncUrl());
                funcs.add(func);
            }
            handler.post(() -> showFuncModules(funcs));
        }
    }

    /**
     * Starts the background Realm read; results reach the banner view only through the handler.
     */
    @SuppressLint("WrongConstant")
    private void loadBannersLocal(String cityId) {
        RealmManager.getRealm().executeTransactionAsync(realm -> loadBannersFromRealm(cityId, realm));
    }

    /**
     * Network load of the top carousel. Each item becomes a Banner with image URL, link, ad-tag
     * flag and ad-mark position, and the list goes to setBannersAndSave with true. A failure only
     * logs, so the banners already shown stay.
     */
    private void loadHomeBanners(String cityId) {
        homeRepository.getHomeTopBannerList(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> body) {
                // An empty or null banner list hides the banner area. A later load that returns
                // banners shows the area again.
                if (body == null || body.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }
                bannerLayout.setVisibility(View.VISIBLE);
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp b : body) {
                    Banner banner = new Banner(b.getImgUrl(), b.getLink(), b.isShowAdvTag(), b.getAdvMarkPosition());
                    banners.add(banner);
                }
                bannerLayout.setBannersAndSave(banners, true);
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", getHomeTopBannerList failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }
        });
    }

    /**
     * Requests activities for the current cityId; each item's date is read with the context passed
     * in. On failure the layout receives null.
     */
    private void loadCityActivities() {
        activityRepository.getCityActivities(cityId, new ResultCallback<List<CityActivityResp>, ApiError>() {
            @Override
            public void onSuccess(List<CityActivityResp> body) {
                if (cityActivityLayout == null) return;
                List<CityActivity> activities = new ArrayList<>();
                for (CityActivityResp item : body) {
                    CityActivity activity = new CityActivity(item.getActivityImgUrl(), item.getUserAvatarUrl(),
                            item.getTitle(), item.getSignNum(), item.getPrice(), item.getFeetype(),
                            item.getActivityDate(context), item.getLink());
                    activities.add(activity);
                }
                cityActivityLayout.setActivities(activities);
            }

            @Override
            public void onFail(ApiError error) {
                if (cityActivityLayout == null) return;
                cityActivityLayout.setActivities(null);
            }
        });
    }

    /**
     * Both an attached activity and the bound layout are required, because setNewsList takes the
     * activity; a result that arrives after detach is dropped.
     */
    private void loadTopNews() {
        listRepository.fetchTopNews(cityId, new ResultCallback<List<TopNewsResp>, ApiError>() {
            @Override
            public void onSuccess(List<TopNewsResp> body) {
                if (getActivity() == null || topNewsLayout == null) return;
                List<TopNewsInfo> topNewsList = new ArrayList<>();
                for (TopNewsResp item : body) {
                    TopNewsInfo news = new TopNewsInfo(item.getId(), item.getTitle(), item.getType(), item.getTopShowUrl(), item.getUrl());
                    topNewsList.add(news);
                }
                topNewsLayout.setNewsList(getActivity(), topNewsList);
            }

            @Override
            public void onFail(ApiError error) {
                if (getActivity() == null || topNewsLayout == null) return;
                topNewsLayout.setNewsList(getActivity(), null);
            }
        });
    }

    /**
     * Each item keeps its display fields plus its id, which the click handler passes to the native
     * detail screen.
     */
    private void loadResoldInfo() {
        listRepository.fetchCityResoldItems(cityId, new ResultCallback<List<CityResoldItemResp>, ApiError>() {
            @Override
            public void onSuccess(List<CityResoldItemResp> body) {
                if (classifiedInfoLayout == null) return;
                List<CityResold> resoldList = new ArrayList<>();
                for (CityResoldItemResp item : body) {
                    CityResold resold = new CityResold(item.getTitle(), item.getResoldItemShowUrl(), item.getPicCount(),
                            item.getPrice(), item.getPriceType(), item.getPublishDate(), item.getAddress(), item.getUrl(), item.getColor());
                    resold.setId(item.getId());
                    resoldList.add(resold);
                }
                classifiedInfoLayout.setResoldList(resoldList);
            }

            @Override
            public void onFail(ApiError error) {
                if (classifiedInfoLayout == null) return;
                classifiedInfoLayout.setResoldList(null);
            }
        });
    }

    private void loadDatingAvatars() {
        activityRepository.getDatingList(cityId, new ResultCallback<List<DatingResp>, ApiError>() {
            @Override
            public void onSuccess(List<DatingResp> body) {
                if (datingLayout == null) return;
                List<DatingUserAvatar> avatars = new ArrayList<>();
                for (DatingResp item : body) {
                    DatingUserAvatar avatar = new DatingUserAvatar(item.getUserAvatarUrl(), item.getLink());
                    avatars.add(avatar);
                }
                // At most three avatars reach the layout: five results become the first three
                // through subList(0, 3), while two results are passed unchanged.
                if (avatars.size() >= 3) {
                    datingLayout.setAvatars(avatars.subList(0, 3));
                } else {
                    datingLayout.setAvatars(avatars);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (datingLayout == null) return;
                datingLayout.setAvatars(null);
            }
        });
    }

    /**
     * Sends two independent requests: the sale time, which sets the current hour and starts the
     * countdown, and the sale ads. A failed time request sets hour 0 and starts no countdown, and
     * a failed ad request passes null.
     */
    private void loadFlashSales() {
        activityRepository.getFlashSaleTime(new ResultCallback<FlashSaleTimeResp, ApiError>() {
            @Override
            public void onSuccess(FlashSaleTimeResp body) {
                if (flashSalesLayout == null) return;
                // 下次开抢时间，减去现在时间，获得倒计时
                countdownSeconds = body.getNextFlashTime() - body.getCurrentTime();
                // The hour comes from the server's current time, not the device clock, read in the
                // device's default time zone.
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                Date curTime = new Date(body.getCurrentTime() * 1000L);
                calendar.setTime(curTime);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                flashSalesLayout.setCurrentHour(hour);

                // 开始倒计时
                countdownActive = true;
                // Callers that reload flash sales first remove any pending countdownRunnable, so
                // this post starts a single tick chain.
                if (handler != null) {
                    handler.post(countdownRunnable);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (flashSalesLayout == null) return;
                flashSalesLayout.setCurrentHour(0);
            }
        });

        activityRepository.getFlashSaleAds(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> body) {
                if (flashSalesLayout == null) return;
                flashSalesLayout.setFlashSaleAds(body);
            }

            @Override
            public void onFail(ApiError error) {
                if (flashSalesLayout == null) return;
                flashSalesLayout.setFlashSaleAds(null);
            }
        });
    }

    /**
     * Polls every 100 ms until the window has focus, then sends vivibilityWhat so UiHandler runs
     * updateVisibleModules on the main thread. The polling stops once handler is null.
     */
    private final Runnable visibilityCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) return;
            if (windowFocused) {
                handler.sendEmptyMessage(vivibilityWhat);
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Background Realm read of the cached function entries; results come back through the handler.
     */
    private void loadFuncModulesLocal() {
        RealmManager.getRealm().executeTransactionAsync(realm -> loadFuncModulesFromRealm(realm));
    }

    /**
     * A null or empty list hides the whole function grid. Otherwise the list is shown and saved,
     * every module's entry link is rebound, and on the first success after creation or a city
     * change the module visibility is set from the codes and the first visibility check is posted.
     * A failure only logs.
     */
    private void loadFuncModules() {
        homeRepository.getFuncNavigation(new ResultCallback<List<FuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<FuncResp> body) {
                if (body == null || body.isEmpty()) {
                    funcModuleLayout.setVisibility(View.GONE);
                    return;
                }
                funcModuleLayout.setFuncListAndSave(body, true);
                bindFuncModules(body);
                // Later refreshes only rebind entries; visibility is set before the first check is
                // posted so the check sees the final set of shown modules.
                if (!funcLoaded) {
                    updateFuncModuleVisibility(body);
                    funcLoaded = true;
                    // The handler is nulled in onDestroy, so the visibility check is posted only
                    // while it still exists.
                    if (handler != null) {
                        handler.post(visibilityCheckRunnable);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", getAllFunInfoList failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }
        });
    }

    /**
     * Unlike the other modules, this request sends no cityId; on failure the layout receives null.
     */
    private void loadJobApply() {
        activityRepository.getRecruitPositions(new ResultCallback<List<RecruitPositionResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitPositionResp> body) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.setPositions(body);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (jobApplyLayout != null) {
                    jobApplyLayout.setPositions(null);
                }
            }
        });
    }

    /**
     * Requests recruit ads for the current cityId; on failure the layout receives null.
     */
    private void loadJobRecruit() {
        activityRepository.getJobRecruitAds(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> body) {
                if (jobRecruitLayout == null) return;
                jobRecruitLayout.setRecruitAds(body);
            }

            @Override
            public void onFail(ApiError error) {
                if (jobRecruitLayout == null) return;
                jobRecruitLayout.setRecruitAds(null);
            }
        });
    }

    /**
     * Two independent requests fill the single middle ad and the middle ad list, and each failure
     * clears only its own part.
     */
    private void loadAdsMiddle() {
        activityRepository.getMiddleSingleAd(cityId, new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onSuccess(ImageAdResp body) {
                if (adsMiddleLayout == null) return;
                adsMiddleLayout.setSingleAd(body);
            }

            @Override
            public void onFail(ApiError error) {
                if (adsMiddleLayout == null) return;
                adsMiddleLayout.setSingleAd(null);
            }
        });

        activityRepository.getMiddleAdList(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> body) {
                if (adsMiddleLayout == null) return;
                adsMiddleLayout.setAdList(body);
            }

            @Override
            public void onFail(ApiError error) {
                if (adsMiddleLayout == null) return;
                adsMiddleLayout.setAdList(null);
            }
        });
    }

    /**
     * Looks up each module's entry in the navigation list by code and hands it to that module for
     * its entry or more link. The "job" entry is shared by the recruit and the apply module, and
     * flash sales gets only the URL of the "shop" entry. Each call is skipped when its layout is
     * not bound.
     */
    private void bindFuncModules(List<FuncResp> funcs) {
        if (flashSalesLayout != null) {
            flashSalesLayout.setMoreUrl(findFuncUrl(funcs, "shop"));
        }
        if (datingLayout != null) {
            datingLayout.updateEntry(findFunc(funcs, "dating"));
        }
        if (jobRecruitLayout != null) {
            jobRecruitLayout.showFunc(findFunc(funcs, "job"));
        }
        if (cityActivityLayout != null) {
            cityActivityLayout.bindMore(findFunc(funcs, "huodong"));
        }
        if (rentHouseLayout != null) {
            rentHouseLayout.setMoreInfo(findFunc(funcs, "house"));
        }
        if (classifiedInfoLayout != null) {
            classifiedInfoLayout.bindViewMore(findFunc(funcs, "info"));
        }
        if (jobApplyLayout != null) {
            jobApplyLayout.bindViewMore(findFunc(funcs, "job"));
        }
        if (recommendBusinessLayout != null) {
            recommendBusinessLayout.bindViewMore(findFunc(funcs, "business"));
        }
    }

    /**
     * Counts, per module, how many navigation entries carry that module's own key as their code,
     * and shows the module only when the count is at least 1. Example: if one entry's code equals
     * datingLayout.getModuleKey(), datingCount is 1 and dating is VISIBLE; with no match it
     * becomes GONE. Flash sales, both ad slots and recommended businesses are not changed here.
     */
    private void updateFuncModuleVisibility(List<FuncResp> funcs) {
        int datingCount = 0;
        int topNewsCount = 0;
        int jobRecruitCount = 0;
        int cityActivityCount = 0;
        int rentHouseCount = 0;
        int categoryInfoCount = 0;
        int jobApplyCount = 0;
        for (FuncResp func : funcs) {
            datingCount += datingLayout.getModuleKey().equals(func.getCode()) ? 1 : 0;
            topNewsCount += topNewsLayout.getModuleType().equals(func.getCode()) ? 1 : 0;
            jobRecruitCount += jobRecruitLayout.getLayoutType().equals(func.getCode()) ? 1 : 0;
            cityActivityCount += cityActivityLayout.getModuleName().equals(func.getCode()) ? 1 : 0;
            rentHouseCount += rentHouseLayout.getModuleType().equals(func.getCode()) ? 1 : 0;
            categoryInfoCount += classifiedInfoLayout.getType().equals(func.getCode()) ? 1 : 0;
            jobApplyCount += jobApplyLayout.getModuleName().equals(func.getCode()) ? 1 : 0;
        }

        if (datingCount < 1) {
            datingLayout.setVisibility(View.GONE);
        } else {
            datingLayout.setVisibility(View.VISIBLE);
        }

        if (topNewsCount < 1) {
            topNewsLayout.setVisibility(View.GONE);
        } else {
            topNewsLayout.setVisibility(View.VISIBLE);
        }

        if (jobRecruitCount < 1) {
            jobRecruitLayout.setVisibility(View.GONE);
        } else {
            jobRecruitLayout.setVisibility(View.VISIBLE);
        }

        if (cityActivityCount < 1) {
            cityActivityLayout.setVisibility(View.GONE);
        } else {
            cityActivityLayout.setVisibility(View.VISIBLE);
        }

        if (rentHouseCount < 1) {
            rentHouseLayout.setVisibility(View.GONE);
        } else {
            rentHouseLayout.setVisibility(View.VISIBLE);
        }

        if (categoryInfoCount < 1) {
            classifiedInfoLayout.setVisibility(View.GONE);
        } else {
            classifiedInfoLayout.setVisibility(View.VISIBLE);
        }

        if (jobApplyCount < 1) {
            jobApplyLayout.setVisibility(View.GONE);
        } else {
            jobApplyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads each module at most once per city: a module whose map entry is still false and that
     * getLocalVisibleRect reports as at least partly on screen gets its request sent and its entry
     * set to true. Nothing loads while cityId is empty. Runs from scroll events, from UiHandler
     * and after a city change.
     */
    private void updateVisibleModules() {
        Rect r = new Rect();
        scrollView.getHitRect(r);
        if (TextUtils.isEmpty(cityId)) return;
        if (Boolean.FALSE.equals(viewVisibleMap.get(adsTopLayout)) && adsTopLayout.getLocalVisibleRect(r)) {
            loadAdsTop();
            viewVisibleMap.put(adsTopLayout, true);
        }
        if (Boolean.FALSE.equals(viewVisibleMap.get(datingLayout)) && datingLayout.getLocalVisibleRect(r)) {
            loadDatingAvatars();
            viewVisibleMap.put(datingLayout, true);
        }
        if (Boolean.FALSE.equals(viewVisibleMap.get(flashSalesLayout)) && flashSalesLayout.getLocalVisibleRect(r)) {
            // Any pending countdown tick is removed before reloading, so only one countdown chain
            // runs once the new sale time arrives.
            handler.removeCallbacks(countdownRunnable);
            loadFlashSales();
            viewVisibleMap.put(flashSalesLayout, true);
        }
        if (Boolean.FALSE.equals(viewVisibleMap.get(topNewsLayout)) && topNewsLayout.getLocalVisibleRect(r)) {
            loadTopNews();
            viewVisibleMap.put(topNewsLayout, true);
        }
        if (Boolean.FALSE.equals(viewVisibleMap.get(jobRecruitLayout)) && jobRecruitLayout.getLocalVisibleRect(r)) {
            loadJobRecruit();
            viewVisibleMap.put(jobRecruitLayout, true);
        }
        if (Boolean.FALSE.equals(viewVisibleMap.get(adsMiddleLayout)) && adsMiddleLayout.getLocalVisibleRect(r)) {
            loadAdsMiddle();
            viewVisibleMap.put(adsMiddleLayout, true);
        }
        if (Boolean.FALSE.equals(viewVisibleMap.get(cityActivityLayout)) && cityActivityLayout.getLocalVisibleRect(r)) {
            loadCityActivities();
            viewVisibleMap.put(cityActivityLayout, true);
        }
        if (Boolean.FALSE.equals(viewVisibleMap.get(rentHouseLayout)) && rentHouseLayout.getLocalVisibleRect(r)) {
            loadRentHouse();
            viewVisibleMap.put(rentHouseLayout, true);
        }
        if (Boolean.FALSE.equals(viewVisibleMap.get(classifiedInfoLayout)) && classifiedInfoLayout.getLocalVisibleRect(r)) {
            loadResoldInfo();
            viewVisibleMap.put(classifiedInfoLayout, true);
        }
        if (Boolean.FALSE.equals(viewVisibleMap.get(jobApplyLayout)) && jobApplyLayout.getLocalVisibleRect(r)) {
            loadJobApply();
            viewVisibleMap.put(jobApplyLayout, true);
        }
        // The recommended business view has no map entry when business is off, so this guard skips
        // it entirely.
        if (!businessTurnedOff) {
            if (Boolean.FALSE.equals(viewVisibleMap.get(recommendBusinessLayout)) && recommendBusinessLayout.getLocalVisibleRect(r)) {
                loadRecommendBusiness();
                viewVisibleMap.put(recommendBusinessLayout, true);
            }
        }
    }

    /**
     * Sends cityId with the longitude and latitude read from LocationPrefs at call time.
     * locateWithPermission calls it again after a location result, so the list is requested again
     * at that point; on failure the layout receives null.
     */
    private void loadRecommendBusiness() {
        if (businessTurnedOff) return;
        listRepository.fetchBusinesses(cityId, LocationPrefs.getLongitude(context), LocationPrefs.getLatitude(context), new ResultCallback<List<BusinessResp>, ApiError>() {
            @Override
            public void onSuccess(List<BusinessResp> body) {
                if (recommendBusinessLayout == null) return;
                List<BusinessInfo> infos = new ArrayList<>();
                for (BusinessResp resp : body) {
                    BusinessInfo info = new BusinessInfo(resp.getBusinessName(), resp.getShowLogoUrl(),
                            resp.getAddress(), resp.getDistance(), resp.getUrl(), resp.getPhone(),
                            resp.isShowFullView(), resp.isShowVideo(), resp.isTop(), resp.isEnterprise(), resp.getSpecials());
                    infos.add(info);
                }
                recommendBusinessLayout.setBusinessList(infos);
            }

            @Override
            public void onFail(ApiError error) {
                if (recommendBusinessLayout == null) return;
                recommendBusinessLayout.setBusinessList(null);
            }
        });
    }

    /**
     * Requests rent listings for the current cityId and copies each one's display fields; on
     * failure the layout receives null.
     */
    private void loadRentHouse() {
        listRepository.fetchEstateRents(cityId, new ResultCallback<List<EstateRentResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateRentResp> body) {
                if (rentHouseLayout == null) return;
                List<EstateRentInfo> infos = new ArrayList<>();
                for (EstateRentResp resp : body) {
                    EstateRentInfo info = new EstateRentInfo(resp.getTitle(), resp.getEstateShowUrl(),
                            resp.getUnitPrice(), resp.getArea(), resp.getRentType(), resp.getRoom(),
                            resp.getDistance(), resp.getCommunity(), resp.isTop(), resp.getUrl());
                    infos.add(info);
                }
                rentHouseLayout.setRentHouses(infos);
            }

            @Override
            public void onFail(ApiError error) {
                if (rentHouseLayout == null) return;
                rentHouseLayout.setRentHouses(null);
            }
        });
    }

    /**
     * Three independent requests fill the banner ads, the cell ads and a single ad of the top
     * slot. Each ImageAdResp becomes a Banner, and each failure clears only its own part.
     */
    private void loadAdsTop() {
        activityRepository.getTopBannerAds(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> body) {
                if (adsTopLayout == null) return;
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp resp : body) {
                    Banner banner = new Banner(resp.getImgUrl(), resp.getLink(), resp.isShowAdvTag(), resp.getAdvMarkPosition());
                    banners.add(banner);
                }
                adsTopLayout.setBannerAds(banners);
            }

            @Override
            public void onFail(ApiError error) {
                if (adsTopLayout == null) return;
                adsTopLayout.setBannerAds(null);
            }
        });

        activityRepository.getTopCellAds(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> body) {
                if (adsTopLayout == null) return;
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp resp : body) {
                    Banner banner = new Banner(resp.getImgUrl(), resp.getLink(), resp.isShowAdvTag(), resp.getAdvMarkPosition());
                    banners.add(banner);
                }
                adsTopLayout.setCellAds(banners);
            }

            @Override
            public void onFail(ApiError error) {
                if (adsTopLayout == null) return;
                adsTopLayout.setCellAds(null);
            }
        });

        activityRepository.getTopSingleAd(cityId, new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onSuccess(ImageAdResp body) {
                if (adsTopLayout == null) return;
                Banner banner = new Banner(body.getImgUrl(), body.getLink(), body.isShowAdvTag(), body.getAdvMarkPosition());
                adsTopLayout.setSingleAd(banner);
            }

            @Override
            public void onFail(ApiError error) {
                if (adsTopLayout == null) return;
                adsTopLayout.setSingleAd(null);
            }
        });
    }

    /**
     * Updates cityId and siteCity together; saved preferences and the city label are left to the
     * callers.
     */
    private void setCity(String cityId, String cityDomain, String cityName) {
        if (siteCity == null) {
            siteCity = new SiteCity();
        }
        this.cityId = cityId;
        siteCity.setCityId(cityId);
        siteCity.setDomain(cityDomain);
        siteCity.setChineseName(cityName);
    }

    /**
     * Stops banner autoplay and news flipping; onPause calls it.
     */
    @Override
    public void onPageShown() {
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
        if (topNewsLayout != null) {
            topNewsLayout.stopFlipping();
        }
    }

    /**
     * Starts banner autoplay and news flipping; onResume calls it.
     */
    @Override
    public void onPageHidden() {
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
        if (topNewsLayout != null) {
            topNewsLayout.startFlipping();
        }
    }

    /**
     * Checks the current domain with the server. Any state other than 100 resets to the default
     * city, clears the saved name, id and domain and the label, and opens the city picker unless
     * it was already opened. Skipped in single-city mode and when no domain is known, as on the
     * default city.
     */
    @Override
    public void onPageReady() {
        if (cityLocked) return;
        String cityDomain = siteCity == null ? "" : siteCity.getDomain();
        if (TextUtils.isEmpty(cityDomain)) return;
        homeRepository.verifyCityDomain(cityDomain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject body) {
                if (body.get("state").getAsInt() == 100) return;
                // 切换到默认城市
                setCity("0", "", "");
                // 清除保存的城市信息
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setCityDomain(context, "");
                if (cityNameView != null) {
                    cityNameView.setText("");
                }
                if (!citySelectShown) {
                    citySelectShown = true;
                    if (getActivity() != null) {
                        CitySelectActivity.openFromFragment(HomeBFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", verify current city domain failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }
        });
    }

    /**
     * The function list and the banners are each loaded twice in parallel: the cached Realm copy,
     * posted back when ready, and the network copy. Both write the same layouts, so whichever
     * finishes last is shown, and an empty cache adds one more network load.
     */
    @Override
    protected void onRefreshData() {
        loadFuncModulesLocal();
        loadFuncModules();
        String cityId = siteCity == null ? "" : siteCity.getCityId();
        loadBannersLocal(cityId);
        loadHomeBanners(cityId);
    }

    /**
     * Pushes the saved site text config into every module. Each call is null-checked because the
     * force-reload event can arrive when views are not bound.
     */
    @Override
    protected void onReloadData() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (datingLayout != null) {
            datingLayout.refreshTexts(siteConfig);
        }
        if (flashSalesLayout != null) {
            flashSalesLayout.applyTexts(siteConfig);
        }
        if (topNewsLayout != null) {
            topNewsLayout.setNoDataText(siteConfig);
        }
        if (jobRecruitLayout != null) {
            jobRecruitLayout.applyTextConfig(siteConfig);
        }
        if (cityActivityLayout != null) {
            cityActivityLayout.applyTexts(siteConfig);
        }
        if (rentHouseLayout != null) {
            rentHouseLayout.setTextConfig(siteConfig);
        }
        if (classifiedInfoLayout != null) {
            classifiedInfoLayout.applyTextConfig(siteConfig);
        }
        if (jobApplyLayout != null) {
            jobApplyLayout.applyTexts(siteConfig);
        }
        if (recommendBusinessLayout != null) {
            recommendBusinessLayout.applyTexts(siteConfig);
        }
    }

    /**
     * The order matters: initViews binds the layouts that the text and data loaders write to, and
     * the function and banner loaders do not null-check them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes2.fragment_home_b, container, false);
        initViews(v);
        onReloadData();
        // 主动调用来获取一次初始数据，其他模块的数据在可见且有城市id后再加载
        onRefreshData();
        return v;
    }

    /**
     * Only results with request code 997, extras and a non-empty result string are handled. A
     * barcode is sent to the shop barcode search URL built on the configured base URL, and other
     * text is opened only when it contains "http".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 997 && data != null) {
            if (data.getExtras() == null) return;
            String extra = data.getStringExtra("result");
            if (TextUtils.isEmpty(extra)) return;
            boolean isBarCode = data.getBooleanExtra("isBarCode", false);
            if (isBarCode) {
                String url = AppConfig.getInstance().getBaseUrl() + "/include/ajax.php?service=shop&action=barcodeSearch" +
                        "&type=redirect&code=" + extra;
                openLoadPage(url);
            } else if (extra.contains("http")) {
                openLoadPage(extra);
            }
        }
    }

    /**
     * Runs once location permission is granted: clears the flag, the in-page hint and the hint
     * view, then asks CityLocationService for the current location with the configured map type,
     * "baidu" when none is set. A location result reloads recommended businesses, and failures are
     * ignored.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateWithPermission() {
        needsLocationPermission = false;
        hideLocatePermissionHint();
        PermissionHelper.dismissHintView(permissionHintView);
        if (context == null) return;
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        String mapType = appConfig == null || TextUtils.isEmpty(appConfig.getCurrentMapType())
                ? "baidu" : appConfig.getCurrentMapType();
        CityLocationService locationService = new CityLocationService(context);
        locationService.getCurrentLocation(false, mapType, new ResultCallback<LocationInfo, ApiError>() {
            @Override
            public void onSuccess(LocationInfo body) {
                loadRecommendBusiness();
            }

            @Override
            public void onFail(ApiError error) {
            }
        }, null);
    }

    /**
     * Denial only dismisses the hint view; needsLocationPermission stays true, so the next resume
     * shows the in-page hint again.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
    }

    /**
     * Shows the never-ask dialog after a delay, with the saved hint text and the hint view.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed((BaseActivity) getActivity(), neverAskHint, permissionHintView);
    }

    /**
     * Ignored in single-city mode and for events flagged as separate city selection. Any other
     * event allows the picker to open again, and only a non-null city whose id differs from the
     * current one triggers the switch: save the city, update the label, reload banners, reset
     * every module's loaded flag and reload the function list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (cityLocked) return;
        if (event.isSeparateCitySelect()) return;
        citySelectShown = false;
        SiteCityResp nextSelectedCity = event.getSiteCity();
        String currentCityId = siteCity == null ? "" : siteCity.getCityId();
        String nextCityId = nextSelectedCity == null ? "" : nextSelectedCity.getCityId();
        boolean nextCityIsNonNull = nextSelectedCity != null;
        if (!currentCityId.equals(nextCityId) & nextCityIsNonNull) {
            setCity(nextSelectedCity.getCityId(),
                    nextSelectedCity.getDomain(),
                    nextSelectedCity.getChineseName()
            );
            SiteCityUtils.setCityName(context, nextSelectedCity.getChineseName());
            SiteCityUtils.setCityId(context, nextSelectedCity.getCityId());
            SiteCityUtils.setCityDomain(context, nextSelectedCity.getDomain());
            if (cityNameView != null) {
                cityNameView.setText(nextSelectedCity.getChineseName());
            }
            // 切换城市，重新加载基础数据
            loadHomeBanners(nextSelectedCity.getCityId());
            // 重新设置模块已加载
            for (Map.Entry<View, Boolean> entry : viewVisibleMap.entrySet()) {
                entry.setValue(false);
            }
            // 初始化故功能模块数据，并填充数据
            homeRepository = new ServerApiClient(context);
            listRepository = new HomeRepository(context);
            activityRepository = new ActivityRepository(context);
            // Clearing funcLoaded makes the next successful function load reapply module
            // visibility and post a fresh visibility check.
            funcLoaded = false;
            loadFuncModules();
            String cityId = siteCity == null ? "" : siteCity.getCityId();
            loadHomeBanners(cityId);
            // 模块的加载检查中，有重设置的操作，故需触发检查操作，以加载可见的内容区块
            updateVisibleModules();
        }
    }

    /**
     * Reapplies the site texts on the main thread whenever a forced page reload event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }
}
