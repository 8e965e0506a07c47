package app.listener;

/**
 * Told whether permissions are already granted: {@link #onGranted()} when they are,
 * {@link #onDenied()} when they still have to be requested.
 * <p>
 * The screens implement the two outcomes under other names. Each name forwards, in turn, to the
 * next name of the same outcome, so the first one a screen implements receives the call.
 * {@link #onRequest()} ends both lines: some screens use it for the granted outcome, others for
 * the one that still needs the request.
 */
public interface PermissionCallback {

    // ---- granted ----

    default void onGranted() {
        onPermissionGranted();
    }

    default void onPermissionGranted() {
        onPermissionsGranted();
    }

    default void onPermissionsGranted() {
        onAllowed();
    }

    default void onAllowed() {
        onSkipHint();
    }

    default void onSkipHint() {
        onRequestDirectly();
    }

    default void onRequestDirectly() {
        onRequestWithoutHint();
    }

    default void onRequestWithoutHint() {
        requestWithoutHint();
    }

    default void requestWithoutHint() {
        onPermissionFallback();
    }

    default void onPermissionFallback() {
        onRequest();
    }

    // ---- not granted yet ----

    default void onDenied() {
        onPermissionDenied();
    }

    default void onPermissionDenied() {
        onPermissionsNotGranted();
    }

    default void onPermissionsNotGranted() {
        onPermissionNotGranted();
    }

    default void onPermissionNotGranted() {
        onNotGranted();
    }

    default void onNotGranted() {
        onRationale();
    }

    default void onRationale() {
        onNeedRequest();
    }

    default void onNeedRequest() {
        onRequestNeeded();
    }

    default void onRequestNeeded() {
        onNeedPermission();
    }

    default void onNeedPermission() {
        onShowHint();
    }

    default void onShowHint() {
        requestWithHint();
    }

    default void requestWithHint() {
        onRequestWithHint();
    }

    default void onRequestWithHint() {
        onRequest();
    }

    // ---- end of both lines ----

    default void onRequest() {
    }
}
