/*
 * The VIP card's data: two flags and a raw JSON settings block whose shape depends on the
 * baseStyle flag. The block is held as a Gson JsonElement and parsed only when getSetInfo is
 * called, into Style1Info when baseStyle is true and into Style2Info otherwise. Style1Info
 * describes a titled card with a list of ShowModInfo entries. Style2Info describes an image card
 * whose image, height and link differ for VIP and non-VIP merchants.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Business mine VIP card, as the portal server sends it.
 */
public class BusinessMineVIPCardResp {
    private boolean baseStyle;
    private boolean vipShow;
    /**
     * Mapped from the JSON key "setInfo" but kept unparsed. Because getSetInfo reads baseStyle
     * only after the whole card is filled, the order of the two keys in the JSON doesn't matter.
     */
    @SerializedName("setInfo")
    private JsonElement setInfoJE;

    public boolean isBaseStyle() {
        return baseStyle;
    }

    public boolean isVipShow() {
        return vipShow;
    }

    /**
     * The style settings: a {@link Style1Info} for the base style, otherwise a {@link Style2Info}.
     * Null when the settings are not an object.
     */
    public Object getSetInfo() {
        // A missing key, a JSON null, an array or a primitive all fail isJsonObject, so each of
        // them returns null instead of throwing.
        if (setInfoJE == null || !setInfoJE.isJsonObject()) {
            return null;
        }
        // Each call builds a new Gson and a new object, so edits to a returned instance are not
        // kept. Example: baseStyle true and setInfo {"titleText":"A"} give a Style1Info whose
        // getTitleText is "A". Keys the chosen class lacks are ignored. The return type is Object,
        // so callers must check with instanceof against the class that matches isBaseStyle.
        return new Gson().fromJson(setInfoJE, baseStyle ? Style1Info.class : Style2Info.class);
    }

    /**
     * One entry of Style1Info.showModInfoList: a code, icon, title and subtitle, with both a plain
     * link and a CustomHomeLinkInfoResp returned as received.
     */
    public static class ShowModInfo {
        private String code;
        private String icon;
        private String link;
        private CustomHomeLinkInfoResp linkInfo;
        private String subTitle;
        private String title;

        public String getCode() {
            return code;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public CustomHomeLinkInfoResp getLinkInfo() {
            return linkInfo;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * The settings for the base style. It holds background colour, image and mask with the
     * bgTypeShowImage flag, an optional title image, subtitle strings, a more text and the list of
     * ShowModInfo entries. Float sizes read 0 when absent.
     */
    public static class Style1Info {
        private String bgColor;
        private String bgImage;
        private String bgMask;
        private boolean bgTypeShowImage;
        private float borderRadius;
        private float horizontalMargin;
        private float iconSize;
        private float marginTop;
        private String moreColor;
        private String moreText;
        private List<ShowModInfo> showModInfoList;
        private boolean showMore;
        private boolean showTitleImage;
        private String subTitleColor;
        /**
         * A list of plain strings, separate from the subtitles held inside each ShowModInfo.
         */
        private List<String> subtitleList;
        private String titleColor;
        private String titleImage;
        private String titleText;

        public String getBgColor() {
            return bgColor;
        }

        public String getBgImage() {
            return bgImage;
        }

        public String getBgMask() {
            return bgMask;
        }

        public float getBorderRadius() {
            return borderRadius;
        }

        public float getHorizontalMargin() {
            return horizontalMargin;
        }

        public float getIconSize() {
            return iconSize;
        }

        public float getMarginTop() {
            return marginTop;
        }

        public String getMoreColor() {
            return moreColor;
        }

        public String getMoreText() {
            return moreText;
        }

        public List<ShowModInfo> getShowModInfoList() {
            return showModInfoList;
        }

        public String getSubTitleColor() {
            return subTitleColor;
        }

        public List<String> getSubtitleList() {
            return subtitleList;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public String getTitleImage() {
            return titleImage;
        }

        public String getTitleText() {
            return titleText;
        }

        public boolean isBgTypeShowImage() {
            return bgTypeShowImage;
        }

        public boolean isShowMore() {
            return showMore;
        }

        public boolean isShowTitleImage() {
            return showTitleImage;
        }
    }

    /**
     * The settings for the other style. Each of the four getters with an isVip argument picks
     * between a vip field and a normal field. A caller should pass the same flag to all four, or
     * the image, its height and its link will come from different pairs.
     */
    public static class Style2Info {
        private float borderRadius;
        private float horizontalMargin;
        private float marginTop;
        private String normalImage;
        private float normalImageHeight;
        private String normalLink;
        private CustomHomeLinkInfoResp normalLinkInfo;
        private String vipImage;
        private float vipImageHeight;
        private String vipLink;
        private CustomHomeLinkInfoResp vipLinkInfo;

        public float getBorderRadius() {
            return borderRadius;
        }

        public float getHorizontalMargin() {
            return horizontalMargin;
        }

        public float getMarginTop() {
            return marginTop;
        }

        /**
         * The card image for a VIP merchant, or for a merchant who is not VIP yet.
         */
        public String getVipImage(boolean isVip) {
            return isVip ? vipImage : normalImage;
        }

        /**
         * The image height in a 375-wide design, for a VIP merchant or not.
         */
        public float getVipImageHeight(boolean isVip) {
            return isVip ? vipImageHeight : normalImageHeight;
        }

        /**
         * Follows the same rule: getVipLink(true) returns vipLink, and getVipLink(false) returns
         * normalLink.
         */
        public String getVipLink(boolean isVip) {
            return isVip ? vipLink : normalLink;
        }

        /**
         * Returns vipLinkInfo for true and normalLinkInfo for false; either may be null if the
         * server left it out.
         */
        public CustomHomeLinkInfoResp getVipLinkInfo(boolean isVip) {
            return isVip ? vipLinkInfo : normalLinkInfo;
        }
    }
}
