/*
 * Requests write access to external storage for NewsDetailActivity and sends the outcome to one of
 * three activity callbacks: save, denied, or never ask again. requestStorage asks with request
 * code 0, and the activity must forward its permission result to onPermissionResult, which acts on
 * that code only.
 */
package cn.calsaza.uikit.ui.news;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewsDetailActivityPermissions {
    private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    
    static void onPermissionResult(@NonNull NewsDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.saveImageWithPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                    target.onStoragePermissionNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
        }
    }
    
    static void requestStorage(@NonNull NewsDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
            target.saveImageWithPermission();
        } else {
            ActivityCompat.requestPermissions(target, storagePermissions, 0);
        }
    }
}
