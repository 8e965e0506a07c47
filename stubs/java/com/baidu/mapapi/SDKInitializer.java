// Stands in for the Baidu map SDK's SDKInitializer; the SDK is not served.
package com.baidu.mapapi;

import android.content.Context;

/** Starts the map SDK and takes the privacy consent; the stand-in has nothing to start. */
public final class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
    }
}
