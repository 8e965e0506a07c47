package cn.calsaza.nativeui.server.resp;

/**
 * Chat friend info, as the portal server sends it.
 */
public class ChatFriendInfoResp {
    private String avatar;
    private String name;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }
}
