// Stands in for the Baidu location SDK's BDLocation; the SDK is not served.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/** A location fix: type 161 with the place, or type 62 when no fix could be made. */
public class BDLocation {

    private final int locType;
    private double latitude;
    private double longitude;
    private String province = "";
    private String city = "";
    private String district = "";
    private String town = "";
    private String addrStr = "";
    private List<Poi> poiList = new ArrayList<>();

    /** A failed fix. */
    public BDLocation() {
        locType = 62;
    }

    /** A good fix at the given point and place. */
    public BDLocation(double latitude, double longitude, String province, String city,
                      String district, String town, String addrStr, List<Poi> poiList) {
        locType = 161;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.town = town;
        this.addrStr = addrStr;
        this.poiList = poiList;
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locType == 161 ? "network location successful" : "no location service";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getDirection() {
        return 0f;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
