// Stands in for the Baidu map SDK's MyLocationConfiguration; the SDK is not served.
package com.baidu.mapapi.map;

/** How the map marks the device's own place; the stand-in map draws nothing. */
public class MyLocationConfiguration {

    /** Whether the map follows the device. */
    public enum LocationMode {
        NORMAL
    }

    public final LocationMode locationMode;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
        this.locationMode = mode;
    }
}
