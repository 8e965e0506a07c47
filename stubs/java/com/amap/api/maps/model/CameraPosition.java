// Stands in for the AMap map SDK's CameraPosition; the SDK is not served.
package com.amap.api.maps.model;

/** Where the map looks: a centre and a zoom level. */
public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
