package cn.calsaza.nativeui.server.resp;

/**
 * Tuan user, as the portal server sends it.
 */
public class TuanUserResp {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
