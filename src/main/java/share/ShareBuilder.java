/*
 * Connects a WebView page to app code by call name. init exposes a JsEntry object; each page call
 * is posted to the main thread, looked up in the handlers map and turned by deliver into the type
 * its handler was registered with. A CallBackFunction given to a handler writes its answer back
 * through callPage to the page function the page named. Registration goes through on, one entry
 * per name, so a later setter for the same name replaces an earlier one, and a null handler
 * removes it. The register methods install answers the app builds itself; the setOn methods take
 * handlers from callers.
 */
package share;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import app.util.LocationPrefs;
import app.util.UserManager;
import cn.calsaza.business.model.AliVerifyInfoModel;
import cn.calsaza.business.model.CircleAlbumCountModel;
import cn.calsaza.business.model.DownloadInfoModel;
import cn.calsaza.business.model.ImageDataModel;
import cn.calsaza.business.model.LiveInfoModel;
import cn.calsaza.business.model.MapDataModel;
import cn.calsaza.business.model.OutCommodityInfoModel;
import cn.calsaza.business.model.PageConfigModel;
import cn.calsaza.business.model.PayCallbackModel;
import cn.calsaza.business.model.PreviewImageModel;
import cn.calsaza.business.model.PrivacyCallModel;
import cn.calsaza.business.model.PrivateChatInfoModel;
import cn.calsaza.business.model.RedirectModel;
import cn.calsaza.business.model.RewardAdModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.business.model.TogglePostCircleModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.uiplatform.webview.CallBackFunction;
import progress.ShareProgressListener;

/**
 * The bridge between a web page and the app. The page calls
 * {@code portalApp.call(name, data, callbackName)}; the call goes, on the main thread, to the
 * handler set under that name, with the data parsed into the handler's type (JSON into a model,
 * "1"/"true" into true, a {@link CallBackFunction} whose answer goes to the page's callback
 * function). The app tells the page of its own events by calling the page function of the
 * event's name, when the page has one. The share platforms' keys are kept for the share screens.
 */
public class ShareBuilder {

    /** Receives one call of the page. */
    public interface Handler<T> {
        /**
         * Runs on the main thread. For model types the value is null when the page sent no data,
         * while a String handler gets "" in that case.
         */
        void handle(T value);
    }

    /** The name of the bridge object the page sees. */
    public static final String JS_OBJECT = "portalApp";

    /**
     * Keeps the type a call's data must be turned into next to its handler, since generic types
     * are erased at runtime and deliver needs a Class to decide.
     */
    private static final class Entry<T> {
        final Class<T> type;
        final Handler<T> handler;

        Entry(Class<T> type, Handler<T> handler) {
            this.type = type;
            this.handler = handler;
        }
    }

    private final Activity activity;
    private final WebView webView;
    private final ShareProgressListener progressListener;
    /**
     * One entry per call name. Many setter pairs write the same name; for example, setOnPay and
     * setOnPayListener both use "pay", so whichever is called last is the one that runs.
     */
    private final Map<String, Entry<?>> handlers = new HashMap<>();
    private final android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());

    /**
     * Each key keeps its initial value until its setter is called.
     */
    private String qqAppId = "";
    private String qqAppKey = "";
    private String wechatAppId = "";
    private String wechatAppSecret = "";
    private String sinaAppKey = "";
    private String sinaAppSecret = "";
    private String wxMiniProgramId = "";

    /**
     * activity and webView may be null; init then exposes nothing, and the handlers and callPage
     * check for null before using either.
     */
    public ShareBuilder(Activity activity, WebView webView, ShareProgressListener progressListener) {
        this.activity = activity;
        this.webView = webView;
        this.progressListener = progressListener;
    }

    // ---- keys of the share platforms ----

    public ShareBuilder setQqAppId(String qqAppId) {
        // Setters return this so keys and handlers can be set in one chain.
        this.qqAppId = qqAppId;
        return this;
    }

    public ShareBuilder setQqAppKey(String qqAppKey) {
        this.qqAppKey = qqAppKey;
        return this;
    }

    public ShareBuilder setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
        return this;
    }

    public ShareBuilder setWechatAppSecret(String wechatAppSecret) {
        this.wechatAppSecret = wechatAppSecret;
        return this;
    }

    public ShareBuilder setSinaAppKey(String sinaAppKey) {
        this.sinaAppKey = sinaAppKey;
        return this;
    }

    public ShareBuilder setSinaAppSecret(String sinaAppSecret) {
        this.sinaAppSecret = sinaAppSecret;
        return this;
    }

    /**
     * Another name for setSinaAppSecret; both write the same field.
     */
    public ShareBuilder setSinaSecret(String sinaAppSecret) {
        return setSinaAppSecret(sinaAppSecret);
    }

    public ShareBuilder setWxMiniProgramId(String wxMiniProgramId) {
        this.wxMiniProgramId = wxMiniProgramId;
        return this;
    }

    /**
     * Another name for setWxMiniProgramId; both write the same field.
     */
    public ShareBuilder setMiniProgramId(String wxMiniProgramId) {
        return setWxMiniProgramId(wxMiniProgramId);
    }

    /** Opens the bridge to the page (when there is one). */
    public void init() {
        // No handler runs until this has been called with a WebView. An object added this way
        // becomes visible to page scripts from the next page load, so init belongs before the page
        // is loaded.
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new JsEntry(), JS_OBJECT);
        }
    }

    // ---- calls of the page ----

    private <T> ShareBuilder on(String name, Class<T> type, Handler<T> handler) {
        // Passing null clears the name; after that, dispatch logs the call and drops it.
        if (handler == null) {
            handlers.remove(name);
        } else {
            handlers.put(name, new Entry<>(type, handler));
        }
        return this;
    }

    /** The page's entry into the app. */
    private final class JsEntry {
        /**
         * Without this annotation the method is not visible to page scripts on current Android
         * versions.
         */
        @JavascriptInterface
        public void call(String name, String data, String callbackName) {
            // The arguments are captured as they arrive; parsing waits until the main thread runs
            // dispatch.
            mainHandler.post(() -> dispatch(name, data, callbackName));
        }
    }

    /**
     * An unknown name is logged and dropped, so the page's callback is never called and the page
     * gets no answer.
     */
    private void dispatch(String name, String data, String callbackName) {
        Entry<?> entry = handlers.get(name);
        if (entry == null) {
            Logger.i("ShareBuilder | no handler for " + name);
            return;
        }
        deliver(entry, data, callbackName);
    }

    /**
     * The value depends on the registered type. CallBackFunction gets a function bound to
     * callbackName and ignores data. String and Object get the raw text, and Boolean gets true for
     * "1" or "true" in any case. Any other type is parsed as JSON by Gson.
     */
    private <T> void deliver(Entry<T> entry, String data, String callbackName) {
        T value;
        if (entry.type == CallBackFunction.class) {
            // The cast cannot fail, since the type is CallBackFunction itself.
            value = entry.type.cast(answer(callbackName));
        } else if (entry.type == String.class || entry.type == Object.class) {
            // A null data becomes "", so text handlers never see null.
            value = entry.type.cast(data == null ? "" : data);
        } else if (entry.type == Boolean.class) {
            // For example, "1", "true" and "TRUE" give true, while "0", "yes", "" and null give
            // false.
            value = entry.type.cast("1".equals(data) || "true".equalsIgnoreCase(data));
        } else {
            try {
                // Empty or null data gives a null value instead of a parse, and the handler is
                // still called with null.
                value = TextUtils.isEmpty(data) ? null : new Gson().fromJson(data, entry.type);
            } catch (JsonParseException e) {
                Logger.i("ShareBuilder | unreadable data for " + entry.type.getSimpleName());
                // On unreadable JSON the handler is not called, and the page gets no answer.
                return;
            }
            // A function is made for every parsed call, but only the model types below keep it.
            CallBackFunction function = answer(callbackName);
            // Only these five models take the function. A null value or any other model, such as
            // DownloadInfoModel or ShareInfoModel, drops it, so those calls cannot answer the page
            // through it.
            if (value instanceof CircleAlbumCountModel) {
                ((CircleAlbumCountModel) value).setFunction(function);
            } else if (value instanceof PayCallbackModel) {
                ((PayCallbackModel) value).setCallBackFunction(function);
            } else if (value instanceof AliVerifyInfoModel) {
                ((AliVerifyInfoModel) value).setCallBackFunction(function);
            } else if (value instanceof RewardAdModel) {
                ((RewardAdModel) value).setCallBackFunction(function);
            } else if (value instanceof TogglePostCircleModel) {
                ((TogglePostCircleModel) value).setCallBackFunction(function);
            }
        }
        // Runs on the main thread inside the posted task; an exception thrown by the handler is
        // not caught here.
        entry.handler.handle(value);
    }

    /** A callback whose answer goes to the page function of the name. */
    private CallBackFunction answer(String callbackName) {
        // Each call to onCallBack runs the page function again, so a handler that answers twice
        // reaches the page twice.
        return new CallBackFunction() {
            public void onCallBack(String data) {
                callPage(callbackName, data);
            }
        };
    }

    /** Calls the page function of the name, when the page has one, with the text. */
    private void callPage(String function, String data) {
        // The name must be a dotted path of script identifiers: "cb" and "bridge.done" pass, while
        // "cb()" and "a-b" fail and nothing is run. The check matters because the name is pasted
        // into the script text.
        if (webView == null || TextUtils.isEmpty(function)
                || !function.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
            return;
        }
        // Gson writes the text as a quoted, escaped string literal, so {"a":1} becomes "{\"a\":1}"
        // and the page receives a string to parse. With null data the function is called with no
        // argument.
        String argument = data == null ? "" : new Gson().toJson(data);
        // For "onRefresh" with no data, the script is window.onRefresh && window.onRefresh(),
        // which does nothing when the page defines no such function.
        String script = "window." + function + " && window." + function + "(" + argument + ")";
        // evaluateJavascript must run on the main thread, and callPage can be reached from a
        // handler's callback on any thread.
        mainHandler.post(() -> webView.evaluateJavascript(script, null));
    }

    /**
     * The answer is built once, at registration, so every later call returns that same snapshot.
     */
    private void answerWith(String name, JsonObject answer) {
        on(name, CallBackFunction.class, function -> function.onCallBack(answer.toString()));
    }

    // ---- events of the app, told to the page ----

    public void onRefresh() {
        // Each event passes no data, so the page function is called with no argument.
        callPage("onRefresh", null);
    }

    public void onLoadMore() {
        callPage("onLoadMore", null);
    }

    public void onPageBack() {
        callPage("onPageBack", null);
    }

    public void onPageResult() {
        callPage("onPageResult", null);
    }

    public void onMenuClosed() {
        callPage("onMenuClosed", null);
    }

    public void onReport() {
        callPage("onReport", null);
    }

    public void onPostCircle() {
        callPage("onPostCircle", null);
    }

    public void onClickPostCircle() {
        // Calls the same page function as onPostCircle.
        onPostCircle();
    }

    // ---- what the app answers by itself ----

    /** "appInfo": the app's name and version. */
    public void registerAppInfo() {
        // Read once at registration; with a null activity both fields are "".
        JsonObject info = new JsonObject();
        info.addProperty("appName", activity == null ? "" : CommonUtil.getAppName(activity));
        info.addProperty("versionName", activity == null ? "" : CommonUtil.getVersionName(activity));
        answerWith("appInfo", info);
    }

    /** "appVersion": the app's version. */
    public void registerAppVersion() {
        JsonObject info = new JsonObject();
        info.addProperty("versionName", activity == null ? "" : CommonUtil.getVersionName(activity));
        answerWith("appVersion", info);
    }

    /** "userInfo": the signed-in user's id ("" when signed out). */
    public void registerUserInfo() {
        // Unlike appInfo, the id is read on each call, so a sign-in or sign-out after registration
        // shows in the next answer.
        on("userInfo", CallBackFunction.class, function -> {
            JsonObject info = new JsonObject();
            info.addProperty("userId", activity == null ? "" : UserManager.getCurrentUserId(activity));
            function.onCallBack(info.toString());
        });
    }

    /** "deviceInfo": the device's model and Android version. */
    public void registerDeviceInfo() {
        // These values do not change while the app runs, so building the answer once is enough.
        JsonObject info = new JsonObject();
        info.addProperty("system", "android");
        info.addProperty("model", Build.MODEL);
        info.addProperty("version", Build.VERSION.RELEASE);
        answerWith("deviceInfo", info);
    }

    /** "clipboard": puts the text on the clipboard. */
    public void registerClipboard() {
        // When no data was sent, the page's text arrives as "", and that "" is copied too.
        on("clipboard", String.class, text -> CommonUtil.copyToClipboard(activity, text));
    }

    /** "closeWindow": closes the screen. */
    public void registerCloseWindow() {
        // The data is ignored; any call closes the screen.
        on("closeWindow", String.class, value -> {
            if (activity != null) {
                activity.finish();
            }
        });
    }

    /** "locationCache": the last known location and city. */
    public void registerLocationCache() {
        // Read on each call, so the page sees the location stored at call time; with no activity
        // each field is "".
        on("locationCache", CallBackFunction.class, function -> {
            JsonObject info = new JsonObject();
            info.addProperty("lat", activity == null ? "" : LocationPrefs.getLatitude(activity));
            info.addProperty("lng", activity == null ? "" : LocationPrefs.getLongitude(activity));
            info.addProperty("city", activity == null ? "" : LocationPrefs.getCity(activity));
            function.onCallBack(info.toString());
        });
    }

    /** "networkState": whether the device is online. */
    public void registerNetworkState() {
        on("networkState", CallBackFunction.class, function -> {
            JsonObject info = new JsonObject();
            // false when there is no activity.
            info.addProperty("connected", activity != null && CommonUtil.isNetworkAvailable(activity));
            function.onCallBack(info.toString());
        });
    }

    /** "webTitle": shows the text as the screen's title. */
    public void registerWebTitle() {
        on("webTitle", String.class, title -> {
            if (activity != null) {
                // The page's text becomes the title; it is "" when the call carries no data.
                activity.setTitle(title);
            }
        });
    }

    /** "pageReload": loads the page again. */
    public void registerPageReload() {
        // The data is ignored; any call reloads the current page.
        on("pageReload", String.class, value -> {
            if (webView != null) {
                webView.reload();
            }
        });
    }

    /** "cache": the answer carries the app's cache size in bytes. */
    public void registerCache() {
        on("cache", CallBackFunction.class, function -> {
            JsonObject info = new JsonObject();
            // Summed on each call by walking the whole cache folder; 0 when there is no activity.
            info.addProperty("size", activity == null ? 0 : folderSize(activity.getCacheDir()));
            function.onCallBack(info.toString());
        });
    }

    /**
     * Adds file lengths depth first; a null folder, or one whose listFiles returns null, adds 0.
     * For example, a cache with a.bin of 100 bytes and a folder d holding b.bin of 50 bytes gives
     * 150.
     */
    private static long folderSize(java.io.File folder) {
        long size = 0;
        java.io.File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (java.io.File file : files) {
                size += file.isDirectory() ? folderSize(file) : file.length();
            }
        }
        return size;
    }

    /** "statusBar": the answer carries the status bar height in pixels. */
    public void registerStatusBar() {
        on("statusBar", CallBackFunction.class, function -> {
            // getIdentifier returns 0 when the system has no such dimension, and the ternary gives
            // 0 without an activity, so the check below also covers a null activity.
            int id = activity == null ? 0 : activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            JsonObject info = new JsonObject();
            // A height of 0 means no value could be found.
            info.addProperty("height", id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id));
            function.onCallBack(info.toString());
        });
    }

    /** "swipeBack": the page going back, as the back key does. */
    public void registerSwipeBack() {
        on("swipeBack", String.class, value -> {
            // Steps back through the page's history first; only when there is none does it go back
            // as the back key would, which may close the screen.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    // ---- the same, by group ----

    public void registerAppInfoHandlers() {
        // The group methods only call the single register methods; calling one twice replaces the
        // entries for the same names.
        registerAppInfo();
        registerAppVersion();
    }

    public void registerUserHandlers() {
        registerUserInfo();
    }

    public void registerDeviceHandlers() {
        registerDeviceInfo();
        registerNetworkState();
    }

    public void registerSystemHandlers() {
        registerClipboard();
        registerCloseWindow();
        registerStatusBar();
    }

    public void registerLocationHandlers() {
        registerLocationCache();
    }

    public void registerPageHandlers() {
        registerWebTitle();
        registerPageReload();
        registerSwipeBack();
    }

    public void registerConfigHandlers() {
        registerCache();
    }

    /** Sign-in calls go to the sign-in handlers set on this builder. */
    public void registerLoginHandlers() {
    }

    /** Album calls go to the album handler set on this builder. */
    public void registerAlbumHandlers() {
    }

    /** Share calls go to the share handlers set on this builder. */
    public void registerShareHandlers() {
    }

    /** Circle calls go to the circle handlers set on this builder. */
    public void registerCircleHandlers() {
    }

    /** City calls go to the city handler set on this builder. */
    public void registerCityHandlers() {
    }

    /** Media calls go to the recording handlers set on this builder. */
    public void registerMediaHandlers() {
    }

    // ---- handlers of the page's calls ----

    public ShareBuilder setOnAliPay(Handler<CallBackFunction> handler) {
        // aliPay, like many names below, has two setters that write one entry. The handler gets a
        // fresh CallBackFunction and no page data.
        return on("aliPay", CallBackFunction.class, handler);
    }

    public ShareBuilder setOnAliPayListener(Handler<CallBackFunction> handler) {
        return on("aliPay", CallBackFunction.class, handler);
    }

    public ShareBuilder setOnBack(Handler<String> handler) {
        return on("back", String.class, handler);
    }

    public ShareBuilder setOnBackModuleListener(Handler<String> handler) {
        return on("backModule", String.class, handler);
    }

    public ShareBuilder setOnCheckLoginListener(Handler<String> handler) {
        return on("checkLogin", String.class, handler);
    }

    public ShareBuilder setOnCheckUpdate(Handler<String> handler) {
        return on("checkUpdate", String.class, handler);
    }

    public ShareBuilder setOnCheckUpdateListener(Handler<String> handler) {
        return on("checkUpdate", String.class, handler);
    }

    /**
     * deliver attaches the callback function to the chooseAlbum model, so the handler answers
     * through the model.
     */
    public ShareBuilder setOnChooseAlbum(Handler<CircleAlbumCountModel> handler) {
        return on("chooseAlbum", CircleAlbumCountModel.class, handler);
    }

    public ShareBuilder setOnChooseAlbumListener(Handler<CircleAlbumCountModel> handler) {
        return on("chooseAlbum", CircleAlbumCountModel.class, handler);
    }

    public ShareBuilder setOnCircleDynamic(Handler<CallBackFunction> handler) {
        return on("circleDynamic", CallBackFunction.class, handler);
    }

    public ShareBuilder setOnClearHintListener(Handler<String> handler) {
        return on("clearHint", String.class, handler);
    }

    /**
     * close gets true only for "1" or "true".
     */
    public ShareBuilder setOnCloseListener(Handler<Boolean> handler) {
        return on("close", Boolean.class, handler);
    }

    public ShareBuilder setOnDirectMenuListener(Handler<String> handler) {
        return on("directMenu", String.class, handler);
    }

    /**
     * The download model gets no callback function, so this call has no way to answer the page.
     */
    public ShareBuilder setOnDownload(Handler<DownloadInfoModel> handler) {
        return on("download", DownloadInfoModel.class, handler);
    }

    public ShareBuilder setOnDownloadListener(Handler<DownloadInfoModel> handler) {
        return on("download", DownloadInfoModel.class, handler);
    }

    /**
     * "geocoder" and "getGeocoder" are separate names with separate entries, so each setter serves
     * its own page call.
     */
    public ShareBuilder setOnGeocoderListener(Handler<CallBackFunction> handler) {
        return on("geocoder", CallBackFunction.class, handler);
    }

    public ShareBuilder setOnGetGeocoder(Handler<CallBackFunction> handler) {
        return on("getGeocoder", CallBackFunction.class, handler);
    }

    public ShareBuilder setOnGoBack(Handler<Boolean> handler) {
        return on("goBack", Boolean.class, handler);
    }

    public ShareBuilder setOnHideMenuListener(Handler<String> handler) {
        return on("hideMenu", String.class, handler);
    }

    public ShareBuilder setOnHideTitleBarMenu(Handler<String> handler) {
        return on("hideTitleBarMenu", String.class, handler);
    }

    public ShareBuilder setOnInvokeCircleDynamicListener(Handler<CallBackFunction> handler) {
        return on("invokeCircleDynamic", CallBackFunction.class, handler);
    }

    public ShareBuilder setOnLiveRecord(Handler<LiveInfoModel> handler) {
        return on("liveRecord", LiveInfoModel.class, handler);
    }

    public ShareBuilder setOnLoginSuccess(Handler<Boolean> handler) {
        return on("loginSuccess", Boolean.class, handler);
    }

    public ShareBuilder setOnLoginSuccessListener(Handler<Boolean> handler) {
        return on("loginSuccess", Boolean.class, handler);
    }

    public ShareBuilder setOnNavigationMap(Handler<MapDataModel> handler) {
        return on("navigationMap", MapDataModel.class, handler);
    }

    public ShareBuilder setOnOneKeyLogin(Handler<String> handler) {
        return on("oneKeyLogin", String.class, handler);
    }

    public ShareBuilder setOnOneKeyLoginListener(Handler<String> handler) {
        return on("oneKeyLogin", String.class, handler);
    }

    public ShareBuilder setOnOpenLiveListener(Handler<LiveInfoModel> handler) {
        return on("openLive", LiveInfoModel.class, handler);
    }

    public ShareBuilder setOnOpenMapListener(Handler<MapDataModel> handler) {
        return on("openMap", MapDataModel.class, handler);
    }

    public ShareBuilder setOnOpenMenu(Handler<String> handler) {
        return on("openMenu", String.class, handler);
    }

    /**
     * openShare and share below are separate names, though both are parsed into ShareInfoModel.
     */
    public ShareBuilder setOnOpenShareListener(Handler<ShareInfoModel> handler) {
        return on("openShare", ShareInfoModel.class, handler);
    }

    public ShareBuilder setOnOpenShortVideoListener(Handler<String> handler) {
        return on("openShortVideo", String.class, handler);
    }

    public ShareBuilder setOnOutCommodity(Handler<OutCommodityInfoModel> handler) {
        return on("outCommodity", OutCommodityInfoModel.class, handler);
    }

    public ShareBuilder setOnOutCommodityListener(Handler<OutCommodityInfoModel> handler) {
        return on("outCommodity", OutCommodityInfoModel.class, handler);
    }

    public ShareBuilder setOnPageConfig(Handler<PageConfigModel> handler) {
        return on("pageConfig", PageConfigModel.class, handler);
    }

    public ShareBuilder setOnPageConfigListener(Handler<PageConfigModel> handler) {
        return on("pageConfig", PageConfigModel.class, handler);
    }

    /**
     * The pay model carries the callback function set in deliver.
     */
    public ShareBuilder setOnPay(Handler<PayCallbackModel> handler) {
        return on("pay", PayCallbackModel.class, handler);
    }

    public ShareBuilder setOnPayListener(Handler<PayCallbackModel> handler) {
        return on("pay", PayCallbackModel.class, handler);
    }

    public ShareBuilder setOnPreviewImage(Handler<PreviewImageModel> handler) {
        return on("previewImage", PreviewImageModel.class, handler);
    }

    public ShareBuilder setOnPreviewImageListener(Handler<PreviewImageModel> handler) {
        return on("previewImage", PreviewImageModel.class, handler);
    }

    /**
     * A third setter for "previewImage"; the last of the three called wins.
     */
    public ShareBuilder setPreviewListener(Handler<PreviewImageModel> handler) {
        return on("previewImage", PreviewImageModel.class, handler);
    }

    public ShareBuilder setOnPrivacyCall(Handler<PrivacyCallModel> handler) {
        return on("privacyCall", PrivacyCallModel.class, handler);
    }

    public ShareBuilder setOnPrivacyCallListener(Handler<PrivacyCallModel> handler) {
        return on("privacyCall", PrivacyCallModel.class, handler);
    }

    public ShareBuilder setOnPrivateChat(Handler<PrivateChatInfoModel> handler) {
        return on("privateChat", PrivateChatInfoModel.class, handler);
    }

    public ShareBuilder setOnPrivateChatListener(Handler<PrivateChatInfoModel> handler) {
        return on("privateChat", PrivateChatInfoModel.class, handler);
    }

    /**
     * "qRCodeScan" and "qrScan" are separate names, since map keys are case sensitive.
     */
    public ShareBuilder setOnQRCodeScan(Handler<CallBackFunction> handler) {
        return on("qRCodeScan", CallBackFunction.class, handler);
    }

    public ShareBuilder setOnQrScanListener(Handler<CallBackFunction> handler) {
        return on("qrScan", CallBackFunction.class, handler);
    }

    public ShareBuilder setOnRecordAudioListener(Handler<String> handler) {
        return on("recordAudio", String.class, handler);
    }

    public ShareBuilder setOnRecordCircleVideoListener(Handler<String> handler) {
        return on("recordCircleVideo", String.class, handler);
    }

    public ShareBuilder setOnRecordRequest(Handler<String> handler) {
        return on("recordRequest", String.class, handler);
    }

    public ShareBuilder setOnRecordShortVideoListener(Handler<String> handler) {
        return on("recordShortVideo", String.class, handler);
    }

    public ShareBuilder setOnRedirect(Handler<RedirectModel> handler) {
        return on("redirect", RedirectModel.class, handler);
    }

    public ShareBuilder setOnRedirectListener(Handler<RedirectModel> handler) {
        return on("redirect", RedirectModel.class, handler);
    }

    public ShareBuilder setOnRefreshSwitch(Handler<String> handler) {
        return on("refreshSwitch", String.class, handler);
    }

    public ShareBuilder setOnRefreshSwitchListener(Handler<String> handler) {
        return on("refreshSwitch", String.class, handler);
    }

    /**
     * "refreshUserInfo" and "userInfoRefresh" are separate names with separate entries.
     */
    public ShareBuilder setOnRefreshUserInfoListener(Handler<Boolean> handler) {
        return on("refreshUserInfo", Boolean.class, handler);
    }

    public ShareBuilder setOnUserInfoRefresh(Handler<Boolean> handler) {
        return on("userInfoRefresh", Boolean.class, handler);
    }

    /**
     * The reward ad model carries the callback function set in deliver.
     */
    public ShareBuilder setOnRewardAd(Handler<RewardAdModel> handler) {
        return on("rewardAd", RewardAdModel.class, handler);
    }

    public ShareBuilder setOnRewardAdListener(Handler<RewardAdModel> handler) {
        return on("rewardAd", RewardAdModel.class, handler);
    }

    public ShareBuilder setOnSavePoster(Handler<ImageDataModel> handler) {
        return on("savePoster", ImageDataModel.class, handler);
    }

    public ShareBuilder setOnSavePosterListener(Handler<ImageDataModel> handler) {
        return on("savePoster", ImageDataModel.class, handler);
    }

    public ShareBuilder setOnSelectCity(Handler<String> handler) {
        return on("selectCity", String.class, handler);
    }

    public ShareBuilder setOnSelectCityListener(Handler<String> handler) {
        return on("selectCity", String.class, handler);
    }

    public ShareBuilder setOnShare(Handler<ShareInfoModel> handler) {
        return on("share", ShareInfoModel.class, handler);
    }

    public ShareBuilder setOnShareListener(Handler<ShareInfoModel> handler) {
        return on("share", ShareInfoModel.class, handler);
    }

    public ShareBuilder setOnSharePlatform(Handler<ShareInfoModel> handler) {
        return on("sharePlatform", ShareInfoModel.class, handler);
    }

    public ShareBuilder setOnShortVideo(Handler<String> handler) {
        return on("shortVideo", String.class, handler);
    }

    public ShareBuilder setOnShortVideoRecord(Handler<String> handler) {
        return on("shortVideoRecord", String.class, handler);
    }

    public ShareBuilder setOnShortVideoRecordWithAudio(Handler<String> handler) {
        return on("shortVideoRecordWithAudio", String.class, handler);
    }

    public ShareBuilder setOnShowBindHint(Handler<String> handler) {
        return on("showBindHint", String.class, handler);
    }

    public ShareBuilder setOnShowCallbackHintListener(Handler<String> handler) {
        return on("showCallbackHint", String.class, handler);
    }

    public ShareBuilder setOnShowEmptyHint(Handler<String> handler) {
        return on("showEmptyHint", String.class, handler);
    }

    public ShareBuilder setOnShowLiveHintListener(Handler<String> handler) {
        return on("showLiveHint", String.class, handler);
    }

    public ShareBuilder setOnShowLoginHint(Handler<String> handler) {
        return on("showLoginHint", String.class, handler);
    }

    public ShareBuilder setOnShowLoginHintListener(Handler<String> handler) {
        return on("showLoginHint", String.class, handler);
    }

    public ShareBuilder setOnShowPhoneHintListener(Handler<String> handler) {
        return on("showPhoneHint", String.class, handler);
    }

    public ShareBuilder setOnShowRegisterHint(Handler<String> handler) {
        return on("showRegisterHint", String.class, handler);
    }

    public ShareBuilder setOnShowVerifyHint(Handler<String> handler) {
        return on("showVerifyHint", String.class, handler);
    }

    public ShareBuilder setOnTiebaPublish(Handler<String> handler) {
        return on("tiebaPublish", String.class, handler);
    }

    /**
     * With type Object the handler gets the raw text, or "" when no data was sent.
     */
    public ShareBuilder setOnToggleMenu(Handler<Object> handler) {
        return on("toggleMenu", Object.class, handler);
    }

    public ShareBuilder setOnToggleMenuListener(Handler<Object> handler) {
        return on("toggleMenu", Object.class, handler);
    }

    /**
     * The toggle model carries the callback function set in deliver.
     */
    public ShareBuilder setOnTogglePostCircle(Handler<TogglePostCircleModel> handler) {
        return on("togglePostCircle", TogglePostCircleModel.class, handler);
    }

    public ShareBuilder setOnTogglePostCircleListener(Handler<TogglePostCircleModel> handler) {
        return on("togglePostCircle", TogglePostCircleModel.class, handler);
    }

    public ShareBuilder setOnWechatPay(Handler<CallBackFunction> handler) {
        return on("wechatPay", CallBackFunction.class, handler);
    }

    public ShareBuilder setOnWechatPayListener(Handler<CallBackFunction> handler) {
        return on("wechatPay", CallBackFunction.class, handler);
    }

    /**
     * The verify info model carries the callback function set in deliver.
     */
    public ShareBuilder setVerifyInfoCallback(Handler<AliVerifyInfoModel> handler) {
        return on("verifyInfo", AliVerifyInfoModel.class, handler);
    }

    /**
     * The handler gets true only for "1" or "true" in any case.
     */
    public ShareBuilder setVerifyResultCallback(Handler<Boolean> handler) {
        return on("verifyResult", Boolean.class, handler);
    }
}
