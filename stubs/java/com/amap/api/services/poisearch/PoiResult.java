// Stands in for the AMap search SDK's PoiResult; the SDK is not served.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/** The places a search found. */
public class PoiResult {

    private final ArrayList<PoiItem> pois;

    public PoiResult(List<PoiItem> pois) {
        this.pois = new ArrayList<>(pois);
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
