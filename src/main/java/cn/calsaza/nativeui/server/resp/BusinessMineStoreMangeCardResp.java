/*
 * Settings for the store card: a grid of buttons with its column count and size, card background,
 * radii, margins and padding, an optional title and "more" link, and tag colours. Each button is a
 * BtnInfo holding its own icon, text, link and an optional tag. Only the tag can change after the
 * data arrives, through BtnInfo.setShowTag.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Business mine store mange card, as the portal server sends it.
 */
public class BusinessMineStoreMangeCardResp {
    /**
     * topRadius and bottomRadius are kept apart, so the upper and lower corners can be rounded
     * differently.
     */
    private float bottomRadius;
    /**
     * Returned as stored; it may be null when the server sends no buttons.
     */
    private List<BtnInfo> btnList;
    private float btnSize;
    private String cardBg;
    /**
     * The number of columns in the button grid, as an int; it reads 0 when absent.
     */
    private int columnValue;
    private float horizontalMargin;
    private float horizontalPadding;
    private float marginTop;
    private String moreColor;
    private String moreLink;
    private String moreText;
    private boolean serviceShow;
    private boolean showMore;
    private boolean showMoreArr;
    private boolean showTitle;
    /**
     * store and serviceShow are primitive flags that read false when absent.
     */
    private boolean store;
    /**
     * tagBgColor and tagTextColor style the tag of every BtnInfo in btnList, since the buttons
     * carry no tag colours of their own.
     */
    private String tagBgColor;
    private String tagTextColor;
    private String titleColor;
    private String titleText;
    private float topRadius;

    public float getBottomRadius() {
        return bottomRadius;
    }

    public List<BtnInfo> getBtnList() {
        return btnList;
    }

    public float getBtnSize() {
        return btnSize;
    }

    public String getCardBg() {
        return cardBg;
    }

    public int getColumnValue() {
        return columnValue;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    public float getHorizontalPadding() {
        return horizontalPadding;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public String getMoreColor() {
        return moreColor;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public String getMoreText() {
        return moreText;
    }

    public String getTagBgColor() {
        return tagBgColor;
    }

    public String getTagTextColor() {
        return tagTextColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleText() {
        return titleText;
    }

    public float getTopRadius() {
        return topRadius;
    }

    public boolean isServiceShow() {
        return serviceShow;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isShowMoreArr() {
        return showMoreArr;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isStore() {
        return store;
    }

    /**
     * One button of the grid. Besides the plain link string it holds a CustomHomeLinkInfoResp;
     * getters return both as received.
     */
    public static class BtnInfo {
        private String icon;
        private String id;
        private String link;
        private CustomHomeLinkInfoResp linkInfo;
        private boolean showTag;
        private String tag;
        private String text;

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public CustomHomeLinkInfoResp getLinkInfo() {
            return linkInfo;
        }

        public String getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public boolean isShowTag() {
            return showTag;
        }

        /**
         * Shows or hides the tag with the given text; a null flag hides it.
         */
        public void setShowTag(Boolean showTag, String tag) {
            // A null Boolean is treated as false instead of being unboxed, which would throw
            // NullPointerException; for example setShowTag(null, "New") leaves showTag false.
            this.showTag = showTag != null && showTag;
            // The tag text is stored whatever the flag, so in the example above getTag still
            // returns "New"; check isShowTag before showing it.
            this.tag = tag;
        }
    }
}
