package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * Location flow for the home fragment under request code 3. The request goes through the fragment,
 * so the result arrives in the fragment's own callback and not the activity's.
 */
final class RecruitHome2Permissions {
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    static void onPermissionResult(@NonNull RecruitHome2Fragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.locateCurrent();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, locationPermissions)) {
                    fragment.onLocationNeverAskAgain();
                } else {
                    fragment.onLocationDenied();
                }
                break;
            default:
                break;
        }
    }

    static void checkAndRequest(@NonNull RecruitHome2Fragment fragment) {
        FragmentActivity requireActivity = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(requireActivity, locationPermissions)) {
            fragment.locateCurrent();
        } else {
            fragment.requestPermissions(locationPermissions, 3);
        }
    }

}
