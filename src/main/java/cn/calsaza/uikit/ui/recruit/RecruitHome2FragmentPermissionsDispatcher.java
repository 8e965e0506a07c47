/*
 * Runs locateCityWithPermission only once location access is held. The check method calls it at
 * once when the host activity already has the permission, and otherwise asks through the fragment
 * for both fine and coarse location. The fragment must pass its permission-result callback on to
 * onRequestPermissionsResult, which runs the locate call on a grant or calls one of two denial
 * handlers.
 */
package cn.calsaza.uikit.ui.recruit;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * Location flow for the home fragment under request code 3. The request goes through the fragment,
 * so the result arrives in the fragment's own callback and not the activity's.
 */
final class RecruitHome2FragmentPermissionsDispatcher {
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    static void onRequestPermissionsResult(@NonNull RecruitHome2Fragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.locateCityWithPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, locationPermissions)) {
                    fragment.onLocationPermissionNeverAskAgain();
                } else {
                    fragment.onLocationPermissionDenied();
                }
                break;
            // Other request codes belong to other requests, so they fall through without any
            // action.
            default:
                break;
        }
    }

    static void locateCityWithPermissionWithPermissionCheck(@NonNull RecruitHome2Fragment fragment) {
        // The check needs a Context, which is taken from the host activity; requireActivity throws
        // if the fragment is not attached.
        FragmentActivity requireActivity = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(requireActivity, locationPermissions)) {
            fragment.locateCityWithPermission();
        } else {
            fragment.requestPermissions(locationPermissions, 3);
        }
    }

}
