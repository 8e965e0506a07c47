/*
 * Runs the runtime location-permission flow for HomeBFragment. requestLocationPermission locates
 * at once when both fine and coarse location are already held, and otherwise asks for them with
 * request code 12. The fragment must forward its permission result to handlePermissionResult,
 * which ignores any other code and calls one of three fragment callbacks: granted, denied, or
 * never ask again.
 */
package cn.calsaza.uikit.ui.home;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * 首页定位相关的运行时权限流程。
 */
final class HomeBLocationPermissions {
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * 处理首页触发的定位权限请求结果。
     */
    static void handlePermissionResult(@NonNull HomeBFragment fragment, int requestCode, int[] grantResults) {
        // 12 is the request code passed to requestPermissions below, so both values must stay
        // equal.
        if (requestCode != 12)
            return;
        if (PermissionUtils.verifyPermissions(grantResults))
            fragment.locateWithPermission();
        else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, LOCATION_PERMISSIONS))
            fragment.onLocationNeverAskAgain();
        else
            fragment.onLocationDenied();
    }

    /**
     * 需要时请求定位权限，否则直接执行定位。
     */
    static void requestLocationPermission(@NonNull HomeBFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            fragment.locateWithPermission();
            return;
        }
        fragment.requestPermissions(LOCATION_PERMISSIONS, 12);
    }
}
