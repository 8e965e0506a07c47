/*
 * Gates the take-out search result activity's locating on the fine and coarse location
 * permissions. locateWithPermissionCheck calls locate directly when both are held, or asks for
 * them. onRequestPermissionsResult sends the answer to locate, onLocatePermissionNeverAskAgain or
 * onLocatePermissionDenied.
 */
package cn.calsaza.uikit.ui.takeout;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TakeoutSearchResultActivityPermissionsDispatcher {

    /**
     * Code 3 tells this request's result apart; the switch below skips results with other codes.
     */
    private static final int REQUEST_LOCATION = 3;

    private static final String[] PERMISSION_LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private TakeoutSearchResultActivityPermissionsDispatcher() {
    }

    static void onRequestPermissionsResult(@NonNull TakeoutSearchResultActivity target, int requestCode,
                                int[] grantResults) {

        switch (requestCode) {
            case REQUEST_LOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.locate();
                } else {
                    // A denial with no rationale to show means the system will not ask again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOCATION)) {
                        target.onLocatePermissionNeverAskAgain();
                    } else {
                        target.onLocatePermissionDenied();
                    }
                }
                break;
        }
    }

    static void locateWithPermissionCheck(@NonNull TakeoutSearchResultActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOCATION)) {
            target.locate();
        } else {
            // The result only reaches the callbacks if the activity forwards it to
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_LOCATION, REQUEST_LOCATION);
        }
    }
}
