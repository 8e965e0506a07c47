package cn.calsaza.nativeui.server.resp;

import android.content.Context;

/**
 * Check pay order info, as the portal server sends it.
 */
public class CheckPayOrderInfoResp {
    private String amount;
    private String orderNum;
    private String title;
    private String date;

    public String getAmount() {
        return amount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The payment time in the site's time zone, "yyyy-MM-dd HH:mm:ss".
     */
    public String getFormatDate(Context context) {
        return RespTimeFormat.format(context, date, "yyyy-MM-dd HH:mm:ss");
    }
}
