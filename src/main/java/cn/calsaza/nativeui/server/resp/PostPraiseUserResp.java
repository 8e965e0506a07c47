/*
 * Holds one user who praised a post: id, username, avatar and url. Setters cover every field
 * except url, so code can also build one by hand without JSON.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Post praise user, as the portal server sends it.
 */
public class PostPraiseUserResp {
    private String avatar;
    private String id;
    private String url;
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
