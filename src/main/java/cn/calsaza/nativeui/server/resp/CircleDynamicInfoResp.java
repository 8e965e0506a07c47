/*
 * One post in the circle feed: author details, content, images or video cover, commodity links,
 * topic details, a location, and reply and like data with the last replies and the likers'
 * avatars. Only follow, up and upCount have setters. Those three can be changed in place after the
 * user acts, while every other field stays as received.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Circle dynamic info, as the portal server sends it.
 */
public class CircleDynamicInfoResp {
    private String avatar;
    private List<CircleCommodityResp> commodityList;
    private String content;
    private String distance;
    private boolean follow;
    private String id;
    private List<String> images;
    /**
     * lastReplyList, upperInfoList, commodityList and images are returned as stored and may be
     * null when the server omits them.
     */
    private List<CircleLastReplyResp> lastReplyList;
    private int level;
    private String location;
    private String publishDate;
    private int replyCount;
    /**
     * topicInvolvedCount and viewCount are strings, while replyCount and upCount are ints, so only
     * the latter two can be changed by arithmetic without parsing.
     */
    private String topicInvolvedCount;
    private String topicTitle;
    private String topicUrl;
    /**
     * type, level and userType are plain ints with no meaning attached here; each reads 0 when
     * absent.
     */
    private int type;
    private boolean up;
    private int upCount;
    private List<CircleUpperResp> upperInfoList;
    private String url;
    private String userId;
    private String username;
    private int userType;
    private String videoCover;
    private String viewCount;

    public String getAvatar() {
        return avatar;
    }

    public List<CircleCommodityResp> getCommodityList() {
        return commodityList;
    }

    public String getContent() {
        return content;
    }

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public List<CircleLastReplyResp> getLastReplyList() {
        return lastReplyList;
    }

    public int getLevel() {
        return level;
    }

    public String getLocation() {
        return location;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getTopicInvolvedCount() {
        return topicInvolvedCount;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public int getType() {
        return type;
    }

    public int getUpCount() {
        return upCount;
    }

    public List<CircleUpperResp> getUpperInfoList() {
        return upperInfoList;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getViewCount() {
        return viewCount;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isUp() {
        return up;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /**
     * Changes only the flag. upCount is a separate field, so a caller toggling a like must also
     * call setUpCount to keep the two in step.
     */
    public void setUp(boolean up) {
        this.up = up;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }
}
