/*
 * A nearby user in the circle: avatar, name, id, distance, fan count, latest content, a follow
 * flag and a publish date. The date has no plain getter and is read only through getPublishDate,
 * which formats it for a given time zone.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Circle nearby people, as the portal server sends it.
 */
public class CircleNearbyPeopleResp {
    private String avatar;
    private String content;
    private String distance;
    /**
     * A string as received, not a number.
     */
    private String fansCount;
    private boolean follow;
    private String userId;
    private String username;
    /**
     * A raw server value that is never returned as-is; getPublishDate passes it to RespTimeFormat.
     */
    private String publishDate;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getDistance() {
        return distance;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isFollow() {
        return follow;
    }

    /**
     * The only setter, so the follow state is the single field a caller can change after loading.
     */
    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /**
     * The publish date in the named time zone, "yyyy-MM-dd".
     */
    public String getPublishDate(String timeZoneName) {
        return RespTimeFormat.format(publishDate, "yyyy-MM-dd", timeZoneName);
    }
}
