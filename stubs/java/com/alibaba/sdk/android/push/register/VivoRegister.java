// Stands in for Alibaba cloud push's VivoRegister (vivo's push channel); the SDK is not served.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

/** Registers the vivo push channel; there is none here, so it does nothing. */
public final class VivoRegister {

    private VivoRegister() {
    }

    public static void registerAsync(Context context) {
    }
}
