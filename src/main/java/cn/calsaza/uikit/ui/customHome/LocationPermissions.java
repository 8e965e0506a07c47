/*
 * Handles location permission for CustomHomeFragment in the same way as the camera helper.
 * requestLocationPermission reports granted at once when both fine and coarse location are held,
 * and otherwise asks through the fragment with request code 10. The fragment must pass its result
 * to onRequestPermissionsResult, which reports granted, never-ask or denied.
 */
package cn.calsaza.uikit.ui.customHome;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * CustomHomeFragment 定位权限请求与结果处理
 */
final class LocationPermissions {

    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    static void onRequestPermissionsResult(@NonNull CustomHomeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // Counts as granted only when every entry is granted, so getting coarse location
                // without fine location falls into one of the refusal branches.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                    target.onLocationPermissionNeverAsk();
                } else {
                    target.onLocationPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    static void requestLocationPermission(@NonNull CustomHomeFragment target) {
        FragmentActivity activity = target.requireActivity();
        String[] permissionToRequest = LOCATION_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, permissionToRequest)) {
            target.onLocationPermissionGranted();
        } else {
            // Asking through the fragment, not the activity, sends the result to the fragment's
            // own onRequestPermissionsResult.
            target.requestPermissions(permissionToRequest, 10);
        }
    }
}
