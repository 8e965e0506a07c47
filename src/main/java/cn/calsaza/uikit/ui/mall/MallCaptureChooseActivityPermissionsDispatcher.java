/*
 * Runs the mall capture activity's photo capture only while the camera permission is held.
 * capturePhotoWithCheck captures at once or asks the system. The activity must pass the system's
 * answer on to onRequestPermissionsResult, which then captures or reports a refusal.
 */
package cn.calsaza.uikit.ui.mall;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MallCaptureChooseActivityPermissionsDispatcher {
    private MallCaptureChooseActivityPermissionsDispatcher() {
    }

    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    static void onRequestPermissionsResult(@NonNull MallCaptureChooseActivity target, int requestCode,
                                             int[] grantResults) {
        switch (requestCode) {
            // Request code 0 must match the one used in capturePhotoWithCheck. Other codes are
            // ignored.
            case 0:

            {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.capturePhoto();
                } else {
                    // With no rationale to show after a refusal, the activity gets the
                    // never-ask-again callback instead of the plain denial one.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                        target.onCameraPermissionNeverAskAgain();
                    } else {
                        target.onCameraPermissionDenied();
                    }
                }
                break;
            }
        }
    }

    static void capturePhotoWithCheck(@NonNull MallCaptureChooseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.capturePhoto();
        } else {
            // The answer comes later through the activity's permission-result callback, not here.
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 0);
        }
    }
}
