// Stands in for Alibaba cloud push's HuaWeiRegister (Huawei's push channel); the SDK is not served.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

/** Registers the Huawei push channel; there is none here, so it does nothing. */
public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
    }
}
