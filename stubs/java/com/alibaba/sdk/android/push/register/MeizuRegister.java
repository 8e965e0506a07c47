// Stands in for Alibaba cloud push's MeizuRegister (Meizu's push channel); the SDK is not served.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

/** Registers the Meizu push channel; there is none here, so it does nothing. */
public final class MeizuRegister {

    private MeizuRegister() {
    }

    public static void registerAsync(Context context, String appId, String appKey) {
    }
}
