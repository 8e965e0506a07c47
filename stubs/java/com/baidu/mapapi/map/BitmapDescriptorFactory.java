// Stands in for the Baidu map SDK's BitmapDescriptorFactory; the SDK is not served.
package com.baidu.mapapi.map;

/** Makes map icons; the stand-in map draws none, so they are empty. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(android.view.View view) {
        return new BitmapDescriptor();
    }
}
