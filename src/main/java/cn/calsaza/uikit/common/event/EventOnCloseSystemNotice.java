package cn.calsaza.uikit.common.event;

/**
 * Posted when the system notification page closes; placeholder tells whether it showed no notice.
 */
public class EventOnCloseSystemNotice {

    private final boolean placeholder;

    public EventOnCloseSystemNotice(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }
}
