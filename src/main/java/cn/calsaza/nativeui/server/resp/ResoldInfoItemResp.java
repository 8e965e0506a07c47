/*
 * Holds the summary of one second-hand post as a list entry. Most values are returned as stored.
 * collectCount and commentCount are kept as text, and each has an int helper that parses it on
 * every call.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import java.util.List;

/**
 * Resold info item, as the portal server sends it.
 */
public class ResoldInfoItemResp {
    private String addrArr;
    private String browseCount;
    private String collectCount;
    private String commentCount;
    private boolean configReadRed;
    private boolean configShareRed;
    private String cover;
    private String distance;
    private String dizhi;
    private String id;
    private String memberAvatar;
    private String memberId;
    private String memberName;
    private List<String> multiImages;
    private String phone;
    private String publishDate;
    /**
     * An int, unlike the other counts here, which are text.
     */
    private int shareLeftCountValue;
    private List<String> tags;
    private String titleNew;
    private boolean top;
    private boolean turnOnExcitation;
    private String type;
    private String url;
    /**
     * Read through showRed, which has no "is" prefix.
     */
    private boolean red;

    public String getAddrArr() {
        return addrArr;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public int getCollectCountValue() {
        // Null or "" gives 0, and "12" gives 12. Any text Integer.parseInt rejects, such as "1.2k"
        // or " 12", throws NumberFormatException, so the field must hold plain digits.
        return TextUtils.isEmpty(collectCount) ? 0 : Integer.parseInt(collectCount);
    }

    public String getCommentCount() {
        return commentCount;
    }

    public int getCommentCountValue() {
        // Parsed the same way as getCollectCountValue: empty gives 0, and non-numeric text throws
        // NumberFormatException.
        return TextUtils.isEmpty(commentCount) ? 0 : Integer.parseInt(commentCount);
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    public String getDizhi() {
        return dizhi;
    }

    public String getId() {
        return id;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public List<String> getMultiImages() {
        // Returns the stored list itself, so changes made to it also change this object.
        return multiImages;
    }

    public String getPhone() {
        return phone;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public int getShareLeftCountValue() {
        return shareLeftCountValue;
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

    public String getUrl() {
        return url;
    }

    public boolean isConfigReadRed() {
        return configReadRed;
    }

    public boolean isConfigShareRed() {
        return configShareRed;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isTurnOnExcitation() {
        return turnOnExcitation;
    }

    /**
     * Whether the post carries a red packet.
     */
    public boolean showRed() {
        return red;
    }
}
