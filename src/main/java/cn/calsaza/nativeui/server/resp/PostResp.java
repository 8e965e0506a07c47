/*
 * Holds one post in a list: text, images, author, flags such as top, essence and video, and
 * several counts. Reply and up counts arrive as strings and get int views that read an empty or
 * null value as 0. setUp and setUpCount change the up state in place, and the count stays stored
 * as a string so both of its getters stay in step.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import java.util.List;

/**
 * Post, as the portal server sends it.
 */
public class PostResp {
    private String avatarUrl;
    private String click;
    /**
     * This int is filled from its own JSON key, separately from the string click, and nothing here
     * compares the two.
     */
    private int clickCount;
    private String content;
    private String customHomeType;
    private boolean essence;
    private String id;
    private List<String> imageList;
    private String ipAddress;
    private String link;
    private String publishDate1;
    private String replyCount;
    private String title;
    private boolean top;
    private String type;
    private boolean up;
    private String upCount;
    private String username;
    private boolean video;
    private String videoUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getClick() {
        return click;
    }

    public int getClickCount() {
        return clickCount;
    }

    public String getContent() {
        return content;
    }

    public String getCustomHomeType() {
        return customHomeType;
    }

    public String getId() {
        return id;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getLink() {
        return link;
    }

    public String getPublishDate1() {
        return publishDate1;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public int getReplyCountValue() {
        // An empty or null value gives 0 and "15" gives 15. Text that is not an integer, such as
        // "1.2k", throws NumberFormatException.
        return TextUtils.isEmpty(replyCount) ? 0 : Integer.parseInt(replyCount);
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpCount() {
        return upCount;
    }

    public int getUpCountValue() {
        // Follows the same rule as getReplyCountValue, applied to upCount.
        return TextUtils.isEmpty(upCount) ? 0 : Integer.parseInt(upCount);
    }

    public String getUsername() {
        return username;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isEssence() {
        return essence;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isUp() {
        return up;
    }

    public boolean isVideo() {
        return video;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public void setUpCount(int upCount) {
        // Stores the number as its decimal string, so setUpCount(7) makes getUpCount return "7"
        // and getUpCountValue return 7.
        this.upCount = String.valueOf(upCount);
    }
}
