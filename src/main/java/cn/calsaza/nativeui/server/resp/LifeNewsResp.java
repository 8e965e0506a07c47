/*
 * Read-only life-news item: title, link, type text, an int news type, a comment count and a list
 * of group image URLs. The publish date is formatted for a time zone on each call rather than
 * stored formatted.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Life news, as the portal server sends it.
 */
public class LifeNewsResp {
    private int commentNum;
    private List<String> groupImgShowUrlList;
    private String id;
    private String lifeNewsShowUrl;
    private int newsType;
    private String title;
    private String type;
    private String url;
    private String publishDate;

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this object.
     */
    public List<String> getGroupImgShowUrlList() {
        return groupImgShowUrlList;
    }

    public String getId() {
        return id;
    }

    public String getLifeNewsShowUrl() {
        return lifeNewsShowUrl;
    }

    public int getNewsType() {
        return newsType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The publish date in the named time zone, "yyyy-MM-dd".
     */
    public String getPublishDate(String timeZoneName) {
        return RespTimeFormat.format(publishDate, "yyyy-MM-dd", timeZoneName);
    }
}
