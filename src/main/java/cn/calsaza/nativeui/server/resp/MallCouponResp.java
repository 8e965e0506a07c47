package cn.calsaza.nativeui.server.resp;

import java.io.Serializable;

/**
 * Mall coupon, as the portal server sends it.
 */
public class MallCouponResp implements Serializable {
    private String title;
    private String money;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getUrl() {
        return url;
    }
}
