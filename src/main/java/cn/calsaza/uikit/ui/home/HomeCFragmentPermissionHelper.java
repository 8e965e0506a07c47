/*
 * Asks for fine and coarse location for HomeCFragment and reports the outcome back to it.
 * requestLocationPermission starts locating directly when both are granted, or else asks the
 * system. The fragment's permission result must then be passed to onPermissionResult, which calls
 * startLocate, onLocationNeverAskAgain or onLocationDenied.
 */
package cn.calsaza.uikit.ui.home;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class HomeCFragmentPermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    static void requestLocationPermission(@NonNull HomeCFragment target) {
        FragmentActivity activity = target.requireActivity();
        String[] permissions = LOCATION_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            target.startLocate();
        } else {
            // Code 13 must match the check in onPermissionResult so that results from other
            // requests are left alone.
            target.requestPermissions(permissions, 13);
        }
    }

    static void onPermissionResult(@NonNull HomeCFragment target, int requestCode, int[] grantResults) {
        if (requestCode == 13) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.startLocate();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                target.onLocationNeverAskAgain();
            } else {
                target.onLocationDenied();
            }
        }
    }
}
