/*
 * Holds the settings for an icon grid card: a list of IconInfo entries laid out in a column count,
 * with their text color and size, and an optional title. It also holds a check-in button with its
 * own icon and colors, a more link, and the card's background, corner radius and margins. Every
 * getter returns its field as held, and nothing here assigns them.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Mine icons card, as the portal server sends it.
 */
public class MineIconsCardResp {
    private String checkInBgColor;
    private String checkInIcon;
    private String checkInTextColor;
    /**
     * 0 when unset, and any caller that divides by it to lay out rows must handle that case.
     */
    private int column;
    /**
     * Null when unset, so callers must guard before iterating or sizing the grid.
     */
    private List<IconInfo> iconInfoList;
    private String iconInfoTextColor;
    private float iconInfoTextSize;
    private String iconsTitle;
    private String iconsTitleColor;
    private String layoutBgColor;
    private float layoutCornerRadius;
    private float layoutHorizontalMargin;
    private float layoutMarginTop;
    private String moreLink;
    private String moreText;
    private String moreTextColor;
    /**
     * The check-in colors and icon do not depend on this flag here; the class does not clear them
     * when it is false.
     */
    private boolean showCheckIn;
    private boolean showIconsTitle;
    private boolean showMore;
    private boolean showMoreArrow;

    public String getCheckInBgColor() {
        return checkInBgColor;
    }

    public String getCheckInIcon() {
        return checkInIcon;
    }

    public String getCheckInTextColor() {
        return checkInTextColor;
    }

    public int getColumn() {
        return column;
    }

    public List<IconInfo> getIconInfoList() {
        return iconInfoList;
    }

    public String getIconInfoTextColor() {
        return iconInfoTextColor;
    }

    public float getIconInfoTextSize() {
        return iconInfoTextSize;
    }

    public String getIconsTitle() {
        return iconsTitle;
    }

    public String getIconsTitleColor() {
        return iconsTitleColor;
    }

    public String getLayoutBgColor() {
        return layoutBgColor;
    }

    public float getLayoutCornerRadius() {
        return layoutCornerRadius;
    }

    public float getLayoutHorizontalMargin() {
        return layoutHorizontalMargin;
    }

    public float getLayoutMarginTop() {
        return layoutMarginTop;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public String getMoreText() {
        return moreText;
    }

    public String getMoreTextColor() {
        return moreTextColor;
    }

    public boolean isShowCheckIn() {
        return showCheckIn;
    }

    public boolean isShowIconsTitle() {
        return showIconsTitle;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isShowMoreArrow() {
        return showMoreArrow;
    }

    /**
     * One icon entry: image, label text and link, each null when unset.
     */
    public static class IconInfo {
        private String icon;
        private String link;
        private String text;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }
    }
}
