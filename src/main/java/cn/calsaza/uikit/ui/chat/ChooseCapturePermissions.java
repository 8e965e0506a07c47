/*
 * Runs the camera permission flow for ChooseCaptureActivity. requestCamera and
 * requestCameraAndAudio call the capture method at once when every permission is already held;
 * otherwise they ask the system with a request code. The activity must forward its permission
 * result to handleRequestResult, which maps that code back to the same permission set. Code 6
 * pairs with the camera-only set and code 7 with camera plus microphone, so each code must stay
 * identical in the request method and in the switch.
 */
package cn.calsaza.uikit.ui.chat;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChooseCapturePermissions {
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};
    private static final String[] cameraAudioPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    static void handleRequestResult(@NonNull ChooseCaptureActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 6:
                // verifyPermissions passes only when every entry of grantResults is granted. After
                // a denial, a false rationale flag means the user chose not to be asked again, and
                // that case gets its own callback.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.captureImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
                break;
            case 7:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.captureVideo();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraAudioPermissions)) {
                    target.onVideoNeverAskAgain();
                } else {
                    target.onVideoPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    static void requestCamera(@NonNull ChooseCaptureActivity target) {
        String[] PERMISSION_CAMERA = cameraPermissions;
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERA)) {
            target.captureImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CAMERA, 6);
        }
    }

    static void requestCameraAndAudio(@NonNull ChooseCaptureActivity target) {
        String[] PERMISSION_CAMERA_AUDIO = cameraAudioPermissions;
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERA_AUDIO)) {
            target.captureVideo();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CAMERA_AUDIO, 7);
        }
    }
}
