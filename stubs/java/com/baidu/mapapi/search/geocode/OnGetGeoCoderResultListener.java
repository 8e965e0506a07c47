// Stands in for the Baidu map SDK's OnGetGeoCoderResultListener; the SDK is not served.
package com.baidu.mapapi.search.geocode;

/** Hears the results of a {@link GeoCoder}. */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
