/*
 * Describes a style-2 commodity card. It carries the same layout fields as the business style
 * card: background, title and subtitles, the "more" entry, paging and counts. A nested
 * CommodityShowConfig sets how each commodity's price, sales, inventory, category and ranking
 * appear. Getters return fields as stored, two checks derive flags from image strings, and
 * getInterfaceParamList converts the raw request JSON through RespInterfaceParams. No field is
 * validated, so unset objects read as null and unset primitives as 0 or false.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import cn.calsaza.nativeui.server.RequestParam;

/**
 * Custom home commodity style2, as the portal server sends it.
 */
public class CustomHomeCommodityStyle2Resp {
    private boolean autoPageSlide;
    private String bgColor;
    private String bgImage;
    private String bgMaskColor;
    private int bgStyle;
    /**
     * Null when absent; callers reading its flags must check for that first.
     */
    private CommodityShowConfig commodityShowConfig;
    /**
     * Primitive float, so it reads 0.0 when unset.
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
     * Both this and totalShowCountValue are primitive ints. An unset value reads as 0, the same as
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

    public CommodityShowConfig getCommodityShowConfig() {
        return commodityShowConfig;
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
        // True only for a non-null, non-empty bgImage. Both "" and null give false, and " " gives
        // true.
        return !TextUtils.isEmpty(bgImage);
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isShowMoreArrow() {
        return showMoreArrow;
    }

    public boolean isTitleImage() {
        // Same emptiness test as isBgImage, applied to titleImage and independent of titleText.
        return !TextUtils.isEmpty(titleImage);
    }

    /**
     * The parameters of the request this card loads its data with.
     */
    public List<RequestParam> getInterfaceParamList() {
        // Runs RespInterfaceParams.toParamList on each call with no caching, so repeated calls
        // repeat the conversion.
        return RespInterfaceParams.toParamList(interfaceJE);
    }

    /**
     * Display settings shared by every commodity in the card. Colors are strings, alphas are
     * floats, and six boolean switches turn category, crossed price, inventory, ranking, sales and
     * savings on or off.
     */
    public static class CommodityShowConfig {
        private float categoryAlpha;
        private String categoryTagColor;
        private String categoryTextColor;
        private String crossedPriceColor;
        private String priceColor;
        private float rankingAlpha;
        private String rankingTagColor;
        private String rankingTextColor;
        private String saleColor;
        private String saveTextColor;
        /**
         * Each boolean defaults to false when unset, so that part is off unless set to true.
         */
        private boolean showCommodityCategory;
        private boolean showCrossedPrice;
        private boolean showInventory;
        private boolean showRanking;
        private boolean showSale;
        private boolean showSaveParam;
        private String titleColor;

        public float getCategoryAlpha() {
            return categoryAlpha;
        }

        public String getCategoryTagColor() {
            return categoryTagColor;
        }

        public String getCategoryTextColor() {
            return categoryTextColor;
        }

        public String getCrossedPriceColor() {
            return crossedPriceColor;
        }

        public String getPriceColor() {
            return priceColor;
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

        public String getSaleColor() {
            return saleColor;
        }

        public String getSaveTextColor() {
            return saveTextColor;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public boolean isShowCommodityCategory() {
            return showCommodityCategory;
        }

        public boolean isShowCrossedPrice() {
            return showCrossedPrice;
        }

        public boolean isShowInventory() {
            return showInventory;
        }

        public boolean isShowRanking() {
            return showRanking;
        }

        public boolean isShowSale() {
            return showSale;
        }

        public boolean isShowSaveParam() {
            return showSaveParam;
        }
    }
}
