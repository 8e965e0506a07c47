/*
 * Runs the write-storage permission flow for ViewChatVideoActivity. requestWriteStorage saves at
 * once through saveVideoPermitted when the permission is held; otherwise it asks the system with
 * request code 35. handleRequestResult, fed by the activity's permission result, routes that code
 * to the grant, never-ask-again or denial method.
 */
package cn.calsaza.uikit.ui.chat;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ViewChatVideoPermissions {
    private static final String[] writeStoragePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void handleRequestResult(@NonNull ViewChatVideoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 35:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Any denied entry fails verifyPermissions, and a false rationale flag then
                    // means the user has blocked further prompts.
                    target.saveVideoPermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, writeStoragePermissions)) {
                    target.onStoragePermissionNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    static void requestWriteStorage(@NonNull ViewChatVideoActivity target) {
        String[] PERMISSION_WRITE_STORAGE = writeStoragePermissions;
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_WRITE_STORAGE)) {
            target.saveVideoPermitted();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_WRITE_STORAGE, 35);
        }
    }
}
