// Stands in for Umeng share's UMShareAPI; the SDK is not served.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Sign-in with other platforms, none of which is installed here: every sign-in fails, until a
 * test calls {@link #setTestPlatformInfo} with the user data a platform would give.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> testPlatformInfo;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Makes every sign-in succeed with the given user data; null makes them fail again. */
    public static void setTestPlatformInfo(Map<String, String> info) {
        testPlatformInfo = info;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return testPlatformInfo != null;
    }

    /** Signs in with the platform and hands its user data to the listener. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (testPlatformInfo != null) {
            listener.onComplete(platform, 2, testPlatformInfo);
        } else {
            listener.onError(platform, 2, new Throwable(platform + " is not installed"));
        }
    }

    /** Forgets the sign-in with the platform. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, 1, null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
