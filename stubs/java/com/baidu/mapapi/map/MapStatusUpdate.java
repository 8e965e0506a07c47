// Stands in for the Baidu map SDK's MapStatusUpdate; the SDK is not served.
package com.baidu.mapapi.map;

/** A change of the map status. */
public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
