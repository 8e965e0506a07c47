// Stands in for the AMap search SDK's Inputtips; the SDK is not served.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword completion without a search service: it reports, with code 1000, the tips last given
 * through {@link #setResult} (none at first).
 */
public class Inputtips {

    /** Hears the tips. */
    public interface InputtipsListener {

        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private static List<Tip> result = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    /** Sets the tips every request reports from now on. */
    public static void setResult(List<Tip> tips) {
        result = tips == null ? new ArrayList<>() : new ArrayList<>(tips);
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /** Reports the tips to the listener on the main thread. */
    public void requestInputtipsAsyn() {
        List<Tip> tips = new ArrayList<>(result);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetInputtips(tips, 1000);
            }
        });
    }
}
