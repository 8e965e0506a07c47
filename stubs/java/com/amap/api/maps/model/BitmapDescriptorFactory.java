// Stands in for the AMap map SDK's BitmapDescriptorFactory; the SDK is not served.
package com.amap.api.maps.model;

import android.view.View;

/** Makes map icons; the stand-in map draws none, so they are empty. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
