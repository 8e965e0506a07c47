/*
 * Asks for fine and coarse location for HomeEFragment and reports the result back to it.
 * requestLocationPermission calls locateCity when both are already granted, or else asks the
 * system. The fragment then hands its result to onPermissionResult, which calls locateCity,
 * onLocationNeverAskAgain or onLocationDenied.
 */
package cn.calsaza.uikit.ui.home;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class HomeEFragmentPermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    static void requestLocationPermission(@NonNull HomeEFragment target) {
        FragmentActivity activity = target.requireActivity();
        String[] permissions = LOCATION_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            target.locateCity();
        } else {
            // Code 15 must match the check in onPermissionResult, or the grant would never reach
            // locateCity.
            target.requestPermissions(permissions, 15);
        }
    }

    static void onPermissionResult(@NonNull HomeEFragment target, int requestCode, int[] grantResults) {
        if (requestCode == 15) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.locateCity();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                target.onLocationNeverAskAgain();
            } else {
                target.onLocationDenied();
            }
        }
    }
}
