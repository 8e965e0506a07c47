// Stands in for the AMap search SDK's PoiSearch; the SDK is not served.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A place search without a search service: it reports, with code 1000, the places last given
 * through {@link #setResult} (none at first).
 */
public class PoiSearch {

    /** What to search for. */
    public static class Query {

        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** A circle to search in. */
    public static class SearchBound {

        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    /** Hears the results. */
    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    private static List<PoiItem> result = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    /** Sets the places every search reports from now on. */
    public static void setResult(List<PoiItem> pois) {
        result = pois == null ? new ArrayList<>() : new ArrayList<>(pois);
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** Reports the result to the listener on the main thread. */
    public void searchPOIAsyn() {
        PoiResult poiResult = new PoiResult(result);
        handler.post(() -> {
            if (listener != null) {
                listener.onPoiSearched(poiResult, 1000);
            }
        });
    }
}
