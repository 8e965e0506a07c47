// Stands in for the Google Maps SDK's Marker; Play services are not served.
package com.google.android.gms.maps.model;

/** A marker added to the map. */
public class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public float getZIndex() {
        return options.getZIndex();
    }
}
