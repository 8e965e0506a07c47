/*
 * Holds one store for a map, with coordinates as text that getLatitudeValue and getLongitudeValue
 * parse to doubles. Its distance text and number can be replaced by callers through the two
 * setters.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * Mall map store, as the portal server sends it.
 */
public class MallMapStoreResp {
    private String distance;
    private double distanceValue;
    private String id;
    private String latitude;
    private String longitude;
    private String storeName;
    private String url;

    public String getDistance() {
        return distance;
    }

    public double getDistanceValue() {
        return distanceValue;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Null or empty text gives 0.0, so a missing coordinate reads as 0 instead of failing. "31.23"
     * gives 31.23; other text throws NumberFormatException.
     */
    public double getLatitudeValue() {
        return TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude);
    }

    public String getLongitude() {
        return longitude;
    }

    public double getLongitudeValue() {
        return TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude);
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUrl() {
        return url;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceValue(double distanceValue) {
        this.distanceValue = distanceValue;
    }
}
