/*
 * Organizer profile with avatar, name, id, link, a huodong count kept as text, and flags for
 * business and follow state. follow is the only field with a setter, so it alone can be changed in
 * place on this object.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Huo dong organizer, as the portal server sends it.
 */
public class HuoDongOrganizerResp {
    private String avatar;
    private boolean business;
    private boolean follow;
    private String huodongCount;
    private String id;
    private String name;
    private String url;

    public String getAvatar() {
        return avatar;
    }

    public String getHuodongCount() {
        return huodongCount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBusiness() {
        return business;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
