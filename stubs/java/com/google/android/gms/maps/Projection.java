// Stands in for the Google Maps SDK's Projection; Play services are not served.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

/** Answers what part of the map is in sight. */
public class Projection {

    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
