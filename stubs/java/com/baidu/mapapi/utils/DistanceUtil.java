// Stands in for the Baidu map SDK's DistanceUtil; the SDK is not served.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/** Distance on the earth's surface. */
public final class DistanceUtil {

    private DistanceUtil() {
    }

    /** Great-circle distance between two points, in metres; -1 when one is missing. */
    public static double getDistance(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return -1;
        }
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371009.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
