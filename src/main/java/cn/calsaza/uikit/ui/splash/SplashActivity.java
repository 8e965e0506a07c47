/*
 * Runs the launch screen: it fetches the app config, asks for privacy consent when not yet given,
 * then shows a guide or a splash ad, or goes straight home. onCreate binds views and cached texts,
 * then getAppConfig stores the config through updateUi (falling back to the cached one on
 * failure), sets and caches the language, and either starts UMConfigure or shows the privacy
 * dialog before checkStartup. checkStartup picks the guide on a first install or version change
 * and the splash ad otherwise; the flow ends in enterHome, which opens home or the URL carried in
 * the launch intent, or in openAdLink for an ad click. readyToProceed ties the third-party ad
 * callback to onPause and onResume so a load reported while paused is acted on at the next resume.
 */
package cn.calsaza.uikit.ui.splash;

import error.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.AppGuide;
import cn.calsaza.business.model.AppStarted;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.widget.SplashAdView;
import cn.calsaza.uikit.ui.widget.WelcomeView;

import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;

import api2.ServerApiClient;

import java.net.URI;
import java.util.ArrayList;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.helper.CityLocationService;
import app.helper.PermissionHelper;
import app.helper.SkinPreferences;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.listener.PermissionCallback;

import app.util.AppInfoUtils;
import app.util.CityCache;
import app.util.CityPrefs;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;

import ads.AdLoader;

import callback.ResultCallback;

import config.AppConfig;

import network.HostConfig;

/**
 * 启动页面, 实现首次安装检测，更新安装后第一次打开和正常显示启动广告
 */
@RuntimePermissions
public class SplashActivity extends BaseActivity {
    private Context appContext;
    private SplashAdView adView;
    private WelcomeView welcomeView;
    private ViewGroup adContainer;
    private final String tag = SplashActivity.class.getSimpleName();
    /**
     * Map type from the config, passed to the location lookup.
     */
    private String mapType = "";

    /**
     * Empty or null means the plain home page.
     */
    private String pendingUrl; // 存储需要跳转的目标URL

    // 控制跳转逻辑的标志
    private boolean readyToProceed = false;

    /**
     * Built in refreshText and dismissed once the location request resolves.
     */
    private PermissionRequestHintView permissionHintView;

    private int splashDelay = 2000;

    private long startTime = 0;

    /**
     * Bound to the main looper; onDestroy clears any pending posts.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Refreshes the cached language texts; on failure the previous cache stays.
     */
    private void cacheTextConfig(String language, ServerApiClient clientFactory) {
        if (clientFactory == null) return;
        clientFactory.getMultiLanguageText(language, new ResultCallback<MultiLanguageTextResp, ApiError>() {
            @Override
            public void onSuccess(MultiLanguageTextResp result) {
                if (result != null) {
                    LanguagePrefs.saveMultiLanguageJson(getApplicationContext(), new Gson().toJson(result));
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * Success callback of the third-party splash ad.
     */
    private void onSplashAdLoaded(Boolean aBoolean){
        proceedWhenReady();
    }

    public static void open(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SplashActivity.class);
        // Puts the target, encoded, into the url query parameter so initData reads it back
        // decoded; a target containing & stays one value.
        intent.setData(Uri.parse("portal://" + CommonUtil.getPortalHost(activity) + ":8000/splash?url=" + Uri.encode(url)));
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Uri data = intent == null ? null : intent.getData();
        // No data gives an empty string; data without a url parameter gives null, which enterHome
        // treats the same as empty.
        this.pendingUrl = data == null ? "" : data.getQueryParameter("url");
        Logger.i(tag + ", scheme url=" + pendingUrl);
    }

    /**
     * Any ad failure goes straight home.
     */
    private void onSplashAdFailed(Boolean aBoolean){
        enterHome();
    }

    @Override
    protected void initView() {
        // Swipe-back is off so a swipe cannot close the launch screen.
        getSwipeBackLayout().setEnableGesture(false);
        welcomeView = getView(IdRes.view_welcome);
        welcomeView.setStatusBarHeight(getStatusBarHeight());
        welcomeView.setOnWelcomeFinishListener(() -> enterHome());
        adView = getView(IdRes.view_ad);
        adView.setAdListener(new SplashAdView.AdListener() {
            @Override
            public void onAdStart() {

            }

            @Override
            public void onAdDismiss() {
                enterHome();
            }

            @Override
            public void onSkip() {
                enterHome();
            }

            @Override
            public void onDetailClick(String url) {
                // An ad click opens its link in home instead of the default page.
                openAdLink(url);
            }
        });
        adView.setStatusBarHeight(getStatusBarHeight());
        this.adContainer = getView(IdRes.container_ads);
    }

    private void openAdLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Opens home on the ad's link with the saved skin and finishes; an empty link is ignored
        // and the ad stays.
        HomeActivity.startWithSpecifyUrl(this, url, SkinPreferences.getSkin(getApplicationContext()));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 检查是否已经存在实例，如果存在则关闭当前实例
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        
        setContentView(LayoutRes2.activity_splash);
        appContext = getApplicationContext();

        initData();

        initView();

        // Cached texts are applied before the config request so views have labels immediately.
        refreshText();


        // Read once before the request; both reply branches use this value.
        boolean accepted = AppInfoUtils.isPrivacyShown(getApplicationContext());

        clientFactory.getAppConfig(new ResultCallback<AppConfigModel, ApiError>() {
            @Override
            public void onSuccess(AppConfigModel result) {
                // Stores the new config and host before the language and startup steps use them.
                updateUi(result);
                String deviceLanguage = result.getLanguage();
                String h5Language = AppInfoUtils.getH5Language(appContext);

                // A non-empty H5 language wins over the language from the config.
                if (TextUtils.isEmpty(h5Language)) {
                    AppInfoUtils.setLanguage(appContext, deviceLanguage);
                    cacheTextConfig(deviceLanguage, clientFactory);
                } else {
                    AppInfoUtils.setLanguage(appContext, h5Language);
                    cacheTextConfig(h5Language, clientFactory);
                }

                if (accepted) {
                    // 初始化友盟
                    UMConfigure.init(appContext, AppConfig.getInstance().getUmengAppKey(), "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
                    // Consent was already given, so UMConfigure starts before the startup check.
                    checkStartup();
                } else {
                    // Both the agree and the disagree outcome continue to checkStartup.
                    showPrivacyPolicy(() -> checkStartup(), () -> checkStartup());
                }
            }

            @Override
            public void onFail(ApiError error) {
                // Falls back to the cached config; updateUi ignores null, leaving appConfig as it
                // was, and showSplashAd and showGuide go home when it is null.
                updateUi(AppInfoUtils.getAppConfig(appContext));
                cacheTextConfig(AppInfoUtils.getLanguage(appContext), clientFactory);
                if (accepted) {
                    // 初始化友盟
                    UMConfigure.init(appContext, AppConfig.getInstance().getUmengAppKey(), "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
                    checkStartup();
                } else {
                    showPrivacyPolicy(() -> checkStartup(), () -> checkStartup());
                }
            }
        });
    }

    private void refreshText() {
        // 从本地缓存刷新文案展示逻辑
        TextSiteConfigResp configResp = LanguagePrefs.getSiteConfig(appContext);
        if(adView != null) adView.applyConfig(configResp);
        if (welcomeView != null) welcomeView.applyConfig(configResp);
        // The hint uses server texts when a site config is cached and string resources otherwise.
        permissionHintView = PermissionHelper.createHintView(this,
                configResp == null ? getString(StringRes.text_location_request_permission_title) : configResp.getTextLocationRequestPermissionTitle(),
                configResp == null ? getString(StringRes.text_location_request_permission_desc) : configResp.getTextLocationRequestPermissionDesc());
    }

    private void enterHome() {
        // Both branches pass the saved skin and finish, so the launch screen leaves the back
        // stack.
        if (TextUtils.isEmpty(this.pendingUrl)) {
            HomeActivity.startHome(this, "", SkinPreferences.getSkin(getApplicationContext()));
            finish();
        } else {
            HomeActivity.startWithSpecifyUrl(this, this.pendingUrl, SkinPreferences.getSkin(getApplicationContext()));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 确保资源释放
        if (handler != null) {
            // Drops pending messages so nothing posted here runs after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (adView != null) {
            adView.stopTimer(); // 调用SplashAdView中的停止计时器方法
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground clears readiness, so an ad callback while paused only marks
        // ready.
        this.readyToProceed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are routed by request code through SplashPermissionHelper.
        SplashPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void requestLocation() {
        // Called once location permission is held; hides the hint and starts one location lookup
        // with the config's map type.
        PermissionHelper.dismissHintView(this.permissionHintView);
        new CityLocationService(getApplicationContext())
                .getCurrentLocation(false, this.mapType, null, null);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        // 用户拒绝了
        PermissionHelper.dismissHintView(this.permissionHintView);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        // 用户选择了"不再询问"
        PermissionHelper.dismissHintView(this.permissionHintView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here only if readiness was set after the last onPause, e.g. the ad loaded while the
        // screen was away; home then opens now. Otherwise this resume only marks ready.
        if (this.readyToProceed) {
            proceedWhenReady();
        }
        this.readyToProceed = true;
    }

    /**
     * Whichever of resume and ad load comes second opens home. Example: resumed (ready set), then
     * the ad loads, so home opens; or the ad loads while paused (marked ready), then the next
     * resume opens home.
     */
    private void proceedWhenReady() {
        // 已就绪时进入首页，否则只标记为就绪
        if (this.readyToProceed) {
            enterHome();
        } else {
            this.readyToProceed = true;
        }
    }

    private void checkStartup() {
        //判断是否第一次安装
        String versionName = CommonUtil.getVersionName(getApplicationContext());
        String lastVersion = AppInfoUtils.getVersionName(getApplicationContext());
        // Example: stored 1.2.0 and current 1.3.0 leads to logout and the guide; equal versions
        // lead to the splash ad.
        if (CommonUtil.isFirstInstall(getApplicationContext())) {
            //保存版本号
            AppInfoUtils.setVersionName(getApplicationContext(), versionName);
            //显示引导页
            showGuide();
        } else {
            //更新应用后第一次打开
            if (!versionName.equals(lastVersion)) {
                //保存版本号
                AppInfoUtils.setVersionName(getApplicationContext(), versionName);
                //显示引导页
                logout();
                // Signs the user out on the first launch after an update, before the guide.
                showGuide();
            } else {
                //显示启动广告
                showSplashAd();
            }
        }
    }

    /**
     * 启动广告
     */
    private void showSplashAd() {
        // 隐藏广告、引导页面
        adView.setVisibility(View.GONE);
        // Both custom views start hidden; only the branch chosen below reveals one.
        welcomeView.setVisibility(View.GONE);

        // Location is checked only after consent; the ad choice below runs whatever the permission
        // outcome.
        if (AppInfoUtils.isPrivacyShown(this)) {
            //检查位置权限
            PermissionHelper.checkPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    new PermissionCallback() {
                @Override
                public void onGranted() {
                    // Hands over to SplashPermissionHelper, which asks the system only when the
                    // permissions are not already held.
                    SplashPermissionHelper.requestLocationPermission(SplashActivity.this);
                }
                
                @Override
                public void onDenied() {
                }
            });
        }

        if (appConfig == null) {
            enterHome();
            return;
        }
        AppStarted appStarted = appConfig.getAppStarted();
        if (appStarted == null) {
            enterHome();
        } else if (appStarted.getTime() != 0) {
            // The third-party ad needs ads enabled and the app, ad app and position IDs all
            // present; otherwise a custom image ad is shown if the config has an image.
            if (!(AppConfig.getInstance().isAdDisabled()) && !TextUtils.isEmpty(AppConfig.getInstance().getAdAppId())
                    && !TextUtils.isEmpty(appStarted.getSplashAdAppId()) && !TextUtils.isEmpty(appStarted.getSplashAdPositionId())) {
                // 显示广告容器
                this.adContainer.setVisibility(View.VISIBLE);
                AdLoader.fetchSplashAd(this, this.adContainer, appStarted.getSplashAdPositionId(), 0,
                    this::onSplashAdLoaded, this::onSplashAdFailed);
            } else if (!TextUtils.isEmpty(appStarted.getSrc())) {
                adView.setVisibility(View.VISIBLE);
                // Shows the image with its link for the configured time; the listener set in
                // initView goes home on dismiss or skip.
                adView.showAd(appStarted.getSrc(), appStarted.getLink(), appStarted.getTime());
            } else {
                enterHome();
            }
        } else {
            enterHome();
        }
    }

    /**
     * 引导页
     */
    private void showGuide() {
        adView.setVisibility(View.GONE);
        welcomeView.setVisibility(View.VISIBLE);

        AppGuide appGuide = appConfig == null ? null : appConfig.getAppGuide();
        // Without Android guide images the guide is skipped and home opens.
        if (appGuide == null || appGuide.getAndroid() == null || appGuide.getAndroid().isEmpty()) {
            enterHome();
            return;
        }
        ArrayList<String> guideItems = new ArrayList<>(appGuide.getAndroid());
        welcomeView.setGuideImages(guideItems);
        // The guide ends through the welcome view's finish listener set in initView.
        welcomeView.setSkipVisibility(View.VISIBLE);
    }

    private void updateUi(AppConfigModel appConfigModel) {
        if (appConfigModel == null)
            return;

        this.appConfig = appConfigModel;
        // Only the scheme and host of the base host reach HostConfig; path and port are dropped.
        URI uri = URI.create(appConfig.getBasHost());
        Logger.i(tag + ", updateUI scheme=" + uri.getScheme() + " host=" + uri.getHost());
        HostConfig.getInstance().setHost(uri.getScheme(), uri.getHost());

        // Persisted so later launches and the onFail fallback have a config.
        AppInfoUtils.setAppConfig(getApplicationContext(), this.appConfig);
        //保存当前货币接口数据
        AppInfoUtils.saveCurrency(getApplicationContext(), appConfig.getAppCurrency());
        //保存登录对接
        appInfo.loginInfo = appConfig.getAppLoginConnect();
        // 保存皮肤的选择
        SkinPreferences.setSkin(getApplicationContext(), appConfig.getHomeSkin());
        // 保存地图
        mapType = appConfig.getCurrentMapType();
        // For a single-site city setup the city is written to every city store and any located
        // city is cleared, so the app uses this fixed city.
        if (appConfigModel.isSingleSiteCity()) {
            SiteCityResp singleSiteCity = appConfigModel.getSingleSiteCity();
            SiteCityUtils.saveSiteCity(appContext, singleSiteCity);
            String json = new Gson().toJson(singleSiteCity);
            CityCache.setCityJson(appContext, json);
            CityPrefs.saveCity(getApplicationContext(), json);
            CityPrefs.saveCityWithKey(getApplicationContext(), CityCache.getCityKey(), json);
            CityCache.setLocatedCity(appContext, null);
        }
    }
}
