// Stands in for the Baidu map SDK's GeoCoder; the SDK is not served.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reverse geocoding without a search service: it reports the places last given through
 * {@link #setResult} (at most the page size asked for); none found while none were given.
 */
public class GeoCoder {

    private static List<PoiInfo> result = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /** Sets the places every reverse geocode reports from now on. */
    public static void setResult(List<PoiInfo> poiList) {
        result = poiList == null ? new ArrayList<>() : new ArrayList<>(poiList);
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Reports the places to the listener on the main thread. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        List<PoiInfo> poiList = new ArrayList<>(result.subList(0, Math.min(result.size(), option.getPageSize())));
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(poiList));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
