/*
 * Routes PostActivity's runtime permission requests: location (fine and coarse together) under
 * request code 0, and audio recording under code 1. A request method opens the feature at once
 * when every permission in its group is already held. Otherwise it asks the system with that code,
 * and handlePermissionResult later takes the same code back and calls the open, denied or
 * never-ask-again method on the activity.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PostPermissions {
    static void handlePermissionResult(@NonNull PostActivity parent, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // Every grant result must be granted, so a partial location grant (for example
                // coarse only) counts as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    parent.openLocationPicker();
                } else {
                    // After a denial, having no rationale to show means the user chose not to be
                    // asked again, so the never-ask path runs; otherwise it is a plain denial that
                    // can be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(parent, locationPermissions)) {
                        parent.onLocationNeverAskAgain();
                    } else {
                        parent.onLocationDenied();
                    }
                }
                break;
            }
            case 1: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    parent.openRecordDialog();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(parent, audioPermissions)) {
                        parent.onRecordNeverAskAgain();
                    } else {
                        parent.onRecordDenied();
                    }
                }
            }
        }
    }

    static void requestLocationPermission(@NonNull PostActivity parent) {
        if (PermissionUtils.hasSelfPermissions(parent, locationPermissions)) {
            // 已经拥有权限了
            parent.openLocationPicker();
        } else {
            ActivityCompat.requestPermissions(parent,
                    locationPermissions,
                    0);
        }
    }

    static void requestAudioPermission(@NonNull PostActivity parent) {
        if (PermissionUtils.hasSelfPermissions(parent, audioPermissions)) {
            // 已经拥有权限了
            parent.openRecordDialog();
        } else {
            ActivityCompat.requestPermissions(parent,
                    audioPermissions,
                    1);
        }
    }

    private static final String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
}
