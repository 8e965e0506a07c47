/*
 * Requests the notification permission with request code 3 and sends the result to BaseActivity
 * callbacks. A grant, or a permission already held, leads to request33OpenNotificationPermission.
 * A denial leads to the never-ask-again or the denied callback.
 */
package cn.calsaza.uikit.base;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NotificationPermissionHelper {

    static void handleRequestResult(@NonNull BaseActivity activity, int requestCode, int[] grantResults) {
        // Results for other request codes are ignored; 3 must match the code used in
        // requestNotificationPermission.
        if (!(requestCode == 3)) {
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.request33OpenNotificationPermission();
        } else {
            // After a denial, Android returns false here when the user chose not to be asked
            // again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, notificationPermissions)) {
                activity.show33OpenNotificationPermissionNeverAskAgain();
            } else {
                activity.show33OpenNotificationPermissionDenied();
            }
        }
    }

    private static final String[] notificationPermissions = new String[] {Manifest.permission.POST_NOTIFICATIONS};
    static void requestNotificationPermission(@NonNull BaseActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, notificationPermissions)) {
            activity.request33OpenNotificationPermission();
        } else {
            ActivityCompat.requestPermissions(activity, notificationPermissions, 3);
        }
    }

}
