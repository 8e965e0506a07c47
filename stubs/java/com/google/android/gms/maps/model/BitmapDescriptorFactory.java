// Stands in for the Google Maps SDK's BitmapDescriptorFactory; Play services are not served.
package com.google.android.gms.maps.model;

/** Makes map icons; the stand-in map draws none, so they are empty. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromBitmap(android.graphics.Bitmap image) {
        return new BitmapDescriptor();
    }
}
