/*
 * Describes a show link card: card background, radius and margins, a title given as text or image,
 * an optional "more" entry, and a list of link items. The card-level colours for text, description
 * and button are the only colours available for the items in showLinkList. Each ShowLinkInfo holds
 * an item's text, description, image, button text and link. Everything is read-only, and the only
 * derived value is isBgImage, which reports whether a background image URL is set.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import java.util.List;

/**
 * Custom home show link card, as the portal server sends it.
 */
public class CustomHomeShowLinkCardResp {
    private String bgColor;
    private String bgImage;
    private float borderRadius;
    private String btnBgColor;
    private String btnColor;
    private String descColor;
    private float horizontalMargin;
    /**
     * Int code for where an item image sits; this class attaches no named values to it.
     */
    private int imagePosition;
    private float marginTop;
    private String moreLink;
    private CustomHomeLinkInfoResp moreLinkInfo;
    private String moreText;
    private String moreTextColor;
    private boolean showBtn;
    private boolean showDesc;
    /**
     * Null when absent; callers that iterate it must check, because the getter returns the field
     * as is.
     */
    private List<ShowLinkInfo> showLinkList;
    private boolean showMore;
    private boolean showMoreArrow;
    private boolean showTitleImage;
    /**
     * Raw int style code; like imagePosition, it is left to callers to interpret.
     */
    private int styleType;
    private String textColor;
    private String title;
    private String titleColor;
    private String titleImage;

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public String getBtnBgColor() {
        return btnBgColor;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getDescColor() {
        return descColor;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        return moreLinkInfo;
    }

    public String getMoreText() {
        return moreText;
    }

    public String getMoreTextColor() {
        return moreTextColor;
    }

    public List<ShowLinkInfo> getShowLinkList() {
        return showLinkList;
    }

    public int getStyleType() {
        return styleType;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleImage() {
        return titleImage;
    }

    /**
     * True only for a non-null, non-empty bgImage, so an empty string is treated as having no
     * background image.
     */
    public boolean isBgImage() {
        return !TextUtils.isEmpty(bgImage);
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public boolean isShowDesc() {
        return showDesc;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isShowMoreArrow() {
        return showMoreArrow;
    }

    public boolean isShowTitleImage() {
        return showTitleImage;
    }

    /**
     * One entry of showLinkList; it has no colour fields of its own, so the card-level colours are
     * the only ones available to it.
     */
    public static class ShowLinkInfo {
        private String btnText;
        private String desc;
        private String image;
        private String link;
        private CustomHomeLinkInfoResp linkInfo;
        private String text;

        public String getBtnText() {
            return btnText;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public CustomHomeLinkInfoResp getLinkInfo() {
            return linkInfo;
        }

        public String getText() {
            return text;
        }
    }
}
