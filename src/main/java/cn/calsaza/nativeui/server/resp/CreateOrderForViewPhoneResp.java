package cn.calsaza.nativeui.server.resp;

/**
 * Create order for view phone, as the portal server sends it.
 */
public class CreateOrderForViewPhoneResp {
    private String deadlineTimeStamp;
    private String orderAmount;
    private String orderNum;
    private String orderUrl;

    public String getDeadlineTimeStamp() {
        return deadlineTimeStamp;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderUrl() {
        return orderUrl;
    }
}
