/*
 * Describes a home-page coupon card. It holds card-level background, border and spacing, a title
 * and subtitle, a "more" button with raw and structured links, a list of coupons, and one
 * CouponStyle applied to them. Getters return fields as stored, and isBgImage and isTitleImage
 * derive flags from whether the image strings are empty. Amounts inside CouponInfo stay strings,
 * so no number is parsed or checked here.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import java.util.List;

/**
 * Custom home coupon card, as the portal server sends it.
 */
public class CustomHomeCouponCardResp {
    private String bgColor;
    private String bgImage;
    private String borderColor;
    private float borderRadius;
    /**
     * Returned as stored: the list may be null or empty, and no copy is made.
     */
    private List<CouponInfo> couponList;
    /**
     * One style object for the whole list rather than one per coupon.
     */
    private CouponStyle couponStyle;
    private float horizontalMargin;
    private float marginTop;
    /**
     * The name is moreArrColor, unlike moreArrowColor in the style cards. Its getter keeps the
     * same spelling.
     */
    private String moreArrColor;
    private String moreBtnBgColor;
    /**
     * The link exists both as a raw string and as moreLinkInfo. Neither is derived from the other,
     * so either may be set alone.
     */
    private String moreLink;
    private CustomHomeLinkInfoResp moreLinkInfo;
    private String moreText;
    private String moreTextColor;
    private boolean showMore;
    private boolean showMoreArrow;
    private String subTitleColor;
    private String subTitleText;
    private String titleColor;
    private String titleImage;
    private String titleText;

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public List<CouponInfo> getCouponList() {
        return couponList;
    }

    public CouponStyle getCouponStyle() {
        return couponStyle;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public String getMoreArrColor() {
        return moreArrColor;
    }

    public String getMoreBtnBgColor() {
        return moreBtnBgColor;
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

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public String getSubTitleText() {
        return subTitleText;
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

    public boolean isBgImage() {
        // True only for a non-null, non-empty bgImage. " " counts as present.
        return !TextUtils.isEmpty(bgImage);
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isShowMoreArrow() {
        return showMoreArrow;
    }

    public boolean isTitleImage() {
        // Same emptiness test, applied to titleImage, and not tied to titleText.
        return !TextUtils.isEmpty(titleImage);
    }

    /**
     * One coupon. The amount, the threshold and the target link are strings returned as stored,
     * with no parsing.
     */
    public static class CouponInfo {
        private String couponAmount;
        private String desc;
        private String limitAmount;
        private String link;
        private String tagText;

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getDesc() {
            return desc;
        }

        public String getLimitAmount() {
            return limitAmount;
        }

        public String getLink() {
            return link;
        }

        public String getTagText() {
            return tagText;
        }
    }

    /**
     * Colors for every coupon in the list, each a string returned unchanged.
     */
    public static class CouponStyle {
        private String bgColor;
        private String borderColor;
        private String btnBgColor;
        private String descColor;
        private String discountColor;
        private String tagBgColor;
        private String tagTextColor;
        private String thresholdColor;

        public String getBgColor() {
            return bgColor;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public String getBtnBgColor() {
            return btnBgColor;
        }

        public String getDescColor() {
            return descColor;
        }

        public String getDiscountColor() {
            return discountColor;
        }

        public String getTagBgColor() {
            return tagBgColor;
        }

        public String getTagTextColor() {
            return tagTextColor;
        }

        public String getThresholdColor() {
            return thresholdColor;
        }
    }
}
