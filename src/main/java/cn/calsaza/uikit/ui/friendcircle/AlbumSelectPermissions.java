/*
 * Checks and requests the runtime permissions that AlbumSelectActivity needs before it shows media
 * albums, opens the camera or shows storage albums. Each request method runs the activity's action
 * at once when its whole permission group is already granted. Otherwise it asks the system with
 * request code 0, 1 or 2. The activity must forward its permission result to
 * onRequestPermissionsResult, which maps the code back to the same group and calls the matching
 * granted, denied or never-ask-again handler.
 */
package cn.calsaza.uikit.ui.friendcircle;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AlbumSelectPermissions {

    private static final String[] mediaPermissions = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    private static final String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    private static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * The request code selects the permission group, and codes other than 0, 1 and 2 are ignored.
     * When every result is granted, the action runs. A denial where the system no longer shows a
     * rationale for the group is treated as never-ask-again, and any other denial as a plain
     * denial.
     */
    static void onRequestPermissionsResult(@NonNull AlbumSelectActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.showMediaAlbums();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, mediaPermissions)) {
                    activity.onMediaPermissionNeverAskAgain();
                } else {
                    activity.onMediaPermissionDenied();
                }
                break;
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                    activity.onCameraPermissionNeverAskAgain();
                } else {
                    activity.onCameraPermissionDenied();
                }
                break;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.showStorageAlbums();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                    activity.onStoragePermissionNeverAskAgain();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
        }
    }

    static void requestMediaPermissions(@NonNull AlbumSelectActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, mediaPermissions)) {
            activity.showMediaAlbums();
        } else {
            // The code 0 passed here must match its case in onRequestPermissionsResult, and the
            // same holds for 1 and 2 below, or the result reaches another group's handlers.
            ActivityCompat.requestPermissions(activity, mediaPermissions, 0);
        }
    }

    static void requestCameraPermissions(@NonNull AlbumSelectActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
            activity.openCamera();
        } else {
            ActivityCompat.requestPermissions(activity, cameraPermissions, 1);
        }
    }

    static void requestStoragePermissions(@NonNull AlbumSelectActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.showStorageAlbums();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 2);
        }
    }
}
