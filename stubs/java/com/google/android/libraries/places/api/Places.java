// Stands in for the Google Places SDK's Places; the SDK is not served.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.List;

/**
 * Makes place clients without a place service: they report the places last given through
 * {@link #setCurrentPlaces}, and fail while none were given.
 */
public final class Places {

    private static List<PlaceLikelihood> currentPlaces;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
    }

    /** Sets the places every current-place request reports from now on; null makes them fail. */
    public static void setCurrentPlaces(List<PlaceLikelihood> places) {
        currentPlaces = places;
    }

    public static PlacesClient createClient(Context context) {
        return request -> currentPlaces == null ? Task.forFailure()
                : Task.forResult(new FindCurrentPlaceResponse(currentPlaces));
    }
}
