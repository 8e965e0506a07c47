package cn.calsaza.nativeui.server.resp;

/**
 * Dating, as the portal server sends it.
 */
public class DatingResp {
    private String link;
    private String userAvatarUrl;

    public String getLink() {
        return link;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }
}
