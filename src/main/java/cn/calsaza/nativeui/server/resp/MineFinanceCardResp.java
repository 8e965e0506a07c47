/*
 * Holds the display settings for a finance card. These cover the title, the item text and number
 * colors, the text size, and a background color or image. They also cover corner radius, margins,
 * a more link with its text and color, and flags for which parts show. financeShowItemIds is kept
 * as one string and showItemCount as an int. This class does not split, count or compare them.
 * Every getter returns its field as held.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Mine finance card, as the portal server sends it.
 */
public class MineFinanceCardResp {
    /**
     * A flag separate from layoutBgImage; nothing here derives one from the other, so the two can
     * disagree.
     */
    private boolean bgImage;
    /**
     * Colors are plain strings and sizes are floats; nothing here parses or checks them, and unset
     * values are null or 0.
     */
    private String financeNumberColor;
    private String financeShowItemIds;
    private String financeTextColor;
    private float financeTextSize;
    private String financeTitle;
    private String financeTitleColor;
    private String layoutBgColor;
    private String layoutBgImage;
    private float layoutCornerRadius;
    private float layoutHorizontalMargin;
    private float layoutMarginTop;
    private String moreLink;
    private String moreText;
    private String moreTextColor;
    private boolean showFinanceTitle;
    private int showItemCount;
    private boolean showMore;
    private boolean showMoreArrow;

    public String getFinanceNumberColor() {
        return financeNumberColor;
    }

    public String getFinanceShowItemIds() {
        return financeShowItemIds;
    }

    public String getFinanceTextColor() {
        return financeTextColor;
    }

    public float getFinanceTextSize() {
        return financeTextSize;
    }

    public String getFinanceTitle() {
        return financeTitle;
    }

    public String getFinanceTitleColor() {
        return financeTitleColor;
    }

    public String getLayoutBgColor() {
        return layoutBgColor;
    }

    public String getLayoutBgImage() {
        return layoutBgImage;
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

    public int getShowItemCount() {
        return showItemCount;
    }

    public boolean isBgImage() {
        return bgImage;
    }

    public boolean isShowFinanceTitle() {
        return showFinanceTitle;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isShowMoreArrow() {
        return showMoreArrow;
    }
}
