package app.listener;

/**
 * Told when the user agrees to the privacy policy.
 */
public interface PrivacyAgreeCallback {
    void onAgree();
}
