package cn.calsaza.nativeui.server.resp;

/**
 * Dating matcher, as the portal server sends it.
 */
public class DatingMatcherResp {
    private String content;
    private String photo;

    public String getContent() {
        return content;
    }

    public String getPhoto() {
        return photo;
    }
}
