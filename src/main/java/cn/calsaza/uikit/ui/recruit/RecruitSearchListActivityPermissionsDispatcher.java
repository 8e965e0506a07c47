/*
 * Makes the search list screen's current-location lookup wait for fine and coarse location access.
 * With both held the check method locates at once; otherwise it requests them under code 6. The
 * activity must hand the system result to onRequestPermissionsResult, which locates on a full
 * grant or calls the never-ask or denied handler.
 */
package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecruitSearchListActivityPermissionsDispatcher {
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Results for any other request code are ignored here.
     */
    static void onRequestPermissionsResult(@NonNull RecruitSearchListActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.locateCurrent();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {
                    activity.onLocationNeverAskAgain();
                } else {
                    activity.onLocationDenied();
                }
                break;
            default:
                break;
        }
    }

    static void locateCurrentWithPermissionCheck(@NonNull RecruitSearchListActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
            activity.locateCurrent();
        } else {
            ActivityCompat.requestPermissions(activity, locationPermissions, 6);
        }
    }

}
