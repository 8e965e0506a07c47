/*
 * Gates locating the user on the position list screen on holding both fine and coarse location.
 * The check method locates immediately when both are held, else requests them with code 5. The
 * activity forwards the system result to onRequestPermissionsResult, which locates only if every
 * requested permission was granted and otherwise picks the never-ask or denied handler.
 */
package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecruitPositionListActivityPermissionsDispatcher {
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    static void onRequestPermissionsResult(@NonNull RecruitPositionListActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 5:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.locateUser();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
                    activity.onLocationPermissionNeverAskAgain();
                } else {
                    activity.onLocationPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    static void locateUserWithPermissionCheck(@NonNull RecruitPositionListActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
            activity.locateUser();
        } else {
            ActivityCompat.requestPermissions(activity, locationPermissions, 5);
        }
    }

}
