// Stands in for the Google Maps SDK's VisibleRegion; Play services are not served.
package com.google.android.gms.maps.model;

/** The part of the map in sight. */
public class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
