/*
 * Asks for fine and coarse location for HomeDFragment and tells the fragment how the request
 * ended. When both permissions are already held, requestLocationPermission goes straight to
 * onLocationPermissionGranted. Otherwise it asks the system, and onPermissionResult, fed the
 * fragment's result, picks the granted, never-ask-again or denied callback.
 */
package cn.calsaza.uikit.ui.home;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class HomeDFragmentPermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    static void requestLocationPermission(@NonNull HomeDFragment target) {
        FragmentActivity activity = target.requireActivity();
        String[] permissions = LOCATION_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            target.onLocationPermissionGranted();
        } else {
            // Code 14 pairs this request with onPermissionResult, which acts only on results
            // carrying that code.
            target.requestPermissions(permissions, 14);
        }
    }

    static void onPermissionResult(@NonNull HomeDFragment target, int requestCode, int[] grantResults) {
        if (requestCode == 14) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onLocationPermissionGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                target.onLocationNeverAskAgain();
            } else {
                target.onLocationPermissionDenied();
            }
        }
    }
}
