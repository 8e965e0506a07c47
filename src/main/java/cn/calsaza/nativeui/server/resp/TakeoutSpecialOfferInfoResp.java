package cn.calsaza.nativeui.server.resp;

/**
 * Takeout special offer info, as the portal server sends it.
 */
public class TakeoutSpecialOfferInfoResp {
    private String url;
    private String title;
    private String cover;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
