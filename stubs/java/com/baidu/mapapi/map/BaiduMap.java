// Stands in for the Baidu map SDK's BaiduMap (the map controller); the SDK is not served.
package com.baidu.mapapi.map;

/** A map that draws nothing and keeps the status and own place it was last given. */
public class BaiduMap {

    private MapStatus mapStatus;
    private MyLocationData locationData;
    private boolean myLocationEnabled;

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
