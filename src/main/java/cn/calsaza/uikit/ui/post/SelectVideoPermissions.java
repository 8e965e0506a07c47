/*
 * Routes SelectVideoActivity's permission requests: READ_MEDIA_VIDEO under request code 2 and
 * READ_EXTERNAL_STORAGE under code 3. Each request method calls the granted callback straight away
 * when the permission is already held, and otherwise asks the system. handlePermissionResult then
 * maps the returned code to the granted, denied or never-ask-again callback on the activity.
 * Request codes other than 2 and 3 are ignored.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SelectVideoPermissions {
    static void handlePermissionResult(@NonNull SelectVideoActivity parent, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    parent.onMediaVideoPermissionGranted();
                } else {
                    // A false rationale after a denial is read as never ask again; true means a
                    // plain denial that may be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(parent, mediaPermissions)) {
                        parent.onMediaVideoNeverAskAgain();
                    } else {
                        parent.onMediaVideoPermissionDenied();
                    }
                }
                break;
            }
            case 3: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    parent.onStoragePermissionGranted();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(parent, storagePermissions)) {
                        parent.onStorageNeverAskAgain();
                    } else {
                        parent.onStoragePermissionDenied();
                    }
                }
                break;
            }
        }
    }

    static void requestMediaPermission(@NonNull SelectVideoActivity parent) {
        if (PermissionUtils.hasSelfPermissions(parent, mediaPermissions)) {
            // 已经拥有权限了
            parent.onMediaVideoPermissionGranted();
        } else {
            // Code 2 must match the case in handlePermissionResult; changing one without the other
            // leaves the result unhandled.
            ActivityCompat.requestPermissions(parent,
                    mediaPermissions,
                    2);
        }
    }

    static void requestStoragePermission(@NonNull SelectVideoActivity parent) {
        if (PermissionUtils.hasSelfPermissions(parent, storagePermissions)) {
            // 已经拥有权限了
            parent.onStoragePermissionGranted();
        } else {
            // Code 3 pairs with the second case above in the same way.
            ActivityCompat.requestPermissions(parent,
                    storagePermissions,
                    3);
        }
    }

    private static final String[] mediaPermissions = new String[]{Manifest.permission.READ_MEDIA_VIDEO};
    private static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
}
