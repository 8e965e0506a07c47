package cn.calsaza.nativeui.server.resp;

/**
 * Circle commodity, as the portal server sends it.
 */
public class CircleCommodityResp {
    private String cover;
    private String title;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
