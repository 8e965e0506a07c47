package cn.calsaza;

import android.content.Context;

import config.AppConfig;

/**
 * The app's identity towards outside services, read from the app's settings.
 */
public final class AppInfo {

    private AppInfo() {
    }

    /**
     * The WeChat app id the WeChat entry pages register with.
     */
    public static String getWeChatAppId(Context context) {
        return AppConfig.getInstance().getWxAppId();
    }
}
