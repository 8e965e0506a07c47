package listener;

/**
 * Asks the host to switch the circle page to its topic tab (true) or back (false).
 */
public interface SwitchCirclePageListener {
    void onSwitch(boolean isTopic);
}
