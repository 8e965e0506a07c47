package cn.calsaza.nativeui.server.resp;

/**
 * Circle business, as the portal server sends it.
 */
public class CircleBusinessResp {
    private String cover;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
