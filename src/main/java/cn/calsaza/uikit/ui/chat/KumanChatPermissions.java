/*
 * Runs the runtime permission flow for KumanChatActivity in five cases: media images, location,
 * reading storage, recording audio and writing storage. Each request method runs the activity's
 * granted action directly when the permissions are already held, and otherwise asks the system
 * with its own request code, 16 to 20. The activity must pass its permission result to
 * handleRequestResult, which picks the permission set by that code and calls the granted,
 * never-ask-again or denied method. A request code and its array must match in both places, or
 * results land on the wrong branch or fall into the default case and are dropped.
 */
package cn.calsaza.uikit.ui.chat;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class KumanChatPermissions {
    private static final String[] imagePermissions = {Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * Both location entries are requested together, so for code 17 openMapNavigation runs only if
     * fine and coarse location are both held or both granted; a grant of coarse location alone
     * counts as a denial.
     */
    private static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] readStoragePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};
    private static final String[] writeStoragePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void handleRequestResult(@NonNull KumanChatActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 16:
                // Example: after code 16 comes back denied, shouldShowRequestPermissionRationale
                // is false when the user chose "don't ask again", so onReadMediaNeverAskAgain
                // runs; if it is true, the user may be asked again and onReadMediaDenied runs.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onReadMediaImagesGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, imagePermissions)) {
                    target.onReadMediaNeverAskAgain();
                } else {
                    target.onReadMediaDenied();
                }
                break;
            case 17:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openMapNavigation();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
                    target.onLocationNeverAskAgain();
                } else {
                    target.onLocationDenied();
                }
                break;
            case 18:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onReadStorageGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, readStoragePermissions)) {
                    target.onReadStorageNeverAskAgain();
                } else {
                    target.onReadStorageDenied();
                }
                break;
            case 19:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onRecordAudioGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, audioPermissions)) {
                    target.onRecordAudioNeverAskAgain();
                } else {
                    target.onRecordAudioDenied();
                }
                break;
            case 20:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onWriteStorageGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, writeStoragePermissions)) {
                    target.onWriteStorageNeverAskAgain();
                } else {
                    target.onWriteStorageDenied();
                }
                break;
            // Request codes not handled here, such as those of other requests the activity makes,
            // fall through and are ignored.
            default:
                break;
        }
    }

    /**
     * The granted path calls the same activity method as a successful result for code 16, so that
     * method runs either synchronously here or later from handleRequestResult.
     */
    static void requestImages(@NonNull KumanChatActivity target) {
        String[] PERMISSION_IMAGES = imagePermissions;
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_IMAGES)) {
            target.onReadMediaImagesGranted();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_IMAGES, 16);
        }
    }

    static void requestLocation(@NonNull KumanChatActivity target) {
        String[] PERMISSION_LOCATION = locationPermissions;
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOCATION)) {
            target.openMapNavigation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_LOCATION, 17);
        }
    }

    static void requestReadStorage(@NonNull KumanChatActivity target) {
        String[] PERMISSION_READ_STORAGE = readStoragePermissions;
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READ_STORAGE)) {
            target.onReadStorageGranted();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READ_STORAGE, 18);
        }
    }

    static void requestAudio(@NonNull KumanChatActivity target) {
        String[] PERMISSION_AUDIO = audioPermissions;
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_AUDIO)) {
            target.onRecordAudioGranted();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_AUDIO, 19);
        }
    }

    static void requestWriteStorage(@NonNull KumanChatActivity target) {
        String[] PERMISSION_WRITE_STORAGE = writeStoragePermissions;
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_WRITE_STORAGE)) {
            target.onWriteStorageGranted();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_WRITE_STORAGE, 20);
        }
    }
}
