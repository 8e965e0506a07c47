package cn.calsaza.nativeui.common.kumanIM;

/**
 * A picture message in a live room: who sent it.
 */
public class LiveImageMsg {

    private String username;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
