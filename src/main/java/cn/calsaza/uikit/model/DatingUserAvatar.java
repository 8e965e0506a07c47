package cn.calsaza.uikit.model;

/**
 * A member's avatar in the dating strip, and the page it opens.
 */
public class DatingUserAvatar {

    private String userAvatarUrl;
    private String link;

    public DatingUserAvatar(String userAvatarUrl, String link) {
        this.userAvatarUrl = userAvatarUrl;
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }
}
