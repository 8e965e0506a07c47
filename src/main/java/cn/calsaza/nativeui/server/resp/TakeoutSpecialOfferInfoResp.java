package cn.calsaza.nativeui.server.resp;

/**
 * Takeout special offer info, as the portal server sends it.
 */
public class TakeoutSpecialOfferInfoResp {
    private String url;

    public String getUrl() {
        return url;
    }
}
