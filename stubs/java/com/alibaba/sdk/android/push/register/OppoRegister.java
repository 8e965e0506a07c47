// Stands in for Alibaba cloud push's OppoRegister (OPPO's push channel); the SDK is not served.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

/** Registers the OPPO push channel; there is none here, so it does nothing. */
public final class OppoRegister {

    private OppoRegister() {
    }

    public static void registerAsync(Context context, String appKey, String appSecret) {
    }
}
