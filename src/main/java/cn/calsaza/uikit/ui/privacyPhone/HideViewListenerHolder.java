package cn.calsaza.uikit.ui.privacyPhone;

/**
 * The type PrivacyPhoneDialogFragment's hide animation casts against when it picks the runnable
 * that removes the call view; no instance is ever made.
 */
final class HideViewListenerHolder {

    private HideViewListenerHolder() {
    }
}
