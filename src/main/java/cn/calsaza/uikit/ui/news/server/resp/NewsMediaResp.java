/*
 * Holds one news media entry from the portal server: its avatar, name, profile text, address, id
 * and follow type. Only the follow type has a setter, so it is the one value that can be changed
 * after the object is built.
 */
package cn.calsaza.uikit.ui.news.server.resp;

/**
 * News media, as the portal server sends it.
 */
public class NewsMediaResp {
    private String avatar;
    private int followType;
    private String id;
    private String name;
    private String profile;
    private String url;

    public String getAvatar() {
        return avatar;
    }

    public int getFollowType() {
        return followType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public String getUrl() {
        return url;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }
}
