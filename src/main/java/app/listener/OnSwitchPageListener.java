package app.listener;

/**
 * Asks the host to switch to the page at the URL.
 */
public interface OnSwitchPageListener {
    void onSwitchPage(String url);
}
