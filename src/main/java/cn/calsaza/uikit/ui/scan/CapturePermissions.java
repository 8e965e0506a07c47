/*
 * Routes the scanner's camera permission through the system request and back into
 * CaptureActivity's grant, denial and never-ask handlers. Request code 4 serves both to issue the
 * request and to match its result. requestPermissionIfNeeded starts the flow, and
 * handlePermissionResult is fed from onRequestPermissionsResult.
 */
package cn.calsaza.uikit.ui.scan;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CapturePermissions {

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    static void handlePermissionResult(@NonNull CaptureActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // A refusal for which the system no longer offers a rationale counts as never ask
            // again. A refusal that still allows a rationale is a plain denial.
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermissionGranted();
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

    static void requestPermissionIfNeeded(@NonNull CaptureActivity target) {
        // A permission that is already held skips the system dialog and reports a grant at once.
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.onCameraPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 4);
        }
    }
}
