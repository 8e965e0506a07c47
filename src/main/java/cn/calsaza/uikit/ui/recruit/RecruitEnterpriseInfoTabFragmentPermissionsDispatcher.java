/*
 * Runs saveImage only once write-storage access is held. The check method calls it at once when
 * the host activity already has the permission, and otherwise asks through the fragment. The
 * fragment must pass its permission-result callback on to onRequestPermissionsResult, which runs
 * saveImage on a grant or calls one of two denial handlers.
 */
package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * Storage flow for the info tab under request code 1. The request goes through the fragment, so
 * the result arrives in the fragment's own callback and not the activity's.
 */
final class RecruitEnterpriseInfoTabFragmentPermissionsDispatcher {
    private static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void onRequestPermissionsResult(@NonNull RecruitEnterpriseInfoTabFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.saveImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
                    fragment.onWriteStorageNeverAskAgain();
                } else {
                    fragment.onWriteStorageDenied();
                }
                break;
            // Other request codes belong to other requests, so they fall through without any
            // action.
            default:
                break;
        }
    }

    static void saveImageWithPermissionCheck(@NonNull RecruitEnterpriseInfoTabFragment fragment) {
        // The check needs a Context, which is taken from the host activity; requireActivity throws
        // if the fragment is not attached.
        FragmentActivity requireActivity = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(requireActivity, storagePermissions)) {
            fragment.saveImage();
        } else {
            fragment.requestPermissions(storagePermissions, 1);
        }
    }
}
