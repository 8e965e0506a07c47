// Stands in for the AMap map SDK's MapsInitializer; the SDK is not served.
package com.amap.api.maps;

import android.content.Context;

/** Takes the privacy consent the map SDK asks for; the stand-in keeps nothing. */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
