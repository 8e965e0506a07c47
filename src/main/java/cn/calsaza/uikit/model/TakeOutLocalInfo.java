package cn.calsaza.uikit.model;

/**
 * The takeout address a web page hands over: the place and its city (parsed by fastjson, so it
 * has setters).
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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
