/*
 * Starts and answers the location permission request for SelectTakeoutAddressActivity.
 * requestLocationPermission locates at once when fine and coarse location are already held, and
 * otherwise asks for both with request code 0. handlePermissionResult must then receive the
 * results for that request and picks one of three activity callbacks.
 */
package cn.calsaza.uikit.ui.takeout;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SelectTakeoutAddressPermissions {

    private static final int REQUEST_LOCATION = 0;

    private static final String[] PERMISSION_LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    static void handlePermissionResult(@NonNull SelectTakeoutAddressActivity target, int requestCode,
                                int[] grantResults) {

        switch (requestCode) {
            case REQUEST_LOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.locateCurrentPosition();
                } else {
                    // The system stops offering a rationale once the user has chosen not to be
                    // asked again, which separates that case from a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOCATION)) {
                        target.onLocationPermissionNeverAskAgain();
                    } else {
                        target.onLocationPermissionDenied();
                    }
                }
                break;
        }
    }

    static void requestLocationPermission(@NonNull SelectTakeoutAddressActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOCATION)) {
            target.locateCurrentPosition();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_LOCATION, REQUEST_LOCATION);
        }
    }
}
