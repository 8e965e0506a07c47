/*
 * Describes a section title row on the mine page: its height and margin, the title text with its
 * icon, colour, size, gravity, type and underline colour, and an optional "more" entry with its
 * own text, colour and link. Every field is read-only and no value is derived.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Mine separate title card, as the portal server sends it.
 */
public class MineSeparateTitleCardResp {
    private float layoutHeight;
    private float layoutHorizontalMargin;
    private String moreLink;
    private String moreText;
    private String moreTextColor;
    /**
     * A separate flag from showMoreArrow, so the text and the arrow can be turned on
     * independently.
     */
    private boolean showMore;
    private boolean showMoreArrow;
    /**
     * A bare int, as is titleType; neither is mapped to a constant in this class.
     */
    private int titleGravity;
    private String titleIcon;
    private String titleText;
    private String titleTextColor;
    private float titleTextSize;
    private int titleType;
    /**
     * Held as a colour string; nothing here ties it to titleType.
     */
    private String titleUnderlineColor;

    public float getLayoutHeight() {
        return layoutHeight;
    }

    public float getLayoutHorizontalMargin() {
        return layoutHorizontalMargin;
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

    public int getTitleGravity() {
        return titleGravity;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public int getTitleType() {
        return titleType;
    }

    public String getTitleUnderlineColor() {
        return titleUnderlineColor;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isShowMoreArrow() {
        return showMoreArrow;
    }
}
