/*
 * Base activity for the app's pages, handling their shared lifecycle, navigation, account and
 * permission flows. onCreate attaches a swipe-back helper, builds a ServerApiClient, records the
 * page in a static activity list and captures the window size after the first layout. onPostCreate
 * then registers the page with EventBus so the @Subscribe handlers at the end receive network,
 * token, push-token and offline-user events. Navigation helpers map menu codes and RedirectModel
 * templates to native screens through ModuleActivity, HomeActivity and BusinessNavigator, and fall
 * back to openDetailPage otherwise. Static fields (activityList, lastClickTime, pageIsOffline, the
 * window size) are shared by every instance.
 */
package cn.calsaza.uikit.base;

import error.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import api2.ResoldApiClient;
import api2.ServerApiClient;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.AppInfoModel;
import cn.calsaza.business.model.AppVersion;
import cn.calsaza.business.model.RedirectModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.command.base.Control;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.event.EventOnPageRefresh;
import cn.calsaza.nativeui.common.event.EventOnTokenExpired;
import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.common.event.EventOnDisconnectNetwork;
import cn.calsaza.uikit.common.event.EventOnGetPushToken;
import cn.calsaza.uikit.common.event.EventOnUserStateOffline;
import cn.calsaza.uikit.model.PrivacyInfo;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.service.RefreshUserInfoService;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.customHome.dialog.PreviewHintDialogFragment;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.home.HomeModuleActivity;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.permission.TurnOnLocatePermissionHintView;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.splash.PrivacyDialogFragment;
import cn.calsaza.uikit.ui.splash.SplashActivity;
import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import context.StoreDispatcher;

import app.helper.StatusBarUtil;
import app.helper.CityLocationService;
import app.helper.PermissionHelper;
import app.helper.SkinPreferences;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import store.UmengStore;

import houseRequester.ShareCommand;
import houseRequester.LogoutCommand;

import ads.BusinessNavigator;
import ads.UMVerifyBridge;

import app.util.JsonUtils;
import app.util.LanguagePrefs;
import app.util.UserManager;
import app.util.AppInfoUtils;
import app.util.SiteCityUtils;
import app.util.CityPrefs;
import app.util.CityCache;

import expressAdObject.ShareAuthArgs;
import expressAdObject.LogoutArgs;

import callback.ResultCallback;

import callback.BooleanCallback;
import progress.ShareProgressListener;

import app.listener.PermissionCallback;
import app.listener.PrivacyAgreeCallback;
import app.listener.PrivacyRefuseCallback;

import store.Store;

import strings.KeyboardUtil;

import config.AppConfig;

import app.res2.StringRes;

import share.ShareConfigurator;

/**
 * NotificationPermissionHelper runs the permission requests. The annotated permission methods stay
 * non-private for it to call them.
 */
@RuntimePermissions
public abstract class BaseActivity extends FragmentActivity implements SwipeBackActivityBase {
    private final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Shared dispatcher singleton; registerStore files stores here under string keys.
     */
    private final StoreDispatcher dispatcher = StoreDispatcher.getInstance();
    protected final AppInfoModel appInfo = AppInfoModel.INSTANCE;
    protected AppConfigModel appConfig = null;
    /**
     * Static, so the last measured size wins across pages. The width is seeded in onCreate and
     * overwritten after the first layout pass. The height is set only by that layout pass, so it
     * reads 0 until some page has been laid out.
     */
    public static int windowWidth;
    public static int windowHeight;

    /**
     * Each created page is appended in onCreate. onDestroy nulls its own slot instead of removing
     * it, so the activityIndex stored by every other page still points at that page's own entry.
     * finishAll empties the list.
     */
    private static final List<Activity> activityList = new ArrayList<>();
    /**
     * Time of the first back press in exit's two-second double-press window; static, so both home
     * page types share it.
     */
    private static long lastClickTime = 0;
    /**
     * Most recent share dialog; the three-argument openShare sets its listener on this instance
     * after the dialog is added.
     */
    private ShareDialogFragment shareDialogFragment;
    /**
     * Created lazily by checkUpdate. onActivityResult and onResume touch it only when it is
     * non-null, so pages that never checked for updates skip the install steps.
     */
    private cn.calsaza.uikit.ui.update.AppUpdater updateChecker;
    /**
     * 是否显示网络连接异常页面
     */
    public static boolean pageIsOffline = false;
    /**
     * Created in onCreate; findViewById, onPostCreate and getSwipeBackLayout all depend on it
     * existing.
     */
    private SwipeBackActivityHelper swipeBackHelper;

    public ServerApiClient clientFactory;

    /**
     * Empty hooks for subclasses; this class never calls them itself.
     */
    protected void initData() {
    }

    protected void initView() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A system font-size change reaches here with a scale other than 1. Calling getResources
        // runs the override below, which resets the scale to 1 before super applies the new
        // configuration.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before onPostCreate and findViewById use it, so it is built right
        // after super.onCreate.
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
        clientFactory = new ServerApiClient(getApplicationContext());

        // The stored index lets onDestroy find and clear exactly this page's slot later. Example:
        // with two pages already in the list, this page gets index 2.
        activityList.add(this);
        activityIndex = activityList.size() - 1;
        // Provisional width from the stored value, used until the real layout has run.
        windowWidth = AppInfoUtils.getScreenWidth(getApplicationContext());
        final View rootView = getWindow().getDecorView().getRootView();
        // One-shot listener: after the first layout it stores the decor view's width and height,
        // then removes itself, so the size is measured once per page and not on every relayout.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AppInfoUtils.setScreenWidth(getApplicationContext(), rootView.getWidth());
                windowWidth = rootView.getWidth();
                windowHeight = rootView.getHeight();
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share SDK results are forwarded only after the privacy prompt has been shown, matching
        // the same guard on release in onDestroy.
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            //友盟分享
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
        // Request code 200 with RESULT_OK restarts the APK download for the stored version, unless
        // a download is already running. It needs an updater created earlier by checkUpdate.
        if (resultCode == RESULT_OK && 200 == requestCode) {
            if (updateChecker == null) {
                return;
            }
            if (!cn.calsaza.uikit.ui.update.AppUpdater.isDownloading) {
                Logger.i("onActivityResult openInstallApk");
                AppVersion version = AppInfoUtils.getAppVersion(this);
                updateChecker.downloadApk(version);
            }
        }
    }

    /**
     * When set, this listener takes over back handling completely; only the video player's own
     * back handling runs before it.
     */
    private OnBackPressedListener onBackPressedListener;

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    public void onBackPressed() {
        // A true result means the video player consumed the press, so no listener, exit logic or
        // finish runs.
        if (Jzvd.backPress()) {
            return;
        }
        if (onBackPressedListener != null) {
            onBackPressedListener.onBackPressed();
            return;
        }
        //首页需连按两次返回才退出
        if (this instanceof HomeActivity || this instanceof HomeModuleActivity) {
            exit();
        } else {
            // super.onBackPressed can throw IllegalStateException when fragment state has already
            // been saved; the exception is logged so the press is simply dropped instead of
            // crashing.
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                Logger.e(TAG + ", onBackPressed exception:" + e);
            }
        }
    }

    @Override
    public Resources getResources() {
        // Every resource lookup pins fontScale to 1 and pushes the change into the Resources
        // object. Example: with the system font set to 1.3, sp text sizes still render as at scale
        // 1, so layouts ignore the user's font size.
        Resources res = super.getResources();
        Configuration config = res == null ? null : res.getConfiguration();
        if (config != null && config.fontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The swipe-back helper needs its post-create step after the subclass has built its
        // content.
        swipeBackHelper.onPostCreate();
        // After the subclass's onCreate, which may have registered the page already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Non-splash pages ask the server for the app key. Success is ignored. A failure whose
        // code is 200 shows CheckGenuineErrorDialogFragment with the server's message, committed
        // with state loss allowed so it still works late in the lifecycle. The splash page instead
        // starts the login-state subscription.
        if (!(this instanceof SplashActivity)) {
            clientFactory.getAppKey(new ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String obj) {
                }

                @Override
                public void onFail(ApiError ex) {
                    if (ex != null && ex.getCode() == 200) {
                        BaseActivity.this.getSupportFragmentManager()
                                .beginTransaction()
                                .add(CheckGenuineErrorDialogFragment.newInstance(ex.getMessage()), "")
                                .commitAllowingStateLoss();
                    }
                }
            });
        } else {
            //订阅用户的登录状态
            clientFactory.subscribeLoginState();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the dispatcher, so the @NeedsPermission,
        // @OnPermissionDenied and @OnNeverAskAgain methods below get called.
        NotificationPermissionHelper.handleRequestResult(this, requestCode, grantResults);
    }


    /**
     * Picks the cart route by the concrete page type: a ModuleActivity handles it in place, a
     * HomeModuleActivity switches to its cart, and any other page launches a new ModuleActivity.
     * directMenuModule passes its url in as title.
     */
    private void directCart(String title) {
        if (this instanceof ModuleActivity) {
            ((ModuleActivity) this).handleNavUrl("cart", title);
        } else if (this instanceof HomeModuleActivity) {
            ((HomeModuleActivity) this).navigateToCart("cart", title);
        } else {
            ModuleActivity.launchModule(BaseActivity.this, "cart", title);
        }
    }

    /**
     * Exact, case-sensitive match against a fixed set of eighteen module codes. Example: "shop"
     * returns true, "Shop" returns false, and null or "" returns false before any comparison.
     */
    protected static boolean isOriginModuleCode(String moduleCode) {
        if (TextUtils.isEmpty(moduleCode)) {
            return false;
        }

        if ("house".equals(moduleCode)) {
            return true;
        } else if ("job".equals(moduleCode)) {
            return true;
        } else if ("info".equals(moduleCode)) {
            return true;
        } else if ("waimai".equals(moduleCode)) {
            return true;
        } else if ("article".equals(moduleCode)) {
            return true;
        } else if ("shop".equals(moduleCode)) {
            return true;
        } else if ("tuan".equals(moduleCode)) {
            return true;
        } else if ("circle".equals(moduleCode)) {
            return true;
        } else if ("sfcar".equals(moduleCode)) {
            return true;
        } else if ("huodong".equals(moduleCode)) {
            return true;
        } else if ("travel".equals(moduleCode)) {
            return true;
        } else if ("marry".equals(moduleCode)) {
            return true;
        } else if ("education".equals(moduleCode)) {
            return true;
        } else if ("car".equals(moduleCode)) {
            return true;
        } else if ("homemaking".equals(moduleCode)) {
            return true;
        } else if ("business".equals(moduleCode)) {
            return true;
        } else if ("shop_category".equals(moduleCode)) {
            return true;
        } else if ("tieba".equals(moduleCode)) {
            return true;
        } else {
            return false;
        }
    }

    public void directMenuModule(String moduleCode, String url) {
        // A null code becomes "" because a Java switch on a null String throws
        // NullPointerException; "" then reaches the default branch.
        switch (moduleCode == null ? "" : moduleCode) {
            case "index"://首页
                HomeActivity.startHome(this, "", SkinPreferences.getSkin(this));
                break;
            case "member"://用户中心
                directMemberPage(url);
                break;
            case "cart"://购物车
                directCart(url);
                break;
            case "message"://消息页面
                HomeActivity.startHome(this, url, SkinPreferences.getSkin(this));
                break;
            default:
                // With no module code, the url is opened as a web page when present; a non-empty
                // unknown code is launched as a module page with the url.
                if (TextUtils.isEmpty(moduleCode)) {//跳转外链
                    if (!TextUtils.isEmpty(url)) {
                        openDetailPage(url);
                    }
                } else {
                    ModuleActivity.launchModule(this, moduleCode, url);
                }
        }
    }

    /**
     * Index of the bottom-navigation tab matched by the last directMemberPage lookup, or -1 when
     * nothing matched; reset before every search.
     */
    int specifyPosition = -1;

    /**
     * Decides whether the member url is one of the home page's bottom tabs. A tab match opens
     * HomeActivity with the url; a failed request, an empty tab list or no match opens it as a web
     * page instead.
     */
    private void directMemberPage(String url) {
        //先看会员是不是作为首页底导出现
        new ServerApiClient(this).getBottomNavigation(SkinPreferences.getSkin(this), new ResultCallback<List<BottomNavigationResp>, ApiError>() {

            @Override
            public void onFail(ApiError ex) {
                openDetailPage(url);
            }

            @Override
            public void onSuccess(List<BottomNavigationResp> navItems) {
                if (navItems == null || navItems.isEmpty()) {
                    openDetailPage(url);
                } else {
                    // Both urls are normalised the same way before comparing: everything from the
                    // last '?' is dropped, then the text from the last '/' when the url ends with
                    // one. Example: "/member/?from=1" becomes "/member/" and then "/member", which
                    // equals a tab url of "/member?x=2".
                    String pageUrl = url;
                    if (pageUrl.contains("?")) {
                        pageUrl = pageUrl.substring(0, pageUrl.lastIndexOf("?"));
                    }

                    if (pageUrl.endsWith("/")) {
                        pageUrl = pageUrl.substring(0, pageUrl.lastIndexOf("/"));
                    }

                    // The first tab whose normalised url matches wins, and the loop stops there.
                    specifyPosition = -1;
                    for (int i = 0; i < navItems.size(); i++) {
                        BottomNavigationResp resp = navItems.get(i);
                        String itemUrl = resp.getPageUrl();
                        if (itemUrl.contains("?")) {
                            itemUrl = itemUrl.substring(0, itemUrl.lastIndexOf("?"));
                        }

                        if (itemUrl.endsWith("/")) {
                            itemUrl = itemUrl.substring(0, itemUrl.lastIndexOf("/"));
                        }

                        if (itemUrl.equals(pageUrl)) {
                            specifyPosition = i;
                            break;
                        }
                    }
                    if (specifyPosition == -1) {
                        openDetailPage(url);
                    } else {
                        HomeActivity.startHome(BaseActivity.this, url, SkinPreferences.getSkin(getBaseContext()));
                    }
                }
            }
        });
    }

    /**
     * True only for the listed built-in skin names; null and "" give false. setPageAttrs uses this
     * to choose which page counts as the home page for graying.
     */
    protected boolean isHomeSkin(String skin) {
        return !TextUtils.isEmpty(skin) && ("skin1".equals(skin) ||
                "skin2".equals(skin) ||
                "skin3".equals(skin) ||
                "skin4".equals(skin) ||
                "skin5".equals(skin) ||
                "skin6".equals(skin) ||
                "diy".equals(skin));
    }

    /**
     * 登出
     */
    protected void logout() {
        //退出登录
        final UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {

            }

            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int i) {

            }
        };

        // Runs inside the user-id query callback: the share-auth and logout commands get the same
        // args map (page, empty auth listener, user id) in that order, and the stored user is
        // cleared after both.
        UserManager.getInstance().queryUserId(userID -> {
            Map<String, Object> args = new HashMap<>();
            args.put("activity", this);
            args.put("umAuthListener", umAuthListener);
            args.put("userID", userID);
            Control.INSTANCE.doCommand(new ShareCommand(new ShareAuthArgs()), args, null);
            Control.INSTANCE.doCommand(new LogoutCommand(new LogoutArgs()), args, null);

            UserManager.clearUser(this);
        });

        // Local city choices, cached cities and tokens are cleared. The shared HTTP client is
        // reset, and RefreshUserInfoService then gets a ServerApiClient created after that reset.
        CityPrefs.clear(getApplicationContext());
        CityCache.clear(getApplicationContext());
        AppInfoUtils.clearTokens(getApplicationContext());
        //清除调用接口用的client
        cn.calsaza.nativeui.server.BaseServerClient.clearHttpClient();
        RefreshUserInfoService.setClient(new ServerApiClient(getApplicationContext()));
    }


    /**
     * Registers a store with the shared dispatcher under the given key.
     */
    protected void registerStore(String storeKey, Store store) {
        dispatcher.register(storeKey, store);
    }


    /**
     * 打开分享面板
     */
    public void openShare(ShareInfoModel shareInfo, ShareFuncConfig shareFuncConfig) {
        // Each call re-registers the share store under this fixed key and reconfigures the share
        // SDK before showing the dialog.
        final String storeKey = "store_umeng";
        registerStore(storeKey, new UmengStore());
        ShareProgressListener shareProgressListener = new ShareProgressListener() {
            @Override
            public void start() {

            }

            @Override
            public void end() {

            }
        };


        // Platform credentials come from the login info's per-platform objects. A missing login
        // info or missing platform object gives "" for that platform's id and key.
        final JSONObject qqLogin = appInfo.loginInfo == null ? null : appInfo.loginInfo.getQQ();
        final JSONObject wechatLogin = appInfo.loginInfo == null ? null : appInfo.loginInfo.getWechat();
        final JSONObject sinaLogin = appInfo.loginInfo == null ? null : appInfo.loginInfo.getSina();
        new ShareConfigurator(this, null, shareProgressListener)
                .setQqAppId(appInfo.loginInfo == null || qqLogin == null ? "" : qqLogin.getString("appid"))
                .setQqAppKey(appInfo.loginInfo == null || qqLogin == null ? "" : qqLogin.getString("appkey"))
                .setWechatAppId(appInfo.loginInfo == null || wechatLogin == null ? "" : wechatLogin.getString("appid"))
                .setWechatAppSecret(appInfo.loginInfo == null || wechatLogin == null ? "" : wechatLogin.getString("appsecret"))
                .setSinaAppKey(appInfo.loginInfo == null || sinaLogin == null ? "" : sinaLogin.getString("akey"))
                .setSinaAppSecret(appInfo.loginInfo == null || sinaLogin == null ? "" : sinaLogin.getString("skey"))
                .init();

        // Starts with no listener; the three-argument overload sets one right after this call
        // returns.
        shareDialogFragment = ShareDialogFragment.newInstance(shareInfo, shareFuncConfig);
        shareDialogFragment.setListener(null);
        getSupportFragmentManager().beginTransaction().add(shareDialogFragment, "").commitAllowingStateLoss();
    }

    public void openShare(ShareInfoModel shareInfo, ShareFuncConfig shareFuncConfig, ShareDialogFragment.ShareActionListener listener) {
        openShare(shareInfo, shareFuncConfig);
        shareDialogFragment.setListener(listener);
    }

    protected void registerStores() {
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        // Builds the updater once and reuses it, so onActivityResult and onResume later act on the
        // same instance that started the check.
        if (updateChecker == null) {
            updateChecker = new cn.calsaza.uikit.ui.update.AppUpdater(this);
        }
        updateChecker.checkUpdate();
    }

    /*********************
     * 获取定义好的Func
     **********************/
    protected FuncResp getSatisfiedFunc(List<FuncResp> funcCollect, String moduleCode) {
        // Linear search returning the first entry whose code equals moduleCode. A null or empty
        // list, or an empty code, gives null without searching.
        if (funcCollect == null || funcCollect.isEmpty() || TextUtils.isEmpty(moduleCode)) {
            return null;
        }

        for (FuncResp func : funcCollect) {
            if (moduleCode.equals(func.getCode())) {
                return func;
            }
        }

        return null;
    }

    /**
     * Same search as getSatisfiedFunc but returns the matched entry's url, with "" for no match or
     * missing input.
     */
    protected String getSatisfiedModuleUrl(List<FuncResp> funcCollect, String moduleCode) {
        if (funcCollect == null || funcCollect.isEmpty() || TextUtils.isEmpty(moduleCode)) {
            return "";
        }

        for (FuncResp func : funcCollect) {
            String code = func.getCode();
            if (moduleCode.equals(code)) {
                return func.getUrl();
            }
        }

        return "";
    }

    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension; an identifier of 0 means it is
        // missing, and the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /*********************
     * 底导的重定向
     **********************/
    public void redirectTo(@NonNull RedirectModel rdm, List<FuncResp> funcCollect) {
        // With no function list the redirect's own url becomes the module root. Otherwise the root
        // is the url configured for the module in the list, or "" when the module is absent.
        String module = rdm.getModule();
        String rootUrl = funcCollect == null ? rdm.getUrl() : getSatisfiedModuleUrl(funcCollect, module);
        //模块名称不为空且为原生模块时跳转到对应的模板
        if (!TextUtils.isEmpty(module) && AppInfoUtils.isNativeModule(getApplicationContext(), module)) {
            // Only these seven native modules have routes; any other native module code falls
            // through to default and opens nothing. Non-native modules and empty codes open the
            // redirect url as a web page.
            switch (module) {
                case "waimai":
                    redirectTakeoutPage(module, rootUrl, rdm);
                    break;
                case "article":
                    redirectNewsPage(module, rootUrl, rdm);
                    break;
                case "job":
                    redirectJobPage(module, rootUrl, rdm);
                    break;
                case "info":
                    redirectInfoPage(module, rootUrl, rdm);
                    break;
                case "shop":
                    redirectShopPage(module, rdm);
                    break;
                case "tieba":
                    redirectTiebaPage(module, rootUrl, rdm);
                    break;
                case "sfcar":
                    redirectSFCPage(module, rootUrl, rdm);
                    break;
                default:
                    break;
            }
        } else {
            openDetailPage(rdm.getUrl());
        }
    }

    private void redirectShopPage(String module, @NonNull RedirectModel rdm) {
        // Routes on the template name: "index" opens the module page, "list" opens the shop list,
        // and anything else opens the redirect url as a web page.
        String templates = rdm.getTemplates();
        switch (templates) {
            case "index":
                ModuleActivity.launchModule(this, module, rdm.getUrl());
                break;
            case "list":
                if (rdm.getPageType() == null) {
                    // The list page type is stored first and read back for openShopList. A
                    // redirect without a page type falls back to the configured default.
                    AppInfoUtils.setShopPageType(this, AppInfoUtils.getDefaultShopPageType(this));
                } else {
                    AppInfoUtils.setShopPageType(this, rdm.getPageTypeValue());
                }

                // The shop list only needs a name and an id, so a bare FuncResp carries just those
                // two fields.
                FuncResp srm = new FuncResp();
                srm.setName(rdm.getName());
                srm.setId(rdm.getId());
                BusinessNavigator.openShopList(this, srm,
                        rdm.getKeyword(), AppInfoUtils.getShopPageType(this), rdm.getUrl());
                break;
            default:
                openDetailPage(rdm.getUrl());
                break;
        }
    }

    /**
     * 点餐页面
     */
    private void redirectTakeoutPage(String module, String rootUrl, @NonNull RedirectModel rdm) {
        // Only the "index" template opens the native module, using the module root url; every
        // other template opens the redirect url as a web page.
        String templates = rdm.getTemplates();
        if (templates.equals("index")) {
            ModuleActivity.launchModule(this, module, rootUrl);
        } else {
            openDetailPage(rdm.getUrl());
        }
    }

    /**
     * 工作页面
     */
    private void redirectJobPage(String module, String rootUrl, @NonNull RedirectModel rdm) {
        // Each template maps to one job screen built from the redirect id and url. "list"
        // deliberately opens nothing, and "resume" shares the web-page fallback with unknown
        // templates.
        String templates = rdm.getTemplates();
        String url = rdm.getUrl();
        String id = rdm.getId();
        switch (templates) {
            case "index":
                ModuleActivity.launchModule(this, module, rootUrl);
                break;
            case "list":
                break;
            case "job":
                BusinessNavigator.openJobDetail(this, id, url);
                break;
            case "company":
                BusinessNavigator.openJobCompany(this, id, url);
                break;
            case "general":
                BusinessNavigator.openJobGeneral(this, true, url);
                break;
            case "detailqz":
                BusinessNavigator.openJobSeekerDetail(this, id, url);
                break;
            case "detailzg":
                BusinessNavigator.openJobHiringDetail(this, id, url);
                break;
            case "newsDetail":
                BusinessNavigator.openJobNewsDetail(this, id, url);
                break;
            case "zhaopinhuiDetail":
                // A job-fair type of "1" uses its own detail screen; every other type uses the
                // general job-fair detail screen.
                String type = rdm.getType();
                if (type.equals("1")) {
                    BusinessNavigator.openJobFairTypeOneDetail(this, id, url);
                } else {
                    BusinessNavigator.openJobFairDetail(this, id, url);
                }
                break;
            case "resume":
            default:
                openDetailPage(rdm.getUrl());
                break;
        }
    }

    /**
     * 资讯页面
     */
    private void redirectNewsPage(String module, String rootUrl, @NonNull RedirectModel rdm) {
        // "index" opens the module with its root url, "detail" opens the article screen by id, and
        // any other template opens the redirect url as a web page.
        String templates = rdm.getTemplates();
        switch (templates) {
            case "index":
                ModuleActivity.launchModule(this, module, rootUrl);
                break;
            case "detail":
                BusinessNavigator.openArticleDetail(this, rdm.getId(), rdm.getUrl());
                break;
            default:
                openDetailPage(rdm.getUrl());
                break;
        }
    }

    /**
     * 信息公告
     */
    private void redirectInfoPage(String module, String rootUrl, @NonNull RedirectModel rdm) {
        // Templates map to info screens; "list" passes a FuncResp carrying only the redirect id.
        String templates = rdm.getTemplates();
        switch (templates) {
            case "list":
                BusinessNavigator.openInfoList(this, new FuncResp(rdm.getId(), "", "", ""), "");
                break;
            case "index":
                ModuleActivity.launchModule(BaseActivity.this, module, rootUrl);
                break;
            case "detail":
                BusinessNavigator.openInfoDetail(this, rdm.getId(), false, rdm.getUrl());
                break;
            case "business":
                BusinessNavigator.openInfoBusiness(this, rdm.getId(), rdm.getUrl());
                break;
            case "category":
                // A category needs its name, icon and link, so all nav functions are fetched and
                // the entry whose id equals the redirect id is opened. With no match, an empty
                // result or a failed request, nothing opens.
                new ResoldApiClient(this).listNavFuncs(new ResultCallback<List<NavFuncResp>, ApiError>() {

                    @Override
                    public void onSuccess(List<NavFuncResp> navFuncs) {
                        if (navFuncs == null || navFuncs.isEmpty()) {
                            return;
                        }

                        for (NavFuncResp item : navFuncs) {
                            if (item == null) {
                                continue;
                            }

                            //所有分类中包含当前这个分类
                            if (rdm.getId().equals(item.getId())) {
                                BusinessNavigator.openInfoCategory(BaseActivity.this, new FuncResp(item.getId(),
                                        item.getName(), item.getIconUrl(), item.getLink()));
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError ex) {

                    }
                });
                break;
            default:
                openDetailPage(rdm.getUrl());
                break;
        }
    }

    /**
     * 贴吧页面
     */
    private void redirectTiebaPage(String module, String rootUrl, @NonNull RedirectModel rdm) {
        // "index" opens the module root, "detail" opens the post screen by id, and anything else
        // opens the redirect url as a web page.
        String templates = rdm.getTemplates();
        switch (templates) {
            case "index":
                ModuleActivity.launchModule(this, module, rootUrl);
                break;
            case "detail":
                BusinessNavigator.openTiebaDetail(this, rdm.getId(), false, rdm.getUrl());
                break;
            default:
                openDetailPage(rdm.getUrl());
                break;
        }
    }

    /**
     * 顺风车页面
     */
    private void redirectSFCPage(String module, String rootUrl, @NonNull RedirectModel rdm) {
        // "detail" hands the whole redirect model to the carpool screen; other templates follow
        // the same index-or-web-page pattern as the other modules.
        String templates = rdm.getTemplates();
        switch (templates) {
            case "index":
                ModuleActivity.launchModule(this, module, rootUrl);
                break;
            case "detail":
                BusinessNavigator.openCarpoolDetail(this, rdm);
                break;
            default:
                openDetailPage(rdm.getUrl());
                break;
        }
    }

    /**
     * Every fallback route ends here. A null or empty url is ignored; anything else opens in
     * LoadActivity.
     */
    public void openDetailPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LoadActivity.open(this, url);
    }

    /**
     * Compares the visible window height with the view's full height. The check runs only when the
     * visible height changed since the last call, and the listener fires only on an actual change
     * of state.
     */
    private void possiblyResizeWebview(View view) {
        // 用于获得View分配的可用区域，根据view.top/bottom/left/right来判断是否修改了分配区域
        view.getWindowVisibleDisplayFrame(rect);
        int usableHeightNow = rect.bottom - rect.top;
        int usableHeightSansKeyboard = view.getHeight();

        //大于1/4的差值则表示虚拟键盘的显示
        if (usableHeightNow != pageHeightPrevious) {
            // More than a quarter of the view hidden counts as keyboard shown. Example: with a
            // view height of 2000, a visible height of 1200 gives 800 > 500, so the listener gets
            // false (not hidden); a visible height of 1950 gives 50, so it gets true.
            if ((usableHeightSansKeyboard - usableHeightNow) > (usableHeightSansKeyboard / 4)) {
                if (isKeyboardHidden) {
                    isKeyboardHidden = false;
                    if (onKeyboardStatusListener != null) {
                        onKeyboardStatusListener.onKeyboardStatusChanged(false);
                    }
                }
            } else {
                if (!isKeyboardHidden) {
                    isKeyboardHidden = true;
                    if (onKeyboardStatusListener != null) {
                        onKeyboardStatusListener.onKeyboardStatusChanged(true);
                    }
                }
            }
            // Remembered so that repeated layout passes at the same height do not re-evaluate. It
            // starts at 0, so the first pass always evaluates.
            pageHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Views not found in the content fall back to the swipe-back helper's lookup. The null check
     * covers calls made before onCreate has built the helper.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        if (v == null && swipeBackHelper != null) {
            return (T) swipeBackHelper.findViewById(id);
        }
        return v;
    }

    /**
     * The cast is unchecked, so the view type is taken from the caller's assignment target.
     */
    @SuppressWarnings("unchecked")
    protected final <E extends View> E getView(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            throw ex;
        }
    }

    /**
     * status is true when the keyboard has become hidden and false when it has appeared.
     */
    public interface OnKeyboardStatusListener {
        void onKeyboardStatusChanged(boolean status);
    }

    private OnKeyboardStatusListener onKeyboardStatusListener;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Only stores the view, listener and layout callback; onResume attaches the callback and
     * onPause detaches it. A call made while the page is already resumed therefore takes effect at
     * the next resume.
     */
    public void setKeyboardListener(final View view, OnKeyboardStatusListener onKeyboardStatusListener) {
        this.view = view;
        this.onKeyboardStatusListener = onKeyboardStatusListener;

        viewTreeObserver = view.getViewTreeObserver();

        onGlobalLayoutListener = () -> possiblyResizeWebview(view);
    }

    /**
     * Observer the layout callback is attached to; onPause and onResume fetch it again from the
     * view when it is null or no longer alive.
     */
    private ViewTreeObserver viewTreeObserver;
    private int pageHeightPrevious;
    private final Rect rect = new Rect();
    private View view;
    /**
     * Starts true, so the first time the keyboard is detected the listener is notified with false.
     */
    private boolean isKeyboardHidden = true;

    @Override
    protected void onPause() {
        // The keyboard is hidden from the focused view before pausing, so it does not stay open
        // over the next page.
        KeyboardUtil.hideKeyboard(getWindow().getCurrentFocus());
        super.onPause();
        if (onKeyboardStatusListener != null) {
            // A ViewTreeObserver can stop being alive, and calling it then throws, so a fresh one
            // is taken from the stored view before removing the callback.
            if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
                viewTreeObserver = view.getViewTreeObserver();
            }
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending-install flag is static, so only a page that owns an updater installs. It
        // then clears the flag so no other page installs again, and refreshes the updater's state.
        if (cn.calsaza.uikit.ui.update.AppUpdater.pendingInstall && updateChecker != null) {
            updateChecker.installApk();
            cn.calsaza.uikit.ui.update.AppUpdater.pendingInstall = false;
            updateChecker.refreshUpdateState();
        }

        // Re-attaches the keyboard callback removed in onPause, fetching the observer again from
        // the view when it is stale.
        if (onKeyboardStatusListener != null) {
            if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
                viewTreeObserver = view.getViewTreeObserver();
            }
            viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in onPostCreate so the handlers stop receiving
        // events for this page.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            UMShareAPI.get(this).release();
        }
        // The bounds check covers lists emptied by finishAll, and the identity check skips a slot
        // now held by another page. Example: page A at index 0 calls finishAll; a new page B takes
        // index 0; A's later onDestroy then leaves B's slot alone.
        if (activityIndex >= 0 && activityIndex < activityList.size() && activityList.get(activityIndex) == this) {
            Activity activity = activityList.get(activityIndex);
            if (activity != null) {
                activity.finish();
            }
            activityList.set(activityIndex, null);
        }
    }

    /**
     * Set in onCreate; finishAll resets it only on the page that called it.
     */
    private int activityIndex = -1;//当前Activity在activityList中的下标

    //结束所有activity,退出系统
    public void finishAll() {
        // Finishes every page still in the list, skipping slots already nulled by onDestroy, then
        // empties the list.
        for (Activity activity : activityList) {
            if (activity != null) {
                activity.finish();
            }
        }
        activityList.clear();
        activityIndex = -1;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Page attributes are applied only when a page sets its content by layout id, because only
        // this overload is overridden.
        super.setContentView(layoutResID);
        setPageAttrs();
    }

    public void setPageAttrs() {
        // Non-splash pages start with the soft keyboard hidden. The status-bar flag passed is true
        // for ordinary pages, false on HomeActivity when the skin is "skin6", and false on the
        // splash page.
        if (!(this instanceof SplashActivity)) {
            Window window = getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }

            boolean isDir = this instanceof HomeActivity;

            if (isDir) {
                StatusBarUtil.applyStatusBarForActivity(this, !"skin6".equals(SkinPreferences
                        .getSkin(this)));
            } else {
                StatusBarUtil.applyStatusBarForActivity(this, true);
            }

        } else {
            StatusBarUtil.applyStatusBarForActivity(this, false);
        }

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(this);
        // Gray value 2 grays every page except the splash page, value 1 grays only the home page,
        // and any other value (including a missing config, read as 0) grays nothing.
        int pageGrayValue = appConfig == null ? 0 : appConfig.getSitePageGrayValue();

        if (pageGrayValue == 2 && !(this instanceof SplashActivity)) {
            setPageToGrey();
        } else if (pageGrayValue == 1) {
            //首页置灰
            String skin = appConfig.getHomeSkin();

            // With a built-in or empty home skin, the home page is HomeActivity; with any other
            // skin it is HomeModuleActivity, so only that one page type is grayed.
            if (isHomeSkin(skin) || TextUtils.isEmpty(skin)) {

                if (this instanceof HomeActivity) {
                    setPageToGrey();
                }
            } else {

                if (this instanceof HomeModuleActivity) {
                    setPageToGrey();
                }
            }
        }
    }

    //全站置灰
    public void setPageToGrey() {
        // A zero-saturation color matrix on a hardware layer over the decor view draws the whole
        // window in grayscale, including views added later.
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // 0饱和度 未饱和
        cm.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);

        paint.setColorFilter(filter);
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /*************************
     * 通知权限申请面板
     *************************/
    private PermissionRequestHintView notificationPermissionRequestHintView;

    /**
     * Text for the never-ask dialog, filled by request33PostNotification.
     */
    private String notificationPermissionNeverAskModel;//Android 13

    /**
     * Title and description for the hint view, from the site text config or the built-in string
     * resources.
     */
    private String notificationPermissionTitle, notificationPermissionDesc;//Android 13

    /**
     * NotificationPermissionHelper calls this once the permission is granted; it only removes the
     * hint view shown while the request was running.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission(Manifest.permission.POST_NOTIFICATIONS)
    void request33OpenNotificationPermission() {
        if (notificationPermissionRequestHintView != null) {
            PermissionHelper.dismissHintView(notificationPermissionRequestHintView);
        }
    }

    /**
     * A plain denial also just removes the hint view, so the page returns to its normal state.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnPermissionDenied(Manifest.permission.POST_NOTIFICATIONS)
    void show33OpenNotificationPermissionDenied() {
        if (notificationPermissionRequestHintView != null) {
            PermissionHelper.dismissHintView(notificationPermissionRequestHintView);
        }
    }

    /**
     * When the user has blocked further prompts, a delayed dialog with the never-ask text is shown
     * instead; it requires request33PostNotification to have prepared the view and text.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnNeverAskAgain(Manifest.permission.POST_NOTIFICATIONS)
    void show33OpenNotificationPermissionNeverAskAgain() {
        if (notificationPermissionRequestHintView != null && notificationPermissionNeverAskModel != null) {
            PermissionHelper.showNeverAskDialogDelayed(this, notificationPermissionNeverAskModel,
                    notificationPermissionRequestHintView);
        }
    }

    /**
     * 申请通知权限，Android13
     */
    public void request33PostNotification() {
        // The texts and hint view are prepared before the version and privacy checks, so the
        // permission callbacks always find them. Below API 33, or before the privacy prompt has
        // been shown, nothing is requested.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(getBaseContext());

        // 防止 NPE：config 可能为空，需使用默认字符串资源
        notificationPermissionNeverAskModel =
                config == null ? getString(StringRes.notificationNeverAskHint) :
                        config.getTextNotificationRequestPermissionNeverAskHint();

        notificationPermissionTitle =
                config == null ? getString(StringRes.notificationPermissionTitle) :
                        config.getTextNotificationRequestPermissionTitle();

        notificationPermissionDesc =
                config == null ? getString(StringRes.notificationPermissionDesc) :
                        config.getTextNotificationRequestPermissionDesc();

        notificationPermissionRequestHintView = PermissionHelper.createHintView(
                this,
                notificationPermissionTitle,
                notificationPermissionDesc
        );
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        if (!AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            return;
        }
        // PermissionHelper decides which path runs: onRequestWithHint shows the explanation view
        // on top of the page before asking, while onRequest asks directly.
        PermissionHelper.checkPermissions(
                this,
                new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new PermissionCallback() {
                    @Override
                    public void onRequestWithHint() {
                        // 申请权限前提示
                        PermissionHelper.attachHintView(
                                BaseActivity.this,
                                notificationPermissionRequestHintView
                        );
                        NotificationPermissionHelper.requestNotificationPermission(BaseActivity.this);
                    }

                    @Override
                    public void onRequest() {
                        NotificationPermissionHelper.requestNotificationPermission(BaseActivity.this);
                    }
                }
        );
    }

    public void showPreviewHint() {
        // The dialog's static flag keeps a second preview hint from stacking over one already on
        // screen.
        if (!PreviewHintDialogFragment.isShowing) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(PreviewHintDialogFragment.newInstance(), "")
                    .commitAllowingStateLoss();
        }
    }

    public void checkCurrentLocateCity(BooleanCallback<SiteCity> callback) {
        // Map provider for the city lookup: "baidu" unless the app config names another one.
        AppConfigModel config = AppInfoUtils.getAppConfig(getApplicationContext());
        String mapType = "baidu";
        if (config != null && !TextUtils.isEmpty(config.getCurrentMapType())) {
            mapType = config.getCurrentMapType();
        }

        CityLocationService cityLocationService = new CityLocationService(getApplicationContext());
        cityLocationService.getCurrentCity(mapType, new ResultCallback<SiteCity, ApiError>() {

            @Override
            public void onSuccess(SiteCity siteCity) {
                // The caller's callback runs first, even with a null city. A failed lookup never
                // calls it.
                if (callback != null) {
                    callback.onResult(siteCity);
                }

                // A found city is saved as the site city and, as JSON, as the located city in both
                // cache and prefs. It is also stored as the user city under the current user's
                // key, and the chosen city is cleared.
                if (siteCity != null) {
                    SiteCityResp localCityResp = new SiteCityResp();
                    localCityResp.setChineseName(siteCity.getChineseName());
                    localCityResp.setCityId(siteCity.getCityId());
                    localCityResp.setDomain(siteCity.getDomain());
                    SiteCityUtils.saveSiteCity(getApplicationContext(), localCityResp);
                    String json = new Gson().toJson(localCityResp);

                    //保存当前定位城市
                    CityCache.saveLocateCity(getApplicationContext(), json);
                    CityPrefs.saveLocateCity(getApplicationContext(), json);
                    String userCity = CityCache.getUserCityKey();
                    CityPrefs.saveUserCity(getApplicationContext(), userCity, json);
                    CityCache.setChosenCity(getApplicationContext(), null);
                }
            }

            @Override
            public void onFail(ApiError ex) {

            }
        });
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // Turns the swipe-to-go-back gesture on or off for this page.
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The page is converted to translucent first, so the page underneath stays visible while
        // this one slides away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * Valid only after onCreate has created the helper.
     */
    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }


    /**
     * 双击退出程序
     */
    public void exit() {
        // Example: a first press at time 10000 with lastClickTime 0 gives a gap over 2000, so it
        // stores 10000 and shows a toast. A second press at 11500 gives 1500, so every page is
        // finished. A press after more than two seconds starts over with a toast.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) > 2000) {
            lastClickTime = currentTime;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            finishAll();
        }
    }

    /**
     * Opens the system notification settings for the given page's app and does nothing for a null
     * or destroyed page.
     */
    public void toOpenNotification(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        final String packageName = activity.getPackageName();

        try {
            final ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Intent intent = new Intent();
            // From API 26 the intent targets the app's notification settings by package name; the
            // uid is also put under the channel-id extra. On older versions the intent has no
            // action and carries only the app_package and app_uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // 这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, appInfo.uid);
            }

            intent.putExtra("app_package", packageName);
            intent.putExtra("app_uid", appInfo.uid);
            activity.startActivity(intent);

        } catch (Exception e) {
            // Any exception, including no screen handling the intent, falls back to the app's
            // details screen in system settings.
            e.printStackTrace();
            // 出现异常则跳转到应用设置界面
            Intent intent = new Intent();

            //下面这种方案是直接跳转到当前应用的设置界面
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }


    /**
     * Created once and attached to a container by showTurnOnLocateHint; hideTurnOnLocateHint only
     * hides it.
     */
    private TurnOnLocatePermissionHintView turnOnLocatePermissionHintView;

    /**
     * The first call creates the hint with this context, listener and container. Later calls only
     * make it visible again and ignore the new arguments.
     */
    public void showTurnOnLocateHint(@NonNull Context context, ViewGroup rootView,
                                     TurnOnLocatePermissionHintView.OnTurnOnLocateListener listener) {
        if (turnOnLocatePermissionHintView == null) {
            turnOnLocatePermissionHintView = new TurnOnLocatePermissionHintView(context);
            turnOnLocatePermissionHintView.setOnClickTurnOnLocateListener(listener);
            turnOnLocatePermissionHintView.addToGroup(rootView);
        } else {
            turnOnLocatePermissionHintView.setVisibility(View.VISIBLE);
        }
    }

    public void hideTurnOnLocateHint() {
        if (turnOnLocatePermissionHintView != null) {
            turnOnLocatePermissionHintView.setVisibility(View.GONE);
        }
    }

    /**************************************
     **** 以下和面板相关
     **************************************/

    public void showPrivacyPolicy(PrivacyAgreeCallback agreeCallback) {
        // Without a refuse callback, a missing privacy config neither agrees nor refuses.
        showBasePrivacyPolicy(agreeCallback, null, false);
    }

    /**
     * With this overload a missing or invalid privacy object reports a refusal.
     */
    public void showPrivacyPolicy(PrivacyAgreeCallback agreeCallback, PrivacyRefuseCallback refuseCallback) {
        showBasePrivacyPolicy(agreeCallback, refuseCallback, true);
    }

    /**
     * A null app config returns without calling either callback. A JSON object of privacy links
     * builds the dialog; any other value reports a refusal only when isRefuse is set.
     */
    private void showBasePrivacyPolicy(PrivacyAgreeCallback agreeCallback, PrivacyRefuseCallback refuseCallback, boolean isRefuse) {
        AppConfigModel configModel = AppInfoUtils.getAppConfig(getApplicationContext());
        if (configModel == null) {
            return;
        }
        JsonElement privacyObject = configModel.getPrivacyJsonElement();
        if (privacyObject != null && !privacyObject.isJsonNull() && privacyObject.isJsonObject()) {
            List<PrivacyInfo> items = new ArrayList<>();
            Set<Map.Entry<String, JsonElement>> entrySet = privacyObject.getAsJsonObject().entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                String key = entry.getKey();
                // Only entries whose keys pass these two text filters become links in the dialog,
                // in the object's entry order.
                if (key.contains("用户") || key.equals("隐私政策")) {
                    String value = JsonUtils.getJsonPrimitiveString(privacyObject, key);
                    PrivacyInfo privacyItem = new PrivacyInfo(key, value);
                    items.add(privacyItem);
                }
            }

            //弹出授权提示面板
            ads.AmapReflectionBridge.invokeUpdatePrivacyShow(getApplicationContext());

            // On agree, the caller's callback runs, then the notification permission request, then
            // the dialog closes. On disagree, only the refuse callback runs before it closes.
            final PrivacyDialogFragment dialog = PrivacyDialogFragment.newInstance(items);
            dialog.setCallback(new PrivacyDialogFragment.PrivacyCallback() {
                @Override
                public void onAgree() {
                    if (agreeCallback != null) {
                        agreeCallback.onAgree();
                    }

                    request33PostNotification();
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void onDisagree() {
                    if (refuseCallback != null) {
                        refuseCallback.onRefuse();
                    }

                    dialog.dismissAllowingStateLoss();
                }
            });
            getSupportFragmentManager().beginTransaction()
                    .add(dialog, "").commitAllowingStateLoss();

        } else {
            if (isRefuse && refuseCallback != null) {
                refuseCallback.onRefuse();
            }
        }
    }

    // 一键登录入口
    public static void openSignIn(final Activity activity) {
        // One-key login is tried only when the config enables it, a key is configured and the
        // device check succeeds. Every other case, including a failed check, opens the normal
        // sign-in page.
        if (activity == null) {
            return;
        }
        final AppConfigModel configModel = AppInfoUtils.getAppConfig(activity.getApplicationContext());
        if (configModel != null && configModel.isOpenOneKeyLogin() && !TextUtils.isEmpty(AppConfig.getInstance().getOneKeyLoginKey())) {
            //先校验环境是否支持
            UMVerifyBridge.checkVerifyEnv(activity, AppConfig.getInstance().getOneKeyLoginKey(),
                    new ResultCallback<String, String>() {

                        @Override
                        public void onSuccess(String result) {
                            //打开一键登录
                            UMVerifyBridge.openOneKeyLogin(activity);
                        }

                        @Override
                        public void onFail(String ex) {
                            //环境不支持，直接跳转到普通登录
                            SignInActivity.open(activity);
                        }
                    });
        } else {
            //跳转到普通登录
            SignInActivity.open(activity);
        }
    }

    /**
     * Instance shortcut for the static sign-in entry, using this page.
     */
    public void openSignIn() {
        openSignIn(this);
    }

    /**
     * 当前是否在浏览离线缓存页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisconnectNetwork(EventOnDisconnectNetwork disconnectNetworkEvent) {
        //每次断开网络就会触发
        //如果多次断开时已经锁定则不跳转
        if (pageIsOffline) {
            return;
        }

        // Every registered page receives the event. The static flag is set before launching, so
        // only the first handler opens the offline page.
        pageIsOffline = true;

        OfflineActivity.open(this);
    }

    /**
     * 当token失效时会触发该事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenExpired(EventOnTokenExpired tokenExpiredEvent) {
        // Only with an existing user and no sign-in page counted as active: the user is logged
        // out, pages are asked to reload, and sign-in opens.
        UserManager.getInstance().queryUserExists(userExists -> {
            if (SignInActivity.activeInstances <= 0 && userExists) {
                logout();

                EventBus.getDefault().post(new EventOnForcePageReload(false));
                openSignIn();
            }
        });
    }

    /**
     * Stores the push token and records the push setting as "on" or "off" on the shared app info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPushToken(EventOnGetPushToken event) {
        AppInfoModel.INSTANCE.pushToken = event.getPushToken();
        if (UserManager.isPushEnabled(getApplicationContext())) {
            AppInfoModel.INSTANCE.pushStatus = "on";
        } else {
            AppInfoModel.INSTANCE.pushStatus = "off";
        }
    }

    /**
     * Logs the user out, asks pages to refresh, then shows the site's offline text, or the
     * built-in string when there is no site config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserStateOffline(EventOnUserStateOffline stateOfflineEvent) {
        logout();
        EventBus.getDefault().post(new EventOnPageRefresh());

        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(getApplicationContext());
        String content = siteConfig == null ? getString(StringRes.accountOfflineHint)
                : siteConfig.getTextToastAccountOffline();
        Toast.makeText(getApplicationContext(), content, Toast.LENGTH_LONG).show();
    }
}
