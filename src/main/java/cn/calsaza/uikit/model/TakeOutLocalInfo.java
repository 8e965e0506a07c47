package cn.calsaza.uikit.model;

/**
 * The takeout address a web page hands over: the place and its city.
 */
public class TakeOutLocalInfo {

    private String address;
    private String latitude;
    private String longitude;
    private String cityId;
    private String cityName;

    public String getAddress() {
        return address;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
