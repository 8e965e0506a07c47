package app.listener;

/**
 * Told when the user refuses the privacy policy.
 */
public interface PrivacyRefuseCallback {
    void onRefuse();
}
