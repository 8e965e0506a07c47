/*
 * Holds a delivery address: contact name and phone, location name, street address, coordinates as
 * text, and city. It is either filled as a plain object or built from a stored UserAddressEntity
 * through the second constructor. Setters let a picker overwrite the location part.
 */
package cn.calsaza.nativeui.server.resp;

import app.db.UserAddressEntity;

/**
 * User takeout address, as the portal server sends it.
 */
public class UserTakeoutAddressResp {
    private String address;
    private String cityId;
    private String cityName;
    private String lat;
    private String lng;
    private String locationName;
    private String name;
    private String phone;

    public UserTakeoutAddressResp() {
    }

    /**
     * A recently picked location as Realm keeps it.
     */
    public UserTakeoutAddressResp(UserAddressEntity entity) {
        // The entity's single name fills both name and locationName, and phone is never copied, so
        // an address built this way has a null phone. A null entity throws NullPointerException
        // here.
        this.name = entity.getName();
        this.locationName = entity.getName();
        this.address = entity.getAddress();
        this.lat = entity.getLat();
        this.lng = entity.getLng();
        this.cityId = entity.getCityId();
        this.cityName = entity.getCityName();
    }

    public String getAddress() {
        return address;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * There are no setters for name or phone, so only the location fields can change after
     * construction.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
