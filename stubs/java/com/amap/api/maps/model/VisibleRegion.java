// Stands in for the AMap map SDK's VisibleRegion; the SDK is not served.
package com.amap.api.maps.model;

/** The part of the map in sight. */
public class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
