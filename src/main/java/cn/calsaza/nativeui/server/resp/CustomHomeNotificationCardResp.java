/*
 * Read-only settings for a scrolling notification card: layout, colors and alphas for text, tags
 * and title, a style and message type, a list of article types, a manually added list of
 * notifications, and the raw "interface" element for the request that loads entries. The parameter
 * list is rebuilt by RespInterfaceParams from that element on each call. The nested
 * RollNotification, unlike the card, has a setter for every field, so entries can be built or
 * changed in code.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import cn.calsaza.nativeui.server.RequestParam;

/**
 * Custom home notification card, as the portal server sends it.
 */
public class CustomHomeNotificationCardResp {
    private List<String> articleTypeList;
    private String bgColor;
    private float borderRadius;
    private float horizontalMargin;
    private List<RollNotification> manualAddNotificationList;
    private float marginTop;
    private int msgType;
    private boolean showTag;
    private int styleType;
    /**
     * Alphas are floats held apart from their colors, which are plain strings, and nothing here
     * combines the two. Unset alphas stay 0.
     */
    private float tagBgAlpha;
    private String tagBgColor;
    private float tagBorderAlpha;
    private String tagBorderColor;
    private String tagColor;
    private String textColor;
    private float textSize;
    private String titleImage;
    private boolean titleShowImage;
    private String titleText;
    private String titleTextColor;
    /**
     * "interface" is a Java keyword, so SerializedName maps that JSON key onto this field; the
     * JsonElement is stored unparsed.
     */
    @SerializedName("interface")
    private JsonElement interfaceJE;

    public List<String> getArticleTypeList() {
        return articleTypeList;
    }

    public String getBgColor() {
        return bgColor;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    public List<RollNotification> getManualAddNotificationList() {
        return manualAddNotificationList;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getStyleType() {
        return styleType;
    }

    public float getTagBgAlpha() {
        return tagBgAlpha;
    }

    public String getTagBgColor() {
        return tagBgColor;
    }

    public float getTagBorderAlpha() {
        return tagBorderAlpha;
    }

    public String getTagBorderColor() {
        return tagBorderColor;
    }

    public String getTagColor() {
        return tagColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public boolean isShowTag() {
        return showTag;
    }

    public boolean isTitleShowImage() {
        return titleShowImage;
    }

    /**
     * The parameters of the request this card loads its data with.
     */
    public List<RequestParam> getInterfaceParamList() {
        // Delegates straight to RespInterfaceParams with the stored element; unlike the list data
        // config, no paging parameters are added.
        return RespInterfaceParams.toParamList(interfaceJE);
    }

    /**
     * One notification row with tag, title, url and link info. Because it is mutable, an instance
     * held by two lists changes for both.
     */
    public static class RollNotification {
        private String id;
        private CustomHomeLinkInfoResp linkInfoResp;
        private String tag;
        private String title;
        private String url;

        public CustomHomeLinkInfoResp getLinkInfoResp() {
            return linkInfoResp;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLinkInfoResp(CustomHomeLinkInfoResp linkInfoResp) {
            this.linkInfoResp = linkInfoResp;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
