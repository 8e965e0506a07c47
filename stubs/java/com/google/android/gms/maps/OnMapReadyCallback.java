// Stands in for the Google Maps SDK's OnMapReadyCallback; Play services are not served.
package com.google.android.gms.maps;

/** Receives the map once it is ready. */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
