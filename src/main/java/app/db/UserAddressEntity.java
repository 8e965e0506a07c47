/*
 * Holds one recently picked location as six plain strings, set once through the full constructor
 * and read back through getters only. The object has no setters, so a changed location is stored
 * as a new object.
 */
package app.db;

/**
 * A recently picked location (name, address, coordinates as text, city), as Realm keeps it.
 */
public class UserAddressEntity {

    private String name;
    private String address;
    /**
     * Coordinates are kept as text, so a caller has to parse them before doing any arithmetic;
     * nothing here checks their format.
     */
    private String lat;
    private String lng;
    private String cityId;
    private String cityName;

    public UserAddressEntity() {
    }

    /**
     * Each argument is stored exactly as given, and a null comes back unchanged from its getter.
     */
    public UserAddressEntity(String name, String address, String lat, String lng, String cityId, String cityName) {
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
