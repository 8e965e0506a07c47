// Stands in for the AMap map SDK's Marker; the SDK is not served.
package com.amap.api.maps.model;

/** A marker added to the map, with the object the caller hangs on it. */
public class Marker {

    private final MarkerOptions options;
    private Object object;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void destroy() {
        object = null;
    }
}
