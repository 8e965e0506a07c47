// Stands in for the Baidu map SDK's CoordinateConverter; the SDK is not served.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/** Converts a GCJ-02 (COMMON) or GPS (WGS-84) point to Baidu's BD-09 with the published formulas. */
public class CoordinateConverter {

    /** The system the given point is in. */
    public enum CoordType {
        COMMON, GPS
    }

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordType from = CoordType.GPS;
    private LatLng point;

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    /** Returns the point in BD-09, or null when none was given. */
    public LatLng convert() {
        if (point == null) {
            return null;
        }
        double lat = point.latitude;
        double lng = point.longitude;
        if (from == CoordType.GPS) {
            double dLat = shift(lng - 105.0, lat - 35.0, true);
            double dLng = shift(lng - 105.0, lat - 35.0, false);
            double radLat = lat / 180.0 * Math.PI;
            double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
            double sqrtMagic = Math.sqrt(magic);
            lat += dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * Math.PI);
            lng += dLng * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        }
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    private static double shift(double x, double y, boolean latitude) {
        double waves = 20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI);
        if (latitude) {
            waves += 20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)
                    + 160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y / 30.0 * Math.PI);
            return -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
                    + 0.2 * Math.sqrt(Math.abs(x)) + waves * 2.0 / 3.0;
        }
        waves += 20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)
                + 150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI);
        return 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y
                + 0.1 * Math.sqrt(Math.abs(x)) + waves * 2.0 / 3.0;
    }
}
