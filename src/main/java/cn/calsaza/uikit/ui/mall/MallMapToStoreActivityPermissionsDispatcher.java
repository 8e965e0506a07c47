/*
 * Runs the store-map activity's user location only while location permission is held.
 * locateUserWithPermissionCheck locates at once or asks the system. The activity must pass the
 * answer on to onRequestPermissionsResult, which then locates or reports a refusal.
 */
package cn.calsaza.uikit.ui.mall;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MallMapToStoreActivityPermissionsDispatcher {
    private MallMapToStoreActivityPermissionsDispatcher() {
    }

    /**
     * Fine and coarse location are checked and requested together as one group.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    static void onRequestPermissionsResult(@NonNull MallMapToStoreActivity target, int requestCode,
                                               int[] grantResults) {
        switch (requestCode) {
            // Request code 1 must match the one used in locateUserWithPermissionCheck. Other codes
            // are ignored.
            case 1:

            {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.locateUser();
                } else {
                    // With no rationale to show after a refusal, the activity gets the
                    // never-ask-again callback rather than the plain denial one.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                        target.onLocationNeverAskAgain();
                    } else {
                        target.onLocationDenied();
                    }
                }
                break;
            }
        }
    }

    static void locateUserWithPermissionCheck(@NonNull MallMapToStoreActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.locateUser();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, 1);
        }
    }
}
