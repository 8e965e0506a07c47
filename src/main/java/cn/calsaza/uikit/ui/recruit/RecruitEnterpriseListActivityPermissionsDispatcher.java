/*
 * Runs the current-location lookup on the enterprise list screen only when both fine and coarse
 * location are held. The check method locates at once if they are, else requests both under code
 * 2. The activity must forward its result here, where a full grant locates and a refusal goes to
 * the never-ask or denied handler.
 */
package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecruitEnterpriseListActivityPermissionsDispatcher {
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Codes other than 2 fall through, so the activity may route every result here.
     */
    static void onRequestPermissionsResult(@NonNull RecruitEnterpriseListActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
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

    static void locateCurrentWithPermissionCheck(@NonNull RecruitEnterpriseListActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
            activity.locateCurrent();
        } else {
            ActivityCompat.requestPermissions(activity, locationPermissions, 2);
        }
    }

}
