// Stands in for the Baidu map SDK's MapStatusUpdateFactory; the SDK is not served.
package com.baidu.mapapi.map;

/** Makes map status changes. */
public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
