// Stands in for the AMap location SDK's AMapLocationListener; the SDK is not served.
package com.amap.api.location;

/** Receives the fixes of an {@link AMapLocationClient}. */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
