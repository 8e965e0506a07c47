/*
 * Asks for fine and coarse location on behalf of SplashActivity and routes the result back to it.
 * requestLocationPermission either calls requestLocation at once or raises the system request with
 * code 34, and handlePermissionResult picks out that code and calls requestLocation,
 * onLocationNeverAskAgain or onLocationDenied.
 */
package cn.calsaza.uikit.ui.splash;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 启动页定位权限的请求与结果分发
 */
final class SplashPermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    static void requestLocationPermission(@NonNull SplashActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.requestLocation();
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 34);
        }
    }

    static void handlePermissionResult(@NonNull SplashActivity activity,
                                       int requestCode,
                                       int[] grantResults) {
        // Other codes belong to other requests.
        if (requestCode != 34) {
            return;
        }
        // Every requested permission must be granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.requestLocation();
            return;
        }
        // After a denial, no rationale to show means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
            activity.onLocationNeverAskAgain();
        } else {
            activity.onLocationDenied();
        }
    }
}
