// Stands in for the Google Maps SDK's CameraPosition; Play services are not served.
package com.google.android.gms.maps.model;

/** Where the camera looks and at what zoom. */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
