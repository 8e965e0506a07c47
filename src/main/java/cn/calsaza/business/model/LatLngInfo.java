package cn.calsaza.business.model;

/**
 * A latitude and longitude pair, in whatever coordinate system the converter produced.
 */
public class LatLngInfo {

    private final double lat;
    private final double lng;

    public LatLngInfo(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
