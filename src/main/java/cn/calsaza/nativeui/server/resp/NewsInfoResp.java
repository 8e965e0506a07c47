/*
 * Holds one news item for a list: its title, images and group images, video data, uploader, flags,
 * and comment, view and like counts. Comment and view counts arrive as strings; their Value
 * getters turn them into ints, and a blank count becomes 0. The publish date is stored raw and
 * formatted on request in a time zone the caller names.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import java.util.List;

/**
 * News info, as the portal server sends it.
 */
public class NewsInfoResp {
    private String color;
    /**
     * Kept as text; getCommentNum returns it raw and getCommentNumValue parses it.
     */
    private String commentNum;
    private String flag;
    private List<LifeNewsGroupImgResp> groupImgList;
    private String id;
    private int imageNum;
    private String imageUrl;
    private int newsType;
    private String title;
    private boolean top;
    /**
     * A raw array field that getType returns as it is, so changes a caller makes to it affect this
     * object.
     */
    private String[] type;
    private boolean up;
    private String uploader;
    private String uploaderAvatar;
    private int uploaderType;
    /**
     * Already an int, unlike commentNum and viewNum, so it needs no parsing.
     */
    private int upNum;
    private String url;
    private String videoDuration;
    private int videoType;
    private String videoUrl;
    private String viewNum;
    /**
     * Kept as the raw string and read only through getPublishDate(String).
     */
    private String publishDate;

    public String getColor() {
        return color;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public int getCommentNumValue() {
        // Null or "" gives 0, and "12" gives 12. Any other text that Integer.parseInt cannot read,
        // such as "1.2k", throws NumberFormatException.
        return TextUtils.isEmpty(commentNum) ? 0 : Integer.parseInt(commentNum);
    }

    public String getFlag() {
        return flag;
    }

    public List<LifeNewsGroupImgResp> getGroupImgList() {
        return groupImgList;
    }

    public String getId() {
        return id;
    }

    public int getImageNum() {
        return imageNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getNewsType() {
        return newsType;
    }

    public String getTitle() {
        return title;
    }

    public String[] getType() {
        return type;
    }

    public int getUpNum() {
        return upNum;
    }

    public String getUploader() {
        return uploader;
    }

    public String getUploaderAvatar() {
        return uploaderAvatar;
    }

    public int getUploaderType() {
        return uploaderType;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getViewNum() {
        return viewNum;
    }

    public int getViewNumValue() {
        // Same rule as getCommentNumValue: blank gives 0, and digits are parsed by
        // Integer.parseInt.
        return TextUtils.isEmpty(viewNum) ? 0 : Integer.parseInt(viewNum);
    }

    public boolean isTop() {
        return top;
    }

    public boolean isUp() {
        return up;
    }

    /**
     * The publish date in the named time zone, "yyyy-MM-dd".
     */
    public String getPublishDate(String timeZoneName) {
        // Passes the raw date, the fixed "yyyy-MM-dd" pattern and the caller's zone name to
        // RespTimeFormat.format, and returns its result unchanged.
        return RespTimeFormat.format(publishDate, "yyyy-MM-dd", timeZoneName);
    }
}
