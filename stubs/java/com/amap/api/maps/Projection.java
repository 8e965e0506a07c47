// Stands in for the AMap map SDK's Projection; the SDK is not served.
package com.amap.api.maps;

import com.amap.api.maps.model.VisibleRegion;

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
