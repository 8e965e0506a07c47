/*
 * Permission helpers for ShortVideoRecordActivity covering two groups: camera alone under request
 * code 32, and camera with audio under 33. Each request method calls the matching granted callback
 * at once when all permissions are held, and otherwise asks the system. handlePermissionResult
 * then routes the system's answer to granted, never-ask-again or denied.
 */
package cn.calsaza.uikit.ui.dynamic;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ShortVideoRecordPermissions {
    private static final String[] CAMERA_PERMISSION = {"android.permission.CAMERA"};
    private static final String[] CAMERA_AUDIO_PERMISSIONS = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    /**
     * Must receive the results for codes 32 and 33; other codes are ignored. After a denial, the
     * lack of a rationale to show is treated as never-ask-again; otherwise it is a plain denial.
     */
    static void handlePermissionResult(@NonNull ShortVideoRecordActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 32:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSION)) {
                    target.onCameraPermissionNeverAskAgain();
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
            case 33:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraAudioPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_AUDIO_PERMISSIONS)) {
                    target.onCameraAudioPermissionNeverAskAgain();
                } else {
                    target.onCameraAudioPermissionDenied();
                }
        }
    }

    static void requestCameraPermission(@NonNull ShortVideoRecordActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSION)) {
            target.onCameraPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSION, 32);
        }
    }

    /**
     * Same check-then-request flow as the camera-only case, requiring both permissions before the
     * granted callback runs.
     */
    static void requestCameraAndAudioPermission(@NonNull ShortVideoRecordActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_AUDIO_PERMISSIONS)) {
            target.onCameraAudioPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_AUDIO_PERMISSIONS, 33);
        }
    }
}
