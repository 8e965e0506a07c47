/*
 * Asks for WRITE_EXTERNAL_STORAGE before TiebaInfoActivity saves an image, using request code 4.
 * If the permission is already held, the save runs at once. Otherwise handlePermissionResult
 * receives code 4 and then saves, reports the denial, or reports never-ask-again.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TiebaInfoPermissions {
    static void handlePermissionResult(@NonNull TiebaInfoActivity parent, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    parent.saveImageAfterPermission();
                } else {
                    // No rationale after a denial is treated as the never-ask-again case.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(parent, storagePermission)) {
                        parent.onStoragePermissionNeverAskAgain();
                    } else {
                        parent.onStoragePermissionDenied();
                    }
                }
                break;
            }
        }
    }

    static void requestStoragePermission(@NonNull TiebaInfoActivity parent) {
        if (PermissionUtils.hasSelfPermissions(parent, storagePermission)) {
            // 已经拥有权限了
            parent.saveImageAfterPermission();
        } else {
            ActivityCompat.requestPermissions(parent,
                    storagePermission,
                    4);
        }
    }

    private static final String[] storagePermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
