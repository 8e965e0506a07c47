/*
 * Checks for and requests write access to external storage on behalf of ResoldInfoActivity, then
 * sends the outcome to one of its three callbacks. The activity has to forward its permission
 * results to onRequestPermissionsResult, which handles only request code 0, the code
 * requestStoragePermission uses.
 */
package cn.calsaza.uikit.ui.resold;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ResoldPermissionHelper {

    private static final String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void onRequestPermissionsResult(@NonNull ResoldInfoActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Not granted and no rationale to show is treated as never-ask-again; not granted
                // but with a rationale is an ordinary denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.saveImageWithPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
                        REQUIRED_PERMISSIONS)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
        }
    }

    static void requestStoragePermission(@NonNull ResoldInfoActivity target) {
        // If permission is already held, the image is saved at once without a prompt.
        if (PermissionUtils.hasSelfPermissions(target, REQUIRED_PERMISSIONS)) {
            target.saveImageWithPermission();
        } else {
            ActivityCompat.requestPermissions(target, REQUIRED_PERMISSIONS, 0);
        }
    }

}
