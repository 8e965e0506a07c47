/*
 * Body of a live-room text frame: onFrame parses the frame's content into it and posts it to the
 * handlers as event 30. All four fields, the text plus the sender's id, name and avatar, are
 * strings with plain getters and setters.
 */
package cn.calsaza.nativeui.common.kumanIM;

/**
 * A text message in a live room: the text and who wrote it.
 */
public class LiveTextMsg {

    private String content;
    private String userId;
    private String username;
    private String avatar;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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
