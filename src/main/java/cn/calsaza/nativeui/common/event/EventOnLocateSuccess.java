package cn.calsaza.nativeui.common.event;

/**
 * Posted when the device has been located: a description of the place, its coordinates and city.
 */
public class EventOnLocateSuccess {

    private final String location;
    private final double latitude;
    private final double longitude;
    private final String city;

    public EventOnLocateSuccess(String location, double latitude, double longitude, String city) {
        this.location = location;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }
}
