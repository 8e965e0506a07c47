/*
 * Static helpers for BaseActivity screens around a permission hint banner and a "never ask again"
 * dialog. createHintView builds the banner, attachHintView shows it and dismissHintView hides it
 * with an animation. showNeverAskDialogDelayed waits 100 ms, then adds a dialog fragment whose
 * confirm button hides the banner and opens this app's system settings page. checkPermissions only
 * reports whether every permission is already granted. Several public methods are plain aliases
 * that forward to one of these helpers.
 */
package app.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.listener.PermissionCallback;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.permission.PermissionNeverAskHintDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;

import permissions.dispatcher.PermissionUtils;

public class PermissionHelper {

    public static void dismissHintView(PermissionRequestHintView hintView) {
        if (hintView == null) {
            return;
        }

        hintView.hideAnimated();
    }

    /**
     * Returns null when the activity is missing or destroyed. The show and dismiss helpers accept
     * null, so callers can pass the result straight through.
     */
    public static PermissionRequestHintView createHintView(final BaseActivity activity, String imageName, String permissionName) {
        if (activity == null || activity.isDestroyed()) {
            return null;
        }

        PermissionRequestHintView hintView = new PermissionRequestHintView(activity);
        hintView.setTexts(imageName, permissionName);

        return hintView;
    }

    private static void showNeverAskDialog(final PermissionRequestHintView hintView, final BaseActivity activity, String hint) {
        // Returns early when the banner is missing or the activity is gone, so no dialog is added
        // to a screen that has finished.
        if (hintView == null || activity == null || activity.isDestroyed()) {
            return;
        }

        PermissionNeverAskHintDialogFragment hintFragment = PermissionNeverAskHintDialogFragment.newInstance(hint);
        hintFragment.setListener(new PermissionNeverAskHintDialogFragment.OnDialogActionListener() {

            @Override
            public void onConfirm() {
                dismissHintView(hintView);
                openAppSettings(activity);
            }

            @Override
            public void onCancel() {
                dismissHintView(hintView);
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where commit would throw. The fragment is added with an empty tag.
        activity.getSupportFragmentManager().beginTransaction().add(hintFragment, "")
                .commitAllowingStateLoss();
    }

    public static void openAppSettings(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        Intent intent = new Intent();
        // NEW_TASK lets the settings screen open as its own task, and the "package" URI picks this
        // app's details page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Reports the current state only: onGranted when hasSelfPermissions finds every permission
     * granted, otherwise onDenied. No system permission prompt is started here, and a null
     * callback makes the call a no-op.
     */
    public static void checkPermissions(final BaseActivity activity, String[] permissions, PermissionCallback callback) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            // 已授权
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            // 未授权
            if (callback != null) {
                callback.onDenied();
            }
        }
    }

    public static void showNeverAskDialogDelayed(final BaseActivity activity, final String hint, final PermissionRequestHintView hintView) {
        if (hintView == null) {
            return;
        }

        // The 100 ms delay is posted to the banner view's own message queue, so the dialog follows
        // the banner rather than appearing at the same instant.
        hintView.postDelayed(() -> {
            showNeverAskDialog(hintView, activity, hint);
        }, 100);
    }

    public static void attachHintView(BaseActivity baseActivity, PermissionRequestHintView hintView) {
        if (baseActivity != null && hintView != null) {
            hintView.show(baseActivity);
        }
    }

    /**
     * Forwards to checkPermissions, so it likewise only reports the current grant state.
     */
    public static void requestPermissions(BaseActivity activity, String[] permissions, PermissionCallback callback) {
        checkPermissions(activity, permissions, callback);
    }

    public static void checkPermission(BaseActivity activity, String[] permissions, PermissionCallback callback) {
        checkPermissions(activity, permissions, callback);
    }

    /**
     * Alias of attachHintView, as showHint is.
     */
    public static void showHintView(BaseActivity activity, PermissionRequestHintView hintView) {
        attachHintView(activity, hintView);
    }

    public static void showHint(BaseActivity activity, PermissionRequestHintView hintView) {
        attachHintView(activity, hintView);
    }

    /**
     * Alias of dismissHintView, as hideHintView and removeHintView are.
     */
    public static void dismissHint(PermissionRequestHintView hintView) {
        dismissHintView(hintView);
    }

    public static void hideHintView(PermissionRequestHintView hintView) {
        dismissHintView(hintView);
    }

    public static void removeHintView(PermissionRequestHintView hintView) {
        dismissHintView(hintView);
    }

    public static void showNeverAskHint(BaseActivity activity, String hint, PermissionRequestHintView hintView) {
        showNeverAskDialogDelayed(activity, hint, hintView);
    }
}
