package cn.calsaza.nativeui.common.event;

/**
 * Posted when a payment succeeds. eventName names the payment (e.g. "wechatPay").
 */
public class EventOnPaySuccess {

    private final String eventName;

    public EventOnPaySuccess(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
