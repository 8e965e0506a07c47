package cn.calsaza.nativeui.server.resp;

/**
 * System announce info, as the portal server sends it.
 */
public class SystemAnnounceInfoResp {
    private String content;
    private String link;

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }
}
