package helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import listInfo.ResultCallback2;

/**
 * The device's own location service: the best fix it already holds, or one new fix.
 */
public final class AreaRepository {

    /** How long a new fix may take before null is reported. */
    private static final long FIX_TIMEOUT_MS = 10_000L;

    private AreaRepository() {
    }

    /**
     * Reports, on the handler's thread, the most accurate fix the enabled providers already hold;
     * without one, asks the first enabled provider for a new fix. Null means no permission, no
     * enabled provider, or no fix within ten seconds. The callback runs exactly once.
     */
    public static void requestBestLocation(Context context, Handler handler, ResultCallback2<Location> callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            handler.post(() -> callback.onResult(null));
            return;
        }
        Location best = null;
        String liveProvider = null;
        for (String provider : manager.getProviders(true)) {
            if (liveProvider == null && !LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                liveProvider = provider;
            }
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getAccuracy() < best.getAccuracy())) {
                best = last;
            }
        }
        if (best != null || liveProvider == null) {
            Location result = best;
            handler.post(() -> callback.onResult(result));
            return;
        }
        final boolean[] done = {false};
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                if (!done[0]) {
                    done[0] = true;
                    callback.onResult(location);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        manager.requestLocationUpdates(liveProvider, 0L, 0f, listener, handler.getLooper());
        handler.postDelayed(() -> {
            manager.removeUpdates(listener);
            if (!done[0]) {
                done[0] = true;
                callback.onResult(null);
            }
        }, FIX_TIMEOUT_MS);
    }
}
