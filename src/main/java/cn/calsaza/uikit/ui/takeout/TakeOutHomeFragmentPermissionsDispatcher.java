/*
 * Routes the take-out home fragment's location check. locateWithPermissionCheck calls locate at
 * once when both location permissions are held. Otherwise it asks through the fragment's own
 * requestPermissions. onRequestPermissionsResult turns the answer into one of three fragment
 * callbacks, so the fragment has to pass its results here.
 */
package cn.calsaza.uikit.ui.takeout;

import android.Manifest;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

/**
 * Location permission flow for TakeOutHomeFragment. Granted leads to locate; a denial splits into
 * never-ask-again and plain denial.
 */
final class TakeOutHomeFragmentPermissionsDispatcher {

    private static final int REQUEST_LOCATION = 1;

    private static final String[] PERMISSION_LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private TakeOutHomeFragmentPermissionsDispatcher() {
    }

    static void onRequestPermissionsResult(@NonNull TakeOutHomeFragment target, int requestCode,
                                int[] grantResults) {

        // Results under any other request code belong to other requests and are ignored.
        switch (requestCode) {
            case REQUEST_LOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.locate();
                } else {
                    // After a denial, no rationale to show means the system will not ask again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOCATION)) {
                        target.onLocationNeverAskAgain();
                    } else {
                        target.onLocationDenied();
                    }
                }
                break;
        }
    }

    static void locateWithPermissionCheck(@NonNull TakeOutHomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_LOCATION)) {
            target.locate();
        } else {
            target.requestPermissions( PERMISSION_LOCATION, REQUEST_LOCATION);
        }
    }
}
