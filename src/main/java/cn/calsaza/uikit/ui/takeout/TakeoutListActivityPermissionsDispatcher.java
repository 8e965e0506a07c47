/*
 * Gates the take-out list activity's location step on the fine and coarse location permissions.
 * requestLocationPermissionWithPermissionCheck runs the activity's requestLocationPermission
 * directly when both are held, or asks for them. onRequestPermissionsResult maps the answer to
 * that same method, onLocationNeverAskAgain or onLocationPermissionDenied.
 */
package cn.calsaza.uikit.ui.takeout;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TakeoutListActivityPermissionsDispatcher {

    /**
     * Code 2 tells this request's result apart; the switch below skips results with other codes.
     */
    private static final int REQUEST_LOCATION = 2;

    private static final String[] PERMISSION_LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private TakeoutListActivityPermissionsDispatcher() {
    }

    static void onRequestPermissionsResult(@NonNull TakeoutListActivity target, int requestCode,
                                int[] grantResults) {

        switch (requestCode) {
            case REQUEST_LOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestLocationPermission();
                } else {
                    // A denial with no rationale to show means the system will not ask again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOCATION)) {
                        target.onLocationNeverAskAgain();
                    } else {
                        target.onLocationPermissionDenied();
                    }
                }
                break;
        }
    }

    static void requestLocationPermissionWithPermissionCheck(@NonNull TakeoutListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOCATION)) {
            target.requestLocationPermission();
        } else {
            // The activity has to pass its permission result to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_LOCATION, REQUEST_LOCATION);
        }
    }
}
