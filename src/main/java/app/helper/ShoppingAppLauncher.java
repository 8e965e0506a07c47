/*
 * Opens a product in its shopping app by building a deep-link URI from the product URL and firing
 * an ACTION_VIEW intent. openCommodity picks the builder from the platform string "taobao", "jd"
 * or "pdd". Each builder first asks the package manager whether any activity can take the intent.
 * If none can, "jd" and "pdd" pass the WeChat app id, the mini-program id and the path to
 * AppDownloadHelper, while "taobao" opens the original URL in LoadActivity.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import cn.calsaza.business.model.OutCommodityInfoModel;
import cn.calsaza.uikit.ui.LoadActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import config.AppConfig;

import app.launch.AppDownloadHelper;

public class ShoppingAppLauncher {

    /**
     * True when at least one activity matches. A null context counts as unresolvable, which sends
     * callers to their fallback.
     */
    private static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        return list != null && !list.isEmpty();
    }

    /**
     * Reads one query parameter of the URL; Uri returns null when that parameter is absent.
     */
    public static String getQueryParameter2(String urlparam, String keyname) {
        return Uri.parse(urlparam).getQueryParameter(keyname);
    }

    public static void openJdApp(Activity activity, String url, String jdWeChatMiniProgramPath, String miniProgramGhId) {
        try {
            // The target URL is placed in a JSON payload, and the whole payload is then
            // URL-encoded as the params value. Every Java platform supports UTF-8, so the catch
            // branch is not expected to run.
            String jdUrl = "openapp.jdmobile://virtual?params=" + URLEncoder
                    .encode("{\"category\":\"jump\",\"des\":\"union\",\"sourceValue\":\"babel-act\",\"sourceType\":\"babel\",\"url\":\"" + url + "\",\"M_sourceFrom\":\"h5auto\",\"msf_type\":\"auto\"}", "utf-8");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(jdUrl));

            // NEW_TASK makes the external app start in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (canResolveIntent(activity, intent)) {
                activity.startActivity(intent);
            } else {
                new AppDownloadHelper().open(activity, AppConfig.getInstance().getWxAppId(),
                        miniProgramGhId, jdWeChatMiniProgramPath);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void openCommodity(Activity activity, OutCommodityInfoModel data) {
        if (activity == null || data == null) {
            return;
        }

        String platform = data.getPlatform();
        if (TextUtils.isEmpty(platform)) {
            return;
        }

        String url = data.getUrl();
        String path = data.getPath();
        String miniProgramGhId = data.getMiniProgramGhId();

        // An unrecognized platform matches no case, and nothing opens.
        switch (platform) {
            case "taobao":
                openTaobaoApp(activity, url, path);
                break;
            case "jd":
                openJdApp(activity, url, path, miniProgramGhId);
                break;
            case "pdd":
                openPddApp(activity, url, path, miniProgramGhId);
                break;
        }
    }

    private static void openPddApp(Activity activity, String url, String pddWeChatMiniProgramPath, String miniProgramGhId) {
        try {
            String pddUrl;
            // With a goods_id, the intent goes straight to the goods page. Without one, the whole
            // URL is URL-encoded and passed as the h5Url value.
            String goodsId = getQueryParameter2(url, "goods_id");
            if (TextUtils.isEmpty(goodsId)) {
                pddUrl = "pddopen://?h5Url=" + URLEncoder.encode(url, "utf-8");
            } else {
                pddUrl = "pinduoduo://com.xunmeng.pinduoduo/goods.html?goods_id=" + goodsId;
            }

            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(pddUrl));

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (canResolveIntent(activity, intent)) {
                activity.startActivity(intent);
            } else {
                new AppDownloadHelper().open(activity, AppConfig.getInstance().getWxAppId(),
                        miniProgramGhId, pddWeChatMiniProgramPath);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static void openTaobaoApp(Activity activity, String url, String path) {
        String id = getQueryParameter2(url, "id");

        String taobaoUrl;
        if (TextUtils.isEmpty(id)) {
            String replace = url.replace("https://", "").replace("http://", "");
            taobaoUrl = "taobao://" + replace;
        } else {
            taobaoUrl = "taobao://item.taobao.com/item.htm?id=" + id;
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(taobaoUrl));

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (canResolveIntent(activity, intent)) {
            activity.startActivity(intent);
        } else {
            LoadActivity.open(activity, url);
        }
    }
}
