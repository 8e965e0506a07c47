// Stands in for the Baidu map SDK's ReverseGeoCodeOption; the SDK is not served.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** The point to look round, and how far. */
public class ReverseGeoCodeOption {

    private LatLng location;
    private int radius = 1000;
    private int pageSize = 10;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public ReverseGeoCodeOption pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ReverseGeoCodeOption newVersion(int newVersion) {
        return this;
    }

    int getPageSize() {
        return pageSize;
    }
}
