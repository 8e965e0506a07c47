// Stands in for the Google Places SDK's PlacesClient; the SDK is not served.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

/** Answers place requests. */
public interface PlacesClient {

    Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request);
}
