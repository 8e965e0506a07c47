package cn.calsaza.nativeui.common.event;

/**
 * Asks the page to go back to the home screen.
 */
public class EventOnToHome {
}
