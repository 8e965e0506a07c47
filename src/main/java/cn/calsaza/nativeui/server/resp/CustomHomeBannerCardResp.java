/*
 * Wraps the home page banner carousel card, keeping its style and image list as raw JsonElements
 * and parsing them only when a getter asks. The style object is turned into the nested
 * LayoutAttrsInfo on every call. The outer getters supply 0 or "" when the style is missing, while
 * LayoutAttrsInfo halves its numeric size strings. getBannerList builds banner entries from the
 * litpics array, and isShowShadow combines the shadow flag with the style type.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 自定义首页广告轮播解析实体
 */

public class CustomHomeBannerCardResp {

    /**
     * 是否显示标题
     */
    @SerializedName("showText")
    private boolean isShowText;

    /**
     * 样式类型
     */
    @SerializedName("styletype")
    private int type;

    /**
     * 样式
     */
    @SerializedName("style")
    private JsonElement layoutAttrsJE;

    /**
     * 广告列表
     */
    @SerializedName("litpics")
    private JsonElement bannerListJE;

    /**
     * 是否显示阴影
     */
    @SerializedName("shadowShow")
    private String isShowShadow;

    /**
     * 获取样式参数信息
     *
     * @return 样式参数信息
     */
    public LayoutAttrsInfo getLayoutAttrsInfo() {
        // Non-object style values give null, which each outer getter turns into 0 or an empty
        // string.
        if (layoutAttrsJE == null || layoutAttrsJE.isJsonNull() || !layoutAttrsJE.isJsonObject())
            return null;
        // Each call parses again, and getters such as getMarginTop call this twice, so each access
        // costs two parses.
        return new Gson().fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
    }


    /**
     * 获取顶部间距
     *
     * @return 间距
     */
    public float getMarginTop() {
        // A missing style gives 0; a style whose marginTop is "20" gives 10F after halving.
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }


    /**
     * 获取组件左右边距
     *
     * @return 组件左右边距
     */
    public float getHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }
    /**
     * 获取banner图高度
     *
     * @return banner图高度
     */
    public float getBannerHeight() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getBannerHeight();
    }
    /**
     * 获取组件圆角
     *
     * @return 组件圆角
     */
    public float getCornerRadius() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getCornerRadius();
    }
    /**
     * 获取文本颜色
     *
     * @return 文本颜色
     */
    public String getTextColor() {
        // The "" default covers only a missing style object; a style without a color key returns
        // null from the nested getter.
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getTextColor();
    }
    /**
     * 获取指示点指示颜色
     *
     * @return 指示点指示颜色
     */
    public String getIndicatorColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getIndicatorColor();
    }
    /**
     * 获取图片的蒙板颜色
     *
     * @return 图片的蒙板颜色
     */
    public String getMaskColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getMaskColor();
    }

    /**
     * 获取类型
     *
     * @return 类型
     */
    public int getType() {
        return type;
    }

    /**
     * @Description: 自定义首页--广告轮播组件样式
     */
    class LayoutAttrsInfo {

        /**
         * 顶部间距
         */
        @SerializedName("marginTop")
        private String marginTop;

        /**
         * 组件左右边距
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;
        /**
         * 组件高度
         */
        @SerializedName("height")
        private String bannerHeight;

        /**
         * 组件圆角
         */
        @SerializedName("borderRadius")
        private String cornerRadius;
        /**
         * 文本颜色
         */
        @SerializedName("color")
        private String textColor;
        /**
         * 指示点指示颜色
         */
        @SerializedName("dotColor")
        private String indicatorColor;
        /**
         * 蒙层颜色
         */
        private String maskColor;

        /**
         * 获取顶部间距
         *
         * @return 顶部间距
         */
        public float getMarginTop() {
            // Sizes arrive as strings: empty gives 0, numbers are halved ("30" gives 15F), and
            // non-numeric text makes Float.parseFloat throw NumberFormatException.
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2f;
        }
        /**
         * 获取banner图高度
         *
         * @return banner图高度
         */
        public float getBannerHeight() {
            // Banner height is halved the same way, so "300" becomes 150F.
            return TextUtils.isEmpty(bannerHeight) ? 0 : Float.parseFloat(bannerHeight) / 2f;
        }
        /**
         * 获取左右边距
         *
         * @return 左右边距
         */
        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2f;
        }

        /**
         * 获取组件圆角
         *
         * @return 组件圆角
         */
        public float getCornerRadius() {
            return TextUtils.isEmpty(cornerRadius) ? 0 : Float.parseFloat(cornerRadius) / 2f;
        }
        /**
         * 获取文本颜色
         *
         * @return 文本颜色
         */
        public String getTextColor() {
           // May be null when the style object has no color key.
           return textColor;
        }
        /**
         * 获取指示点指示颜色
         *
         * @return 指示点指示颜色
         */
        public String getIndicatorColor() {

            return indicatorColor;
        }
        /**
         * 获取蒙层颜色
         *
         * @return 蒙层颜色
         */
        public String getMaskColor() {
            // Gson fills this from a JSON key named maskColor, since the field has no
            // @SerializedName.
            return maskColor;
        }
    }

    /**
     * 获取广告列表
     *
     * @return 广告列表
     */
    public List<CustomHomeBannerResp> getBannerList() {
        // Returns null when litpics is missing or is not an array, but an empty list when it is an
        // array with no usable entries.
        if (bannerListJE == null || bannerListJE.isJsonNull() || !bannerListJE.isJsonArray()) return null;
        List<CustomHomeBannerResp> bannerRespList = new ArrayList<>();
        for (JsonElement bannerJE :
                bannerListJE.getAsJsonArray()) {
                // Null and non-object elements are skipped, so they do not fail the whole list.
                if (bannerJE == null || bannerJE.isJsonNull() || !bannerJE.isJsonObject()) continue;
                CustomHomeBannerResp bannerResp = new Gson().fromJson(bannerJE, CustomHomeBannerResp.class);
                // Entries without an image are dropped, so a three-item array in which one item
                // lacks an image yields two banners.
                if(bannerResp==null || TextUtils.isEmpty(bannerResp.getImage())) continue;
                bannerRespList.add(bannerResp);
        }
        return bannerRespList;
    }

    /**
     * 是否显示阴影
     *
     * @return 是否显示阴影
     */
    public boolean isShowShadow() {
        // A shadow needs shadowShow to be "1" or "true" and a style type other than 4; for example
        // "true" with styletype 4 gives false.
        return !TextUtils.isEmpty(isShowShadow) && ("1".equals(isShowShadow) || "true".equals(isShowShadow)) && (getType() != 4);
    }

    /**
     * 是否显示 标签
     *
     * @return 是否显示 标签
     */
    public boolean isShowText() {
        // Gson fills this from the showText key, and an absent key leaves it false.
        return isShowText;
    }
}
