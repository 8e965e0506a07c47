/*
 * Starts the app's third-party services in a fixed order. It marks privacy as shown, initializes
 * Umeng and reports policy consent, and registers Alibaba cloud push and the phone-vendor push
 * channels. It then starts the Baidu map wrapper, the Qupai HTTP client and, when configured, ads.
 * Cloud push registration reports back asynchronously: on success it turns the push channel on or
 * off to match the user's setting, broadcasts the device id through EventBus and stores it. bind
 * links that channel to the signed-in user and is called separately from init.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;

import ads.BaiduMapReflector;
import ads.AdLoader;

import app.util.AppInfoUtils;
import app.util.UserManager;

import provider.UserIdentifier;

import cn.calsaza.function.util.Logger;
import cn.calsaza.uikit.common.event.EventOnGetPushToken;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.umeng.commonsdk.UMConfigure;

import config.AppConfig;

import org.greenrobot.eventbus.EventBus;

public class PushInitializer {

    public static void init(Context context) {
        if (context == null) {
            return;
        }

        // Set first, before any SDK starts; the Baidu map consent below is read back through
        // AppInfoUtils.isPrivacyShown.
        AppInfoUtils.setShowPrivacy(context.getApplicationContext(), true);

        // 友盟
        UMConfigure.init(context.getApplicationContext(), AppConfig.getInstance().getUmengAppKey(),
                "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // Reports the user's policy consent to Umeng as granted, right after its init.
        UMConfigure.submitPolicyGrantResult(context, true);

        registerCloudPush(context.getApplicationContext());

        registerVendorPush(context.getApplicationContext());

        // Consent is handed to the map wrapper before initBaiduMap runs.
        BaiduMapReflector.setPrivacyAgreed(context.getApplicationContext(), AppInfoUtils.isPrivacyShown(context));

        BaiduMapReflector.initBaiduMap(context.getApplicationContext());

        QupaiHttpFinal.getInstance().initOkHttpFinal();

        // Ads start only when they are not disabled and an ad app id is set; an empty or null id
        // skips them.
        if (!AppConfig.getInstance().isAdDisabled() && !TextUtils.isEmpty(AppConfig.getInstance().getAdAppId())) {
            AdLoader.initAd(context, AppConfig.getInstance().getAdAppId());
        }
    }

    /** Binds the push channel to the signed-in user, so the user's pushes reach this device. */
    public static void bind(Context context) {
        new UserIdentifier().setUserId(UserManager.getUserId(context));
    }

    private static void togglePushChannel(final Context context, final CloudPushService pushService) {
        // Follows the user's stored push setting each time registration succeeds. Both outcomes
        // are only logged, and nothing is retried.
        if (UserManager.isPushEnabled(context)) {
            pushService.turnOnPushChannel(new CommonCallback() {

                @Override
                public void onSuccess(String response) {
                    Logger.i("aliyun turnOnPushChannel success");
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Logger.i("aliyun turnOnPushChannel failed");
                }
            });
        } else {
            pushService.turnOffPushChannel(new CommonCallback() {

                @Override
                public void onSuccess(String response) {
                    Logger.i("aliyun push turnOffPushChannel success");
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Logger.i("aliyun push turnOffPushChannel error: " + errorCode);
                }
            });
        }
    }

    private static void registerCloudPush(final Context context) {
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(context, new CommonCallback() {

            @Override
            public void onSuccess(String response) {
                // After a successful registration, the device id is logged, sent to listeners
                // through EventOnGetPushToken and saved as the device's unique value.
                Logger.i(" cloud init cloudchannel success, deviceId=" + pushService.getDeviceId());

                togglePushChannel(context, pushService);

                EventBus.getDefault().post(new EventOnGetPushToken(pushService.getDeviceId()));
                AppInfoUtils.setDeviceUniqueValue(context, pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failed registration is only logged: no event is posted and no device id is
                // stored.
                Logger.i(" cloud init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    private static void registerVendorPush(Context applicationContext) {
        // Each vendor registration takes its own credentials from AppConfig. The Huawei one is
        // given the Application held by AppConfig instead of this context, and the vivo one takes
        // no keys.
        AppConfig appConfig = AppConfig.getInstance();
        // 小米
        MiPushRegister.register(applicationContext, appConfig.getMiPushAppId(), appConfig.getMiPushAppKey());
        // 华为
        HuaWeiRegister.register(appConfig.getApplication());
        // oppo
        OppoRegister.registerAsync(applicationContext, appConfig.getOppoAppKey(), appConfig.getOppoAppSecret());
        // 魅族
        MeizuRegister.registerAsync(applicationContext, appConfig.getMeizuAppId(), appConfig.getMeizuAppKey());
        // vivo
        VivoRegister.registerAsync(applicationContext);
    }
}
