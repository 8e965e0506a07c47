// Stands in for the Baidu map SDK's Marker; the SDK is not served.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A marker added to the map. */
public class Marker extends Overlay {

    private final LatLng position;

    Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
