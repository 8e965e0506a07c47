// Stands in for the Baidu location SDK's LocationClient; the SDK is not served.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A location client without a locating service: each start reports the fix last given through
 * {@link #setLastLocation}, or a failed fix (type 62) while none was given.
 */
public class LocationClient {

    private static BDLocation lastLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Takes the user's privacy consent; the stand-in keeps nothing. */
    public static void setAgreePrivacy(boolean agree) {
    }

    /** Sets the fix every client reports from now on; null makes them fail again. */
    public static void setLastLocation(BDLocation location) {
        lastLocation = location;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** Reports one fix to the listeners on the main thread. */
    public void start() {
        started = true;
        handler.post(() -> {
            BDLocation location = lastLocation != null ? lastLocation : new BDLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }
}
