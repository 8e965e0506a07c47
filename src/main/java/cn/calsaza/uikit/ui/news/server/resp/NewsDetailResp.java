/*
 * Holds the detail of one news item as plain fields with getters. No constructor assigns the
 * fields. Only follow, star, up and upCount have setters, so those four can change after the
 * object is built. Two getters parse count strings into ints, and getPublishTime formats the raw
 * publish time through RespTimeFormat.
 */
package cn.calsaza.uikit.ui.news.server.resp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;

import java.util.List;

import cn.calsaza.nativeui.server.resp.RespTimeFormat;

/**
 * News detail, as the portal server sends it.
 */
public class NewsDetailResp {
    /**
     * Counts are kept as strings; only the comment and up counts have int getters.
     */
    private String browseCount;
    private String commentCount;
    private String description;
    private String fansCount;
    private String flag;
    private boolean follow;
    private String id;
    private String image;
    /**
     * Pictures of the item, each with its own title.
     */
    private List<Atlas> imageList;
    private String mediaUrl;
    /**
     * Kept as a raw Gson JsonElement, so this class does not fix its shape.
     */
    private JsonElement member;
    private String memberAvatar;
    private String memberName;
    /**
     * Like videoType, this int is 0 when it is never set.
     */
    private int newsTypeValue;
    private boolean original;
    private boolean rewardOpen;
    private String source;
    private String sourceUrl;
    private boolean specificExist;
    private String specificId;
    private String specificName;
    private boolean star;
    private String title;
    private String totalArticleCount;
    private boolean up;
    private String upCount;
    private String url;
    private String userId;
    private String video;
    private int videoType;
    private String writer;
    /**
     * The raw time as stored; it is read only through getPublishTime(Context).
     */
    private String publishTime;

    public String getBrowseCount() {
        return browseCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public int getCommentCountValue() {
        // Worked example: "12" gives 12, and null or "" gives 0. Text that is not a plain integer,
        // such as "1.2k", makes Integer.parseInt throw NumberFormatException.
        return TextUtils.isEmpty(commentCount) ? 0 : Integer.parseInt(commentCount);
    }

    public String getDescription() {
        return description;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<Atlas> getImageList() {
        return imageList;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public JsonElement getMember() {
        return member;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getNewsTypeValue() {
        return newsTypeValue;
    }

    public String getSource() {
        return source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSpecificId() {
        return specificId;
    }

    public String getSpecificName() {
        return specificName;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalArticleCount() {
        return totalArticleCount;
    }

    public String getUpCount() {
        return upCount;
    }

    public int getUpCountValue() {
        // Parses the same way as getCommentCountValue, so a value stored through setUpCount has to
        // be digits for this getter to read it.
        return TextUtils.isEmpty(upCount) ? 0 : Integer.parseInt(upCount);
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideo() {
        return video;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getWriter() {
        return writer;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isOriginal() {
        return original;
    }

    public boolean isRewardOpen() {
        return rewardOpen;
    }

    public boolean isSpecificExist() {
        return specificExist;
    }

    public boolean isStar() {
        return star;
    }

    public boolean isUp() {
        return up;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    /**
     * Stored as given; getUpCountValue parses it on each call.
     */
    public void setUpCount(String upCount) {
        this.upCount = upCount;
    }

    /**
     * The publish time in the site's time zone, "yyyy-MM-dd HH:mm".
     */
    public String getPublishTime(Context context) {
        // The pattern gives a 24-hour time to the minute, with no seconds.
        return RespTimeFormat.format(context, publishTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * One picture of imageList: an image and its title, both read-only.
     */
    public static class Atlas {
        private String image;
        private String title;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }
    }
}
