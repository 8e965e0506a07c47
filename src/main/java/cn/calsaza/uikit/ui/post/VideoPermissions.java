/*
 * Gates VideoActivity's camera preview on CAMERA and RECORD_AUDIO together, using request code 5.
 * When both are held, startCameraPreview runs directly. Otherwise the system result comes back
 * through VideoActivity.onRequestPermissionsResult into handlePermissionResult, which starts the
 * preview or calls onCameraNeverAskAgain or onCameraDenied.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VideoPermissions {
    static void handlePermissionResult(@NonNull VideoActivity parent, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 5: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Camera permission has been granted, preview can be displayed
                    parent.startCameraPreview();
                } else {
                    // Both permissions must be granted. If either was refused and no rationale is
                    // due, the never-ask-again path runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(parent, cameraPermissions)) {
                        parent.onCameraNeverAskAgain();
                    } else {
                        parent.onCameraDenied();
                    }
                }
                break;
            }
        }
    }

    static void requestCameraPermissions(@NonNull VideoActivity parent) {
        if (PermissionUtils.hasSelfPermissions(parent, cameraPermissions)) {
            parent.startCameraPreview();
        } else {
            ActivityCompat.requestPermissions(parent,
                    cameraPermissions,
                    5);
        }
    }

    private static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
}
