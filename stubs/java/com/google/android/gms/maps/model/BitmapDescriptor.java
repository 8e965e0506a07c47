// Stands in for the Google Maps SDK's BitmapDescriptor; Play services are not served.
package com.google.android.gms.maps.model;

/** An icon for the map; the stand-in map draws none. */
public class BitmapDescriptor {
}
