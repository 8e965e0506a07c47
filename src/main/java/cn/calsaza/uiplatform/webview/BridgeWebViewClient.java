package cn.calsaza.uiplatform.webview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import app.util.AppInfoUtils;
import cn.calsaza.business.model.AppConfigModel;
import site.SiteHost;

/**
 * Routes the navigations of an in-app page. A tel: or sms: link goes to the call or message
 * hook, a link to another app opens that app, a link the user tapped opens a new page (while
 * {@link #canLoadNewPage()}), other links load in place. While the page is being left
 * ({@link #isLimitLoadInCurrentPage()}) no navigation is followed. Links may carry commands as
 * query parameters: "currentPageOpen" (open in this page) and "hideAppMenu" (hide the title
 * bar's menu).
 *
 * <p>The static checks tell the kinds of site links the app handles natively.
 */
public class BridgeWebViewClient extends WebViewClient {

    protected final BridgeWebView webView;
    private boolean canLoadNewPage;
    private boolean limitLoadInCurrentPage;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    /** Whether the next link opens a new page (set while the user taps the page). */
    public boolean canLoadNewPage() {
        return canLoadNewPage;
    }

    public void setCanLoadNewPage(boolean canLoadNewPage) {
        this.canLoadNewPage = canLoadNewPage;
    }

    /** Whether navigations are held, so that the page stays as it is while it is left. */
    public boolean isLimitLoadInCurrentPage() {
        return limitLoadInCurrentPage;
    }

    public void setLimitLoadInCurrentPage(boolean limit) {
        this.limitLoadInCurrentPage = limit;
    }

    /**
     * True when the navigation to url is taken away from the page: here while navigations are
     * held. The pages narrow it further.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return limitLoadInCurrentPage;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return route(view, url);
    }

    /**
     * Sends url where it belongs; false lets the page load it in place.
     */
    protected boolean route(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        if (isTel(url)) {
            onCallPhone("", url.substring("tel:".length()));
            return true;
        }
        if ("sms".equals(scheme) || "smsto".equals(scheme)) {
            String number = uri.getSchemeSpecificPart();
            int query = number.indexOf('?');
            String body = query >= 0 ? Uri.parse("sms://?" + number.substring(query + 1)).getQueryParameter("body") : "";
            onSendMsg(query >= 0 ? number.substring(0, query) : number, body);
            return true;
        }
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            // A link to another app (weixin://, alipays://, ...): opened when that app is there.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        if (!uri.isOpaque() && uri.getQueryParameter("hideAppMenu") != null) {
            hideTitleBarMenu();
        }
        if (!uri.isOpaque() && uri.getQueryParameter("currentPageOpen") != null) {
            onCurrentPageOpen(url);
            return true;
        }
        if (isNeedToLogin(view.getContext(), url)) {
            onOpenNativeLogin();
            return true;
        }
        if (canLoadNewPage) {
            canLoadNewPage = false;
            onNewPage(url);
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            onPageError(request.getUrl().toString());
        }
    }

    // ---- hooks the pages fill in ----

    /** The page asked to hide the title bar's menu. */
    public void hideTitleBarMenu() {
    }

    /** A tel: link: name (may be empty) and phone number. */
    public void onCallPhone(String name, String phone) {
    }

    /** An sms: link: phone number and message text. */
    public void onSendMsg(String phone, String content) {
    }

    /** The page asked to be closed. */
    public void onClosePage() {
    }

    /** A link to open in this page. */
    public void onCurrentPageOpen(String url) {
    }

    /** A link to open in a new page. */
    public void onNewPage(String url) {
    }

    /** The page asked for the one-key sign-in. */
    public void onOneKeyLogin(String value) {
    }

    /** A link to the site's sign-in page: the native sign-in opens instead. */
    public void onOpenNativeLogin() {
    }

    /** The main page failed to load. */
    public void onPageError(String url) {
    }

    /** The page asked for the city picker. */
    public void onSelectCity() {
    }

    /** The page asked to be drawn under the status bar (true) or below it. */
    public void pageImmersive(boolean immersive) {
    }

    /** The page asked to show or hide the title bar. */
    public void showTitleBar(boolean show) {
    }

    // ---- downloads ----

    /**
     * Downloads url into the public Downloads folder as fileName through the system download
     * manager, which shows its progress.
     */
    public void downloadBySystem(Context context, String url, String fileName) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                TextUtils.isEmpty(fileName) ? Uri.parse(url).getLastPathSegment() : fileName);
        manager.enqueue(request);
    }

    // ---- kinds of links ----

    public static boolean isTel(String url) {
        return url != null && url.toLowerCase(Locale.ROOT).startsWith("tel:");
    }

    /** A PDF file, shown in the app's PDF viewer. */
    public static boolean isShowPdf(Context context, String url) {
        String path = path(url);
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".pdf");
    }

    /** The site's sign-in page ("login.html"). */
    public static boolean isNeedToLogin(Context context, String url) {
        String path = path(url);
        return path != null && path.toLowerCase(Locale.ROOT).endsWith("/login.html");
    }

    /** A WeChat customer service link (work.weixin.qq.com/kfid/...). */
    public static boolean isWXCustomerServiceUrl(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        return uri != null && "work.weixin.qq.com".equalsIgnoreCase(uri.getHost())
                && uri.getPath() != null && uri.getPath().startsWith("/kfid");
    }

    /** Opens the WeChat customer service link (in WeChat, or a browser). */
    public static void toWXCustomerService(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The member centre's home page (the config's user index, else the site's "/u"). */
    public static boolean isUserIndex(Context context, String url) {
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        String index = config == null || TextUtils.isEmpty(config.getUserIndex())
                ? SiteHost.getInstance().getBaseUrl() + "/u" : config.getUserIndex();
        return samePage(url, index);
    }

    /** The business centre's home page (the config's business index). */
    public static boolean isBusinessIndex(Context context, String url) {
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        return config != null && !TextUtils.isEmpty(config.getBusinessIndex())
                && samePage(url, config.getBusinessIndex());
    }

    /** The member centre's home page of a site whose member centre is built with the DIY editor. */
    public static boolean isDiyMine(Context context, String url) {
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        return config != null && config.isTurnOnUserCenterDiy() && isUserIndex(context, url);
    }

    /** The business centre's home page of a site whose business centre is built with the DIY editor. */
    public static boolean isDiyBusinessMine(Context context, String url) {
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        return config != null && config.isTurnOnBusinessCenterDiy() && isBusinessIndex(context, url);
    }

    /** The DIY editor's preview of the home page (link parameter appPreview=home). */
    public static boolean isPreviewCustomHome(Context context, String url) {
        return "home".equals(query(url, "appPreview"));
    }

    /** The DIY editor's preview of the member centre (appPreview=mine). */
    public static boolean isPreviewDiyMine(Context context, String url) {
        return "mine".equals(query(url, "appPreview"));
    }

    /** The DIY editor's preview of the business centre (appPreview=businessMine). */
    public static boolean isPreviewDiyBusinessMine(Context context, String url) {
        return "businessMine".equals(query(url, "appPreview"));
    }

    /** The forum's publish page (".../tieba/fabu.html"). */
    public static boolean isTiebaFabuUrl(String url) {
        String path = path(url);
        return path != null && path.toLowerCase(Locale.ROOT).endsWith("/tieba/fabu.html");
    }

    private static String path(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getPath();
    }

    private static String query(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.isOpaque() ? null : uri.getQueryParameter(name);
    }

    /** Same scheme-less address, ignoring the query and a trailing slash. */
    private static boolean samePage(String url, String page) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(page)) {
            return false;
        }
        return strip(url).equalsIgnoreCase(strip(page));
    }

    private static String strip(String url) {
        String value = url;
        int query = value.indexOf('?');
        if (query >= 0) {
            value = value.substring(0, query);
        }
        int fragment = value.indexOf('#');
        if (fragment >= 0) {
            value = value.substring(0, fragment);
        }
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        int scheme = value.indexOf("://");
        return scheme >= 0 ? value.substring(scheme + 3) : value;
    }
}
