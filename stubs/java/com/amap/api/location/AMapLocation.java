// Stands in for the AMap location SDK's AMapLocation (a location fix); the SDK is not served.
package com.amap.api.location;

import android.location.Location;

/** A location fix: code 0 with the place, or an error code with its message. */
public class AMapLocation extends Location {

    private final int errorCode;
    private final String errorInfo;
    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";
    private String aoiName = "";

    /** A failed fix. */
    public AMapLocation(int errorCode, String errorInfo) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** A good fix at the given point and place. */
    public AMapLocation(double latitude, double longitude, String province, String city,
                        String district, String address, String aoiName) {
        this(0, "success");
        setLatitude(latitude);
        setLongitude(longitude);
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.aoiName = aoiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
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

    public String getAddress() {
        return address;
    }

    public String getAoiName() {
        return aoiName;
    }
}
