/*
 * Place carried by a private location message: sendLocation fills every field from its arguments,
 * and a received one is filled from its JSON. The coordinates are kept as text and never parsed or
 * checked here.
 */
package cn.calsaza.nativeui.common.kumanIM;

/**
 * The place of a location message: coordinates as text, name, address and map picture.
 */
public class LocationContent {

    private String latitude;
    private String longitude;
    private String locationName;
    private String locationAddress;
    /**
     * A picture of the map, given by the caller of sendLocation and sent on unchanged.
     */
    private String mapImage;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getMapImage() {
        return mapImage;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }
}
