/*
 * Holds the full detail of one second-hand post: location, media, the owner's member data,
 * counters and red-packet settings. Almost every field is read-only. Only collect and follow have
 * setters, so the screen can show a collect or follow toggle without loading the post again. The
 * member field is kept as a raw JsonElement and passed on unparsed, and infoItemList holds type
 * and value pairs as InfoItem.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * Resold detail info, as the portal server sends it.
 */
public class ResoldDetailInfoResp {
    private String addrArr;
    private String address;
    /**
     * Counts come in mixed types. browseCount, shareCount and fansCount are text, while
     * collectCount and the left-count values are ints, so only the ints can be used in arithmetic
     * directly.
     */
    private String browseCount;
    private boolean business;
    private boolean businessCertificate;
    private String businessId;
    private boolean collect;
    private List<String> collectAvatarList;
    private int collectCount;
    private boolean configReadRed;
    private boolean configShareRed;
    private String countOfGetRed;
    private String description;
    private String fansCount;
    private String firstImage;
    private boolean follow;
    private String grabRedAmount;
    private String htmlTitle;
    private String id;
    private List<String> imageList;
    private List<InfoItem> infoItemList;
    private String infoTotalCount;
    private String ipCity;
    /**
     * A double that was never set is 0.0, which is also a valid coordinate, so 0.0 alone cannot
     * show that a location is missing.
     */
    private double lat;
    private double lng;
    /**
     * Kept unparsed. It may be an object, an array, a primitive, a JSON null or a Java null, so
     * readers must check its kind before using it.
     */
    private JsonElement member;
    private String memberAvatar;
    private String memberNickname;
    private String memberUserId;
    private String onceRewardPrice;
    private String phone;
    private String publishDate;
    private int readRedLeftCountValue;
    private String readRedPassword;
    /**
     * A plain int code. Its values are not interpreted anywhere in this class.
     */
    private int readRedState;
    private String readRedTotalPrice;
    private boolean realCertificate;
    private String shareCount;
    private int shareLeftCountValue;
    private int shareRedState;
    private List<String> tags;
    private String titleNew;
    private String type;
    private String userid;
    private String validFormat;
    /**
     * A long millisecond value stored next to the text in validFormat. This class never derives
     * one from the other.
     */
    private long validTimeMillis;
    private String videoUrl;

    public String getAddrArr() {
        return addrArr;
    }

    public String getAddress() {
        return address;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getBusinessId() {
        return businessId;
    }

    public List<String> getCollectAvatarList() {
        return collectAvatarList;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public String getCountOfGetRed() {
        return countOfGetRed;
    }

    public String getDescription() {
        return description;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getFirstImage() {
        return firstImage;
    }

    public String getGrabRedAmount() {
        return grabRedAmount;
    }

    public String getHtmlTitle() {
        return htmlTitle;
    }

    public String getId() {
        return id;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<InfoItem> getInfoItemList() {
        return infoItemList;
    }

    public String getInfoTotalCount() {
        return infoTotalCount;
    }

    public String getIpCity() {
        return ipCity;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Returns the stored element itself, so changing a JsonObject it returns also changes this
     * object.
     */
    public JsonElement getMember() {
        return member;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getMemberNickname() {
        return memberNickname;
    }

    public String getMemberUserId() {
        return memberUserId;
    }

    public String getOnceRewardPrice() {
        return onceRewardPrice;
    }

    public String getPhone() {
        return phone;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public int getReadRedLeftCountValue() {
        return readRedLeftCountValue;
    }

    public String getReadRedPassword() {
        return readRedPassword;
    }

    public int getReadRedState() {
        return readRedState;
    }

    public String getReadRedTotalPrice() {
        return readRedTotalPrice;
    }

    public String getShareCount() {
        return shareCount;
    }

    public int getShareLeftCountValue() {
        return shareLeftCountValue;
    }

    public int getShareRedState() {
        return shareRedState;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitleNew() {
        return titleNew;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public String getValidFormat() {
        return validFormat;
    }

    public long getValidTimeMillis() {
        return validTimeMillis;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isBusiness() {
        return business;
    }

    public boolean isBusinessCertificate() {
        return businessCertificate;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isConfigReadRed() {
        return configReadRed;
    }

    public boolean isConfigShareRed() {
        return configShareRed;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isRealCertificate() {
        return realCertificate;
    }

    /**
     * Only the flag changes. collectCount and collectAvatarList stay as loaded and must be updated
     * separately to stay in step.
     */
    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    /**
     * fansCount is not changed when the flag flips.
     */
    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /**
     * A text type and value pair with no setters. It holds whatever the list entries carried.
     */
    public static class InfoItem {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
