/*
 * Runs the same storage permission flow for NewsDetailNormalFragment, using request code 1 and
 * sending the grant, the denial or the permanent refusal to the fragment's callbacks.
 */
package cn.calsaza.uikit.ui.news;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class NewsDetailNormalFragmentPermissions {
    private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    
    static void onPermissionResult(@NonNull NewsDetailNormalFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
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
    
    static void requestStorage(@NonNull NewsDetailNormalFragment target) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only while it is attached.
        FragmentActivity permissionTarget = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(permissionTarget, storagePermissions)) {
            target.saveImageWithPermission();
        } else {
            // The request goes through the fragment, so the result arrives at the fragment, which
            // must pass it on to onPermissionResult with code 1.
            target.requestPermissions(storagePermissions, 1);
        }
    }
}
