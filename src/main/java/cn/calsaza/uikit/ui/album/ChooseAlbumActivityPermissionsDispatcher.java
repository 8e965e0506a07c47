package cn.calsaza.uikit.ui.album;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * The camera check ChooseAlbumActivity's annotations describe. Request code 9 must match between
 * the request method and onRequestPermissionsResult.
 */
final class ChooseAlbumActivityPermissionsDispatcher {
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    private ChooseAlbumActivityPermissionsDispatcher() {
    }

    static void pickFromCameraWithPermissionCheck(@NonNull ChooseAlbumActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
            target.pickFromCamera();
        } else {
            ActivityCompat.requestPermissions(target, cameraPermissions, 9);
        }
    }

    /**
     * No rationale after a denial means the user chose "don't ask again".
     */
    static void onRequestPermissionsResult(@NonNull ChooseAlbumActivity target, int requestCode, int[] grantResults) {
        if (requestCode != 9) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.pickFromCamera();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
            target.onCameraPermissionNeverAsk();
        } else {
            target.onCameraPermissionDenied();
        }
    }
}
