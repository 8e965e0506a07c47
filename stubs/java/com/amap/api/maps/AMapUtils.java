// Stands in for the AMap map SDK's AMapUtils; the SDK is not served.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Distance on the earth's surface. */
public final class AMapUtils {

    private AMapUtils() {
    }

    /** Great-circle distance between two points, in metres. */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * 6371009.0 * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
