package cn.calsaza.uikit.common.event;

/**
 * Carries the device id the push service registered under.
 */
public class EventOnGetPushToken {

    private final String pushToken;

    public EventOnGetPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPushToken() {
        return pushToken;
    }
}
