package cn.calsaza.uikit.ui.takeout;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Location permission flow for TakeoutListActivity. It locates directly when both permissions are
 * held; otherwise it requests them and waits for the result.
 */
final class TakeoutListPermissions {

    /**
     * Request code 2 keeps these results apart from the other takeout helpers.
     */
    private static final int REQUEST_LOCATION = 2;

    private static final String[] PERMISSION_LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    static void handlePermissionResult(@NonNull TakeoutListActivity target, int requestCode,
                                int[] grantResults) {

        switch (requestCode) {
            case REQUEST_LOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.locateWithPermission();
                } else {
                    // Denied with no rationale to show means "don't ask again" was chosen.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOCATION)) {
                        target.onLocationPermissionNeverAskAgain();
                    } else {
                        target.onLocationPermissionDenied();
                    }
                }
                break;
        }
    }

    static void requestLocationPermission(@NonNull TakeoutListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOCATION)) {
            target.locateWithPermission();
        } else {
            // The activity has to pass its permission result to handlePermissionResult.
            ActivityCompat.requestPermissions(target, PERMISSION_LOCATION, REQUEST_LOCATION);
        }
    }
}
