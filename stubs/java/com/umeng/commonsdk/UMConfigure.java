// Stands in for Umeng's UMConfigure (analytics set-up); the SDK is not served.
package com.umeng.commonsdk;

import android.content.Context;

/** Starts Umeng analytics; the stand-in sends nothing anywhere. */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }
}
