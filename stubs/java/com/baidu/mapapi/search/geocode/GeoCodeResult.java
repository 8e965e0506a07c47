// Stands in for the Baidu map SDK's GeoCodeResult; the SDK is not served.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** The point found for an address; the stand-in geocoder looks up no addresses. */
public class GeoCodeResult extends SearchResult {
}
