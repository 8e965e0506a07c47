// Stands in for the AMap map SDK's BitmapDescriptor; the SDK is not served.
package com.amap.api.maps.model;

/** An icon for the map; the stand-in map draws none. */
public class BitmapDescriptor {
}
