package cn.calsaza.uikit.ui.shunfengche;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * The storage check SFCInfoActivity's annotations describe, for saving the trip poster. Request
 * code 0 must match between the request method and onRequestPermissionsResult.
 */
final class SFCInfoActivityPermissionsDispatcher {
    private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private SFCInfoActivityPermissionsDispatcher() {
    }

    static void onStoragePermissionGrantedWithPermissionCheck(@NonNull SFCInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
            target.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, storagePermissions, 0);
        }
    }

    /**
     * No rationale after a denial means the user chose "don't ask again".
     */
    static void onRequestPermissionsResult(@NonNull SFCInfoActivity target, int requestCode, int[] grantResults) {
        if (requestCode != 0) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.onStoragePermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
            target.onStoragePermissionNeverAsk();
        } else {
            target.onStoragePermissionDenied();
        }
    }
}
