/*
 * Collects where the device was found as mutable text fields. One constructor fills every field
 * except town at once, and the empty one lets a caller fill fields one by one with setters. Town
 * stays null until setTown is called, so readers must allow for a missing town. Coordinates here
 * are Strings, unlike the doubles in Location.
 */
package cn.calsaza.uikit.model;

/**
 * Where the device was located: the administrative areas, the address and place name, and the
 * coordinates as text. The town comes later, from the server's geocoding.
 */
public class LocationInfo {

    private String province;
    private String city;
    private String district;
    private String town;
    private String address;
    private String locationName;
    /**
     * Stored as text such as "12.5"; nothing here parses or checks it.
     */
    private String longitude;
    private String latitude;

    public LocationInfo() {
    }

    /**
     * Longitude comes before latitude and both are Strings, so a caller that passes latitude first
     * still compiles and stores the two swapped. Town is not a parameter and stays null.
     */
    public LocationInfo(String province, String city, String district, String address, String locationName, String longitude, String latitude) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.locationName = locationName;
        this.longitude = longitude;
        this.latitude = latitude;
    }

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

    public String getLocationName() {
        return locationName;
    }

    public String getLongitude() {
        return longitude;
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

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * The only way town gets a value; both constructors leave it null.
     */
    public void setTown(String town) {
        this.town = town;
    }
}
