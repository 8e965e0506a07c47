/*
 * Read-only settings for a navigation card of buttons: the button list, grid shape (column and
 * line counts, slide flag), button and card sizes and radii, a title and 'more' entry, and text
 * and tab colors. Each button is a NormalNavBtn holding an icon, a text, a link with optional link
 * info and an optional tag with its own colors. Neither class has setters, and an unset button
 * list stays null.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Custom home normal btn nav card, as the portal server sends it.
 */
public class CustomHomeNormalBtnNavCardResp {
    /**
     * The getter returns the held list itself, not a copy, so changes to it change this card.
     */
    private List<NormalNavBtn> btnList;
    private float btnRadius;
    private float btnSize;
    private String cardBgColor;
    private float cardRadius;
    /**
     * columnCountValue and layoutLineCountValue are ints that default to 0 when unset, so a caller
     * dividing by either must guard against 0.
     */
    private int columnCountValue;
    private float horizontalMargin;
    private int layoutLineCountValue;
    private float marginTop;
    private String moreLink;
    private CustomHomeLinkInfoResp moreLinkInfo;
    private String moreText;
    private String moreTextColor;
    /**
     * showBtnRadius sits beside btnRadius, and showCardStyle beside cardRadius and cardBgColor;
     * the radius values are kept whatever the flags say.
     */
    private boolean showBtnRadius;
    private boolean showCardStyle;
    private boolean showMore;
    private boolean showMoreArrow;
    private boolean showTitle;
    private boolean slide;
    private String tabSelectedColor;
    private String textColor;
    private float textSize;
    private String title;
    private String titleColor;

    public List<NormalNavBtn> getBtnList() {
        return btnList;
    }

    public float getBtnRadius() {
        return btnRadius;
    }

    public float getBtnSize() {
        return btnSize;
    }

    public String getCardBgColor() {
        return cardBgColor;
    }

    public float getCardRadius() {
        return cardRadius;
    }

    public int getColumnCountValue() {
        return columnCountValue;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    public int getLayoutLineCountValue() {
        return layoutLineCountValue;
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

    public String getTabSelectedColor() {
        return tabSelectedColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public boolean isShowBtnRadius() {
        return showBtnRadius;
    }

    public boolean isShowCardStyle() {
        return showCardStyle;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isShowMoreArrow() {
        return showMoreArrow;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isSlide() {
        return slide;
    }

    /**
     * One button entry; its tag text and colors are held even when showTag is false, so readers
     * check the flag before using them.
     */
    public static class NormalNavBtn {
        private String icon;
        private String link;
        private CustomHomeLinkInfoResp linkInfo;
        private boolean showTag;
        private String tagBgColor;
        private String tagText;
        private String tagTextColor;
        private String text;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public CustomHomeLinkInfoResp getLinkInfo() {
            return linkInfo;
        }

        public String getTagBgColor() {
            return tagBgColor;
        }

        public String getTagText() {
            return tagText;
        }

        public String getTagTextColor() {
            return tagTextColor;
        }

        public String getText() {
            return text;
        }

        public boolean isShowTag() {
            return showTag;
        }
    }
}
