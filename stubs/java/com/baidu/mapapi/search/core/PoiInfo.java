// Stands in for the Baidu map SDK's PoiInfo; the SDK is not served.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A place found by a search. */
public class PoiInfo {

    public String name = "";
    public String address = "";
    public LatLng location;
    public String province = "";
    public String city = "";
    public String area = "";
    public int distance;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    /** Metres from the searched point. */
    public int getDistance() {
        return distance;
    }
}
