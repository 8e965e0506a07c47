package cn.calsaza.nativeui.server.resp;

/**
 * Mall announce info, as the portal server sends it.
 */
public class MallAnnounceInfoResp {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
