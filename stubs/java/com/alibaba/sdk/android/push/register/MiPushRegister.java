// Stands in for Alibaba cloud push's MiPushRegister (Xiaomi's push channel); the SDK is not served.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

/** Registers the Xiaomi push channel; there is none here, so it does nothing. */
public final class MiPushRegister {

    private MiPushRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
