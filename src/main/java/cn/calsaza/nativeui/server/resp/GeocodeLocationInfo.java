/*
 * Mutable holder for a geocoded place: address parts from province down to town, a place name, and
 * latitude and longitude kept as strings. Every field except town has a setter, so the object can
 * be filled locally as well as read.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Geocode location info, as the portal server sends it.
 */
public class GeocodeLocationInfo {
    private String address;
    private String city;
    private String district;
    /**
     * Coordinates are text, so callers must parse them before any numeric use; nothing here checks
     * their format.
     */
    private String latitude;
    private String longitude;
    private String name;
    private String province;
    private String town;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getTown() {
        return town;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
