package cn.calsaza.nativeui.server.resp;

/**
 * Circle upper, as the portal server sends it.
 */
public class CircleUpperResp {
    private String avatar;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public String getUserId() {
        return userId;
    }
}
