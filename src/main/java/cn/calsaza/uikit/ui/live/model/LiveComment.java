package cn.calsaza.uikit.ui.live.model;

/**
 * One line of the live room chat: who wrote it, their avatar and what it says.
 */
public class LiveComment {

    private String userName;
    private String avatar;
    private String content;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
