// Stands in for the AMap location SDK's AMapLocationClient; the SDK is not served.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A location client without a locating service: each start reports the fix last given through
 * {@link #setLastLocation}, or a failed fix (code 12) while none was given.
 */
public class AMapLocationClient {

    private static AMapLocation lastLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
    }

    /** Sets the fix every client reports from now on; null makes them fail again. */
    public static void setLastLocation(AMapLocation location) {
        lastLocation = location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reports one fix to the listener on the main thread. */
    public void startLocation() {
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(lastLocation != null ? lastLocation
                        : new AMapLocation(12, "no location service"));
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Releases the client: it reports nothing more. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
