package cn.calsaza.uikit.ui.city;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * CitySelectActivity 定位权限请求与结果处理
 */
final class CitySelectPermissions {

    /**
     * Request code of the location request; onPermissionsResult ignores any other code.
     */
    private static final int REQUEST_LOCATE_CITY = 11;

    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private CitySelectPermissions() {
    }

    /**
     * Locates at once when both permissions are held, otherwise asks the system; the answer
     * arrives through the activity's onRequestPermissionsResult.
     */
    static void locateCityWithCheck(@NonNull CitySelectActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.locateCity();
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATE_CITY);
        }
    }

    /**
     * Granted locates; refused with no rationale left means "never ask again"; otherwise denied.
     */
    static void onPermissionsResult(@NonNull CitySelectActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_LOCATE_CITY) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.locateCity();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
            target.onLocationNeverAskAgain();
        } else {
            target.onLocationDenied();
        }
    }
}
