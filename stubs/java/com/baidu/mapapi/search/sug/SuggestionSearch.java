// Stands in for the Baidu map SDK's SuggestionSearch; the SDK is not served.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword completion without a search service: it reports the places last given through
 * {@link #setResult}; none found while none were given.
 */
public class SuggestionSearch {

    private static List<SuggestionResult.SuggestionInfo> result = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    /** Sets the places every request reports from now on. */
    public static void setResult(List<SuggestionResult.SuggestionInfo> suggestions) {
        result = suggestions == null ? new ArrayList<>() : new ArrayList<>(suggestions);
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** Reports the places to the listener on the main thread. */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>(result);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(new SuggestionResult(suggestions));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
