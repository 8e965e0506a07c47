// Stands in for the Google Places SDK's Place; the SDK is not served.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** A place at a point. */
public class Place {

    /** The parts of a place a request asks for. */
    public enum Field {
        ADDRESS, NAME, LAT_LNG
    }

    private final LatLng latLng;

    public Place(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
