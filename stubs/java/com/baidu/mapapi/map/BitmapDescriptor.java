// Stands in for the Baidu map SDK's BitmapDescriptor; the SDK is not served.
package com.baidu.mapapi.map;

/** An icon for the map; the stand-in map draws none. */
public class BitmapDescriptor {
}
