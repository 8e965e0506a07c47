/*
 * Wraps the Baidu map SDK's startup calls: init starts the SDK with the application context, and
 * setAgreePrivacy passes the user's privacy choice to both the location client and the map SDK. A
 * null context makes either method return without doing anything.
 */
package cn.calsaza.uikit.baidumap;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;

/**
 * 百度地图初始化管理
 */

public class BaiduMapInit {

    /**
     * 初始化百度地图
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // 在适当的地方初始化SDK
        SDKInitializer.initialize(context.getApplicationContext());
    }

    /**
     * 是否同意隐私政策
     *
     * @param context       上下文
     * @param isAgreePolicy 是否同意
     */
    public static void setAgreePrivacy(Context context, boolean isAgreePolicy) {
        if (context == null) {
            return;
        }
        LocationClient.setAgreePrivacy(isAgreePolicy);
        SDKInitializer.setAgreePrivacy(context.getApplicationContext(), isAgreePolicy);
    }
}
