/*
 * Describes how a home-page business card is drawn and where its data comes from. It covers
 * background, title and subtitles, the "more" entry and its link, paging and counts, and a nested
 * BusinessShowConfig for each business entry. Most members return their field as stored. isBgImage
 * and isTitleImage derive flags from whether an image string is present. getInterfaceParamList
 * turns the raw request JSON into RequestParam objects through RespInterfaceParams. Nothing is
 * validated or cached, so callers see nulls and zero defaults for anything left unset.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import cn.calsaza.nativeui.server.RequestParam;

/**
 * Custom home business style, as the portal server sends it.
 */
public class CustomHomeBusinessStyleResp {
    private boolean autoPageSlide;
    private String bgColor;
    private String bgImage;
    private String bgMaskColor;
    private int bgStyle;
    private BusinessShowConfig businessShowConfig;
    /**
     * A float, unlike the int counts below. As a primitive it reads 0.0 when never set, never
     * null.
     */
    private float imageRatioValue;
    private int interactionStyle;
    private String moreArrowColor;
    private String moreLink;
    private CustomHomeLinkInfoResp moreLinkInfo;
    private String moreText;
    private String moreTextColor;
    private boolean showMore;
    private boolean showMoreArrow;
    /**
     * Both counts are primitive ints, so an unset value reads as 0 and cannot be told apart from
     * an explicit 0.
     */
    private int singleLineCountValue;
    private List<String> subtitleInfoList;
    private String subtitleTextColor;
    private String titleImage;
    private String titleText;
    private String titleTextColor;
    private int totalShowCountValue;
    @SerializedName("interface")
    private JsonElement interfaceJE;

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getBgMaskColor() {
        return bgMaskColor;
    }

    public int getBgStyle() {
        return bgStyle;
    }

    public BusinessShowConfig getBusinessShowConfig() {
        return businessShowConfig;
    }

    public float getImageRatioValue() {
        return imageRatioValue;
    }

    public int getInteractionStyle() {
        return interactionStyle;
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

    public List<String> getSubtitleInfoList() {
        return subtitleInfoList;
    }

    public String getSubtitleTextColor() {
        return subtitleTextColor;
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

    public int getTotalShowCountValue() {
        return totalShowCountValue;
    }

    public boolean isAutoPageSlide() {
        return autoPageSlide;
    }

    public boolean isBgImage() {
        // Derived rather than stored: true only for a non-null, non-empty bgImage. Both "" and
        // null give false, while a blank " " gives true.
        return !TextUtils.isEmpty(bgImage);
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isShowMoreArrow() {
        return showMoreArrow;
    }

    public boolean isTitleImage() {
        // Same emptiness test as isBgImage, applied to titleImage. It is independent of whether
        // titleText is set.
        return !TextUtils.isEmpty(titleImage);
    }

    /**
     * The parameters of the request this card loads its data with.
     */
    public List<RequestParam> getInterfaceParamList() {
        // Conversion runs on every call with no cached result, so two calls run
        // RespInterfaceParams.toParamList twice on the same stored JSON.
        return RespInterfaceParams.toParamList(interfaceJE);
    }

    /**
     * Display settings for each business entry: colors as strings, alphas as floats, and boolean
     * switches for category, ranking, detailed address, tag style and rating text style.
     */
    public static class BusinessShowConfig {
        private String addressColor;
        private int addressStyleValue;
        private float categoryAlpha;
        private String categoryTagColor;
        private boolean categoryTagStyle;
        private String categoryTextColor;
        /**
         * A boolean switch read through isDetailedAddress, not the address text.
         */
        private boolean detailedAddress;
        private String distanceColor;
        private String locationColor;
        private float rankingAlpha;
        private String rankingTagColor;
        private String rankingTextColor;
        private String ratingColor;
        private boolean ratingTextStyle;
        private boolean showCategory;
        private boolean showRanking;
        private String starColor;
        private String titleColor;

        public String getAddressColor() {
            return addressColor;
        }

        public int getAddressStyleValue() {
            return addressStyleValue;
        }

        public float getCategoryAlpha() {
            return categoryAlpha;
        }

        public String getCategoryTagColor() {
            return categoryTagColor;
        }

        public String getCategoryTextColor() {
            return categoryTextColor;
        }

        public String getDistanceColor() {
            return distanceColor;
        }

        public String getLocationColor() {
            return locationColor;
        }

        public float getRankingAlpha() {
            return rankingAlpha;
        }

        public String getRankingTagColor() {
            return rankingTagColor;
        }

        public String getRankingTextColor() {
            return rankingTextColor;
        }

        public String getRatingColor() {
            return ratingColor;
        }

        public String getStarColor() {
            return starColor;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public boolean isCategoryTagStyle() {
            return categoryTagStyle;
        }

        public boolean isDetailedAddress() {
            return detailedAddress;
        }

        public boolean isRatingTextStyle() {
            return ratingTextStyle;
        }

        public boolean isShowCategory() {
            return showCategory;
        }

        public boolean isShowRanking() {
            return showRanking;
        }
    }
}
