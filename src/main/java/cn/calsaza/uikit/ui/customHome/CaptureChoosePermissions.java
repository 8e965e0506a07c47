/*
 * Handles the camera permission for CustomHomeCaptureChooseActivity. requestCameraPermission opens
 * the camera at once if the permission is already held, and otherwise asks the system using
 * request code 9. The activity must pass its permission result on to onRequestPermissionsResult,
 * which then calls one of three activity callbacks.
 */
package cn.calsaza.uikit.ui.customHome;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 相机权限请求与结果处理
 */
final class CaptureChoosePermissions {

    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    /**
     * Only code 9, the code requestCameraPermission uses, is handled. If the request was refused
     * and the system no longer wants a rationale shown, the user chose not to be asked again, so
     * never-ask is reported instead of a plain denial.
     */
    static void onRequestPermissionsResult(@NonNull CustomHomeCaptureChooseActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case 9:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                    target.onCameraPermissionNeverAskAgain();
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    static void requestCameraPermission(@NonNull CustomHomeCaptureChooseActivity target) {
        String[] permissionToRequest = CAMERA_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, permissionToRequest)) {
            target.openCamera();
        } else {
            ActivityCompat.requestPermissions(target, permissionToRequest, 9);
        }
    }
}
