/*
 * Asks for fine and coarse location on behalf of HomeAFragment and routes the outcome back to it.
 * If both permissions are already held, requestLocationPermission calls getCurrentLocation at
 * once; otherwise it asks the system, and the fragment must pass its result to onPermissionResult
 * to get one of three callbacks.
 */
package cn.calsaza.uikit.ui.home;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class HomeAFragmentPermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    static void requestLocationPermission(@NonNull HomeAFragment target) {
        FragmentActivity activity = target.requireActivity();
        String[] permissions = LOCATION_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            target.getCurrentLocation();
        } else {
            // Request code 11 ties this request to the check in onPermissionResult, which ignores
            // results with any other code.
            target.requestPermissions(permissions, 11);
        }
    }

    static void onPermissionResult(@NonNull HomeAFragment target, int requestCode, int[] grantResults) {
        if (requestCode == 11) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.getCurrentLocation();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                target.onLocationPermissionNeverAskAgain();
            } else {
                target.onLocationPermissionDenied();
            }
        }
    }
}
