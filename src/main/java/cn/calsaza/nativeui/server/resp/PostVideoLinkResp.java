package cn.calsaza.nativeui.server.resp;

/**
 * Post video link, as the portal server sends it.
 */
public class PostVideoLinkResp {
    private String state;
    private String url;

    public String getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }
}
