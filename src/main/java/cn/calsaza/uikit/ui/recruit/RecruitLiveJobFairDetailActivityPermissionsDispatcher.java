/*
 * Guards saving an image on the live job fair detail screen with the external-storage write
 * permission. The check method saves immediately when the permission is held, otherwise requests
 * it with code 4. Once the activity forwards the system result, a grant saves, and a refusal calls
 * the never-ask handler when no rationale would be shown, else the denied handler.
 */
package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecruitLiveJobFairDetailActivityPermissionsDispatcher {
    private static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * The code 4 here must stay equal to the one in the request call below.
     */
    static void onRequestPermissionsResult(@NonNull RecruitLiveJobFairDetailActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.saveImageWithPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                    activity.onStoragePermissionNeverAsk();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    static void saveImageWithPermissionWithPermissionCheck(@NonNull RecruitLiveJobFairDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.saveImageWithPermission();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 4);
        }
    }

}
