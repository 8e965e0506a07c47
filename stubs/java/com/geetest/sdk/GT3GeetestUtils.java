// Stands in for Geetest's GT3GeetestUtils (the captcha dialog); the SDK is not served.
package com.geetest.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A captcha with no captcha service behind it: it shows no dialog, and each captcha fails, until
 * a test calls {@link #setTestResult} with the result JSON a passed captcha gives.
 */
public class GT3GeetestUtils {

    private static String testResult;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    /** Makes every captcha pass with the given result JSON; null makes them fail again. */
    public static void setTestResult(String result) {
        testResult = result;
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    /** Starts the custom flow: the listener is asked to fetch the first-step data. */
    public void startCustomFlow() {
        handler.post(() -> listener().onButtonClick());
    }

    /** Runs the captcha with the first-step data now in the config. */
    public void getGeetest() {
        String result = testResult;
        handler.post(() -> {
            if (result != null) {
                listener().onDialogResult(result);
            } else {
                listener().onFailed(new GT3ErrorBean("-1", "captcha service not available"));
            }
        });
    }

    public void showSuccessDialog() {
    }

    public void showFailedDialog() {
    }

    public void dismissGeetestDialog() {
    }

    public void changeDialogLayout() {
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
    }

    private GT3Listener listener() {
        return config.getListener();
    }
}
