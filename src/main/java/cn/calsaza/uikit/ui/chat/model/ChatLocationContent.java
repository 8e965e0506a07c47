/*
 * Holds a LOCATION row: latitude and longitude as strings, the place's name and address, and a map
 * picture. Every field is final, so a changed place needs a new row object.
 */
package cn.calsaza.uikit.ui.chat.model;

/**
 * A location row: coordinates as text, name, address and map picture.
 */
public class ChatLocationContent extends ChatContent {

    private final String latitude;
    private final String longitude;
    private final String locationName;
    private final String locationAddress;
    private final String mapImage;

    /**
     * avatar comes first here; latitude and longitude are kept as text, so no range or number
     * check is made.
     */
    public ChatLocationContent(String avatar, String latitude, String longitude, String locationName, String locationAddress, String mapImage) {
        super(ContentType.LOCATION, avatar);
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationName = locationName;
        this.locationAddress = locationAddress;
        this.mapImage = mapImage;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getMapImage() {
        return mapImage;
    }
}
