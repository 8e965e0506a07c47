// Stands in for the Google Places SDK's PlaceLikelihood; the SDK is not served.
package com.google.android.libraries.places.api.model;

/** A place the device is likely at. */
public class PlaceLikelihood {

    private final Place place;

    public PlaceLikelihood(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
