/*
 * Holds one post's detail: title, image, uploader fields, counts, and the viewer's collect, follow
 * and up flags, which setters change in place. The up count is kept twice, as upCount and
 * upCountValue, and setUpCount writes both so they match. The publish time becomes a display
 * string through RespTimeFormat, which needs a Context.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;

/**
 * Post detail info, as the portal server sends it.
 */
public class PostDetailInfoResp {
    private boolean collect;
    private String firstImage;
    private boolean follow;
    private String formatBrowseCount;
    private String id;
    private String ipCity;
    private String title;
    private boolean up;
    /**
     * Gson fills upCount and upCountValue from separate keys, so they can differ until setUpCount
     * sets both.
     */
    private int upCount;
    private int upCountValue;
    private String uploader;
    private String uploaderAvatar;
    private String uploaderUserId;
    private String uploaderUsername;
    private String userId;
    private String publishTime;

    public String getFirstImage() {
        return firstImage;
    }

    public String getFormatBrowseCount() {
        return formatBrowseCount;
    }

    public String getId() {
        return id;
    }

    public String getIpCity() {
        return ipCity;
    }

    public String getTitle() {
        return title;
    }

    public String getUpCount() {
        // Converts the int to text, so a missing count shows as "0" and never as null.
        return String.valueOf(upCount);
    }

    public int getUpCountValue() {
        return upCountValue;
    }

    public String getUploader() {
        return uploader;
    }

    public String getUploaderAvatar() {
        return uploaderAvatar;
    }

    public String getUploaderUserId() {
        return uploaderUserId;
    }

    public String getUploaderUsername() {
        return uploaderUsername;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isUp() {
        return up;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public void setUpCount(int upCount) {
        // Writes both fields so that getUpCount and getUpCountValue agree after a local change.
        this.upCount = upCount;
        this.upCountValue = upCount;
    }

    /**
     * The publish time in the site's time zone, "yyyy-MM-dd HH:mm".
     */
    public String getPublishTime(Context context) {
        // Passes the raw server value and the pattern to RespTimeFormat; what a null or unreadable
        // time gives depends on that helper.
        return RespTimeFormat.format(context, publishTime, "yyyy-MM-dd HH:mm");
    }
}
