/*
 * Holds one forum post's fields behind getters only. postType derives the list layout from the
 * video URL and the number of pictures.
 */
package cn.calsaza.uikit.model;

import android.text.TextUtils;

/**
 * A forum post in a list: the author, the post and its counts, and its pictures or video.
 */
public class PostInfo {

    private String title;
    private String type;
    private String username;
    private String avatarUrl;
    private String publishDate1;
    private String ipAddress;
    private boolean top;
    private String[] imgGroup;
    private String videoUrl;
    private int click;
    private String reply;
    private String share;
    private String link;

    /**
     * The layout the post takes: 10 a video, 21 several pictures, 22 one picture, 30 text only.
     */
    public int postType() {
        // A video takes priority over pictures, so a post with a video URL and three pictures
        // still gives 10.
        if (!TextUtils.isEmpty(videoUrl)) {
            return 10;
        }
        if (imgGroup != null && imgGroup.length > 1) {
            return 21;
        }
        // A null array or an empty one gives 30, and exactly one picture gives 22.
        return imgGroup != null && imgGroup.length == 1 ? 22 : 30;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getClick() {
        return click;
    }

    public String[] getImgGroup() {
        return imgGroup;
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

    public String getReply() {
        return reply;
    }

    public String getShare() {
        return share;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isTop() {
        return top;
    }
}
