// Stands in for the AMap search SDK's Tip; the SDK is not served.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/** A place offered for a keyword. */
public class Tip {

    private final String poiId;
    private final LatLonPoint point;
    private final String name;
    private final String district;
    private final String address;

    public Tip(String poiId, LatLonPoint point, String name, String district, String address) {
        this.poiId = poiId;
        this.point = point;
        this.name = name;
        this.district = district;
        this.address = address;
    }

    public String getPoiID() {
        return poiId;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
