// Stands in for Alibaba cloud push's CloudPushService; the SDK is not served.
package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * A push service that is not there: every call fails, and no device id is given, until a test
 * calls {@link #setTestDeviceId} with one.
 */
public class CloudPushService {

    private static String testDeviceId;

    /** Makes the service register with the given device id; null makes it fail again. */
    public static void setTestDeviceId(String deviceId) {
        testDeviceId = deviceId;
    }

    public void register(Context context, CommonCallback callback) {
        answer(callback);
    }

    public String getDeviceId() {
        return testDeviceId == null ? "" : testDeviceId;
    }

    /** Binds the device to the user's account, so the user's pushes reach it. */
    public void bindAccount(String account, CommonCallback callback) {
        answer(callback);
    }

    public void unbindAccount(CommonCallback callback) {
        answer(callback);
    }

    public void turnOnPushChannel(CommonCallback callback) {
        answer(callback);
    }

    public void turnOffPushChannel(CommonCallback callback) {
        answer(callback);
    }

    private static void answer(CommonCallback callback) {
        if (testDeviceId != null) {
            callback.onSuccess(testDeviceId);
        } else {
            callback.onFailed("-1", "push service not installed");
        }
    }
}
