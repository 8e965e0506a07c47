package cn.calsaza.nativeui.common.event;

import error.ErrorInfo;

/**
 * Posted when a payment fails or is cancelled. eventName names the payment (e.g. "wechatPay"), the
 * error holds the pay SDK's code and message.
 */
public class EventOnPayFailed {

    private final String eventName;
    private final ErrorInfo error;

    public EventOnPayFailed(String eventName, ErrorInfo error) {
        this.eventName = eventName;
        this.error = error;
    }

    /**
     * The message of the error, or null when there is none.
     */
    public String getErrMsg() {
        return error == null ? null : error.getMessage();
    }

    public String getEventName() {
        return eventName;
    }
}
