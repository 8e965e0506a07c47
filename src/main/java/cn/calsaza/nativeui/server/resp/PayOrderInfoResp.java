package cn.calsaza.nativeui.server.resp;

/**
 * Pay order info, as the portal server sends it.
 */
public class PayOrderInfoResp {
    private String deadlineTimeStamp;
    private String orderNum;

    public String getDeadlineTimeStamp() {
        return deadlineTimeStamp;
    }

    public String getOrderNum() {
        return orderNum;
    }
}
