/*
 * Runs the poster save on the enterprise detail screen only once external-storage write access is
 * held. The check method saves at once if access is already granted, else asks the system with
 * request code 0. The activity must pass its permission result to onRequestPermissionsResult,
 * which then saves or calls one of two denial handlers.
 */
package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecruitEnterpriseDetailActivityPermissionsDispatcher {
    private static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void onRequestPermissionsResult(@NonNull RecruitEnterpriseDetailActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.savePosterWithPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                    activity.onStorageNeverAskAgain();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    static void savePosterWithPermissionWithPermissionCheck(@NonNull RecruitEnterpriseDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.savePosterWithPermission();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 0);
        }
    }
}
