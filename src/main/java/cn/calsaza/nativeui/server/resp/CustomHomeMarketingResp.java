/*
 * Read-only settings for a marketing block: background (color, image, mask, style value, corner
 * radius), spacing, a title given as text or image, a 'more' entry with text, colors, link and
 * link info, and flags for dynamic data, half width and a single-line count. Besides plain
 * getters, isBgImage and isTitleImage derive a flag from whether the matching image string is
 * non-empty.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * Custom home marketing, as the portal server sends it.
 */
public class CustomHomeMarketingResp {
    private float bgBorderRadius;
    private String bgColor;
    private String bgImage;
    private String bgMaskColor;
    private int bgStyleValue;
    private boolean dynamicData;
    private boolean halfWidget;
    private float horizontalMargin;
    /**
     * ids is a single String, not a list, and nothing here splits it.
     */
    private String ids;
    private float marginTop;
    private String moreArrowColor;
    /**
     * moreLink and moreLinkInfo are held side by side with no rule between them, so callers choose
     * which one to follow.
     */
    private String moreLink;
    private CustomHomeLinkInfoResp moreLinkInfo;
    private String moreText;
    private String moreTextColor;
    private boolean showMore;
    private boolean showMoreArrow;
    private int singleLineCountValue;
    private int subTitleType;
    private String titleColor;
    private String titleImage;
    private String titleText;

    public float getBgBorderRadius() {
        return bgBorderRadius;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getBgMaskColor() {
        return bgMaskColor;
    }

    public int getBgStyleValue() {
        return bgStyleValue;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    public String getIds() {
        return ids;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public String getMoreArrowColor() {
        return moreArrowColor;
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

    public int getSingleLineCountValue() {
        return singleLineCountValue;
    }

    public int getSubTitleType() {
        return subTitleType;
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

    /**
     * True only when bgImage is non-null with length above 0; TextUtils.isEmpty checks length
     * alone, so " " counts as an image while null and "" do not. getBgImage still returns the raw
     * string.
     */
    public boolean isBgImage() {
        return !TextUtils.isEmpty(bgImage);
    }

    public boolean isDynamicData() {
        return dynamicData;
    }

    public boolean isHalfWidget() {
        return halfWidget;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isShowMoreArrow() {
        return showMoreArrow;
    }

    /**
     * Same test on titleImage: null or "" gives false, any other string gives true.
     */
    public boolean isTitleImage() {
        return !TextUtils.isEmpty(titleImage);
    }
}
