package cn.calsaza.business.model;

/**
 * A web page's request to navigate to a place; platform names the coordinate system of the place.
 */
public class MapDataModel {

    private String locationName;
    private String latitude;
    private String longitude;
    private String platform;

    public String getLatitude() {
        return latitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPlatform() {
        return platform;
    }
}
