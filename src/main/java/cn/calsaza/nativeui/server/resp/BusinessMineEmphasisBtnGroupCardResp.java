/*
 * Wraps one card of emphasis buttons, normal buttons, a title, a "more" link and layout style, as
 * Gson fills it from the server JSON. Every nested part is kept as a raw JsonElement and decoded
 * only when a getter is called. Each getter checks that the part is an object or array, converts
 * it with a new Gson instance, and falls back to a default ("", null, 0f or 1f) when the part is
 * missing or has another JSON type. Nothing is cached, so each call parses again and returns a
 * fresh object. Numeric layout strings are parsed at read time, and a non-numeric value throws
 * NumberFormatException.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

/**
 * 强调按钮组卡片样式
 */
public class BusinessMineEmphasisBtnGroupCardResp {

    // 卡片样式类型
    private String styletype;
    // 强调按钮组
    @SerializedName("btns_imp")
    private JsonElement emphasisBtnsJE;
    // 标题
    @SerializedName("title")
    private JsonElement titleJE;
    // 普通按钮组
    @SerializedName("btns")
    private JsonElement normalBtnsJE;
    // 更多跳转信息
    @SerializedName("more")
    private JsonElement moreJE;
    // 布局样式
    @SerializedName("style")
    private JsonElement styleJE;

    // region 卡片样式类型

    /**
     * 卡片样式类型，未配置时为1
     */
    public int getStyleType() {
        // An absent or empty styletype yields 1. Any other value goes through Integer.parseInt, so
        // "2" gives 2 and a string such as "a" throws NumberFormatException.
        return TextUtils.isEmpty(styletype) ? 1 : Integer.parseInt(styletype);
    }

    // endregion

    // region 标题信息

    /**
     * 是否展示标题
     */
    public boolean isShowTitle() {
        String show = JsonUtils.getJsonPrimitiveString(titleJE, "show");
        // Only the exact strings "1" and "true" count as shown; "0", "false", "TRUE" or a missing
        // member all give false.
        return !TextUtils.isEmpty(show) && ("1".equals(show) || "true".equals(show));
    }

    /**
     * 标题
     */
    public String getTitleText() {
        return JsonUtils.getJsonPrimitiveString(titleJE, "text");
    }

    /**
     * 标题颜色
     */
    public String getTitleColor() {
        // The color sits one level below the text, under title.style.color, so it is looked up
        // with two keys.
        return JsonUtils.getJsonString(titleJE, "style", "color");
    }

    // endregion

    // region 更多按钮

    /**
     * 更多按钮信息
     */
    private MoreInfo getMore() {
        // Returns null unless 'more' is a JSON object, so a string, an array or a JSON null is
        // handled the same as a missing member. Each call builds a new MoreInfo.
        return moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()
                ? new Gson().fromJson(moreJE, MoreInfo.class)
                : null;
    }

    /**
     * 是否显示更多按钮
     */
    public boolean isShowMore() {
        // getMore() is evaluated twice, which parses moreJE twice. Both parses read the same
        // element, so the null check still covers the second call.
        return getMore() != null && getMore().isShow();
    }

    /**
     * 是否显示更多按钮箭头
     */
    public boolean isShowMoreArr() {
        return getMore() != null && getMore().isShowArr();
    }

    /**
     * 更多按钮文字
     */
    public String getMoreText() {
        // With no 'more' object the text falls back to "". A 'more' object without a 'text' member
        // still returns null from MoreInfo.
        return getMore() == null ? "" : getMore().getText();
    }

    /**
     * 更多按钮文字颜色
     */
    public String getMoreColor() {
        return getMore() == null ? "" : getMore().getColor();
    }

    /**
     * 更多按钮跳转链接
     */
    public String getMoreLink() {
        return getMore() == null ? "" : getMore().getLink();
    }

    /**
     * 跳转对象
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        // Unlike the string getters above, this falls back to null. It is also null when 'more'
        // exists but its linkInfo is not an object.
        return getMore() == null ? null : getMore().getLinkInfo();
    }

    // endregion

    // region 布局样式

    /**
     * 布局样式
     */
    private LayoutAttrs getStyle() {
        // Uses the same guard as getMore(): only a JSON object is decoded into LayoutAttrs.
        // Anything else yields null, and the getters below then return their defaults.
        return styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()
                ? new Gson().fromJson(styleJE, LayoutAttrs.class)
                : null;
    }

    /**
     * 背景色
     */
    public String getBgColor() {
        return getStyle() == null ? "" : getStyle().getBgColor();
    }

    /**
     * 文字颜色
     */
    public String getTextColor() {
        return getStyle() == null ? "" : getStyle().getTextColor();
    }

    /**
     * 副标题透明度
     */
    public float getSubTitleAlpha() {
        // The default here is 1f rather than the 0f used by the size getters. The string is
        // converted in LayoutAttrs.getSubTitleAlpha.
        return getStyle() == null ? 1f : getStyle().getSubTitleAlpha();
    }

    /**
     * 副标题颜色
     */
    public String getSubTitleColor() {
        return getStyle() == null ? "" : getStyle().getSubColor();
    }

    /**
     * 上边距
     */
    public float getMarginTop() {
        // Defaults to 0f when there is no style object. Otherwise the stored string is halved
        // inside LayoutAttrs, so marginTop "24" becomes 12f.
        return getStyle() == null ? 0f : getStyle().getMarginTop();
    }

    /**
     * 水平方向的外边距
     */
    public float getHorizontalMargin() {
        return getStyle() == null ? 0f : getStyle().getHorizontalMargin();
    }

    /**
     * 水平方向的内边距
     */
    public float getHorizontalPadding() {
        return getStyle() == null ? 0f : getStyle().getHorizontalPadding();
    }

    /**
     * 按钮大小
     */
    public float getBtnSize() {
        return getStyle() == null ? 0f : getStyle().getBtnSize();
    }

    /**
     * 圆角
     */
    public float getBorderRadius() {
        return getStyle() == null ? 0f : getStyle().getBorderRadius();
    }

    // endregion

    // region Btn

    /**
     * 强调按钮列表
     */
    public List<EmphasisBtnInfo> getEmphasisBtnList() {
        // A missing, null or non-array btns_imp gives null, not an empty list, so callers must
        // check for null. An empty array gives an empty list.
        if (emphasisBtnsJE == null || emphasisBtnsJE.isJsonNull() || !emphasisBtnsJE.isJsonArray()) {
            return null;
        }
        List<EmphasisBtnInfo> list = new ArrayList<>();
        for (JsonElement je : emphasisBtnsJE.getAsJsonArray()) {
            // Entries that are not JSON objects, such as numbers, strings or nulls, are skipped.
            // The list can then be shorter than the source array, but the remaining entries keep
            // their order.
            if (je == null || je.isJsonNull() || !je.isJsonObject()) {
                continue;
            }
            list.add(new Gson().fromJson(je, EmphasisBtnInfo.class));
        }
        return list;
    }

    /**
     * 普通按钮列表
     */
    public List<NormalBtnInfo> getNormalBtnList() {
        // Same contract as getEmphasisBtnList: null for a missing or non-array 'btns', and
        // non-object entries are dropped.
        if (normalBtnsJE == null || normalBtnsJE.isJsonNull() || !normalBtnsJE.isJsonArray()) {
            return null;
        }
        List<NormalBtnInfo> list = new ArrayList<>();
        for (JsonElement je : normalBtnsJE.getAsJsonArray()) {
            if (je == null || je.isJsonNull() || !je.isJsonObject()) {
                continue;
            }
            list.add(new Gson().fromJson(je, NormalBtnInfo.class));
        }
        return list;
    }

    // endregion

    class MoreInfo {
        // 是否展示更多按钮
        private String show;
        // 是否展示箭头
        private String arr;
        // 更多按钮文案
        private String text;
        // 更多按钮文案样式
        @SerializedName("style")
        private JsonElement styleJE;
        // 更多按钮跳转链接
        private String link;
        // 跳转对象
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        public boolean isShow() {
            // Only "1" or "true" turns the more button on; any other value or a missing member
            // leaves it off.
            return !TextUtils.isEmpty(show) && ("1".equals(show) || "true".equals(show));
        }

        public boolean isShowArr() {
            // Same rule as isShow, applied to the arrow flag 'arr'.
            return !TextUtils.isEmpty(arr) && ("1".equals(arr) || "true".equals(arr));
        }

        public String getText() {
            return text;
        }

        public String getColor() {
            // The color is read from more.style.color. The outer getMoreColor reaches it only
            // after getMore() has returned an object.
            return JsonUtils.getJsonPrimitiveString(styleJE, "color");
        }

        public String getLink() {
            return link;
        }

        public CustomHomeLinkInfoResp getLinkInfo() {
            // linkInfo is decoded only when it is a JSON object, otherwise null. Each call yields
            // a new CustomHomeLinkInfoResp.
            return linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()
                    ? new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class)
                    : null;
        }
    }

    /**
     * One entry of btns_imp. Gson fills its plain string fields directly, while linkInfo stays raw
     * until getLinkInfo is called.
     */
    public class EmphasisBtnInfo {
        // 图标
        private String icon;
        // 主题文案
        private String title;
        // 文字
        private String text;
        // 副标题文案
        private String subTitle;
        // 按钮背景
        private String btnBg;
        // id
        private String id;
        // 跳转链接
        private String link;
        // 跳转对象
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getBtnBg() {
            return btnBg;
        }

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public CustomHomeLinkInfoResp getLinkInfo() {
            // Returns null when linkInfo is missing or not an object. The separate link string is
            // unaffected.
            return linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()
                    ? new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class)
                    : null;
        }
    }

    /**
     * One entry of 'btns'. Unlike EmphasisBtnInfo it has no subtitle or background fields.
     */
    public class NormalBtnInfo {
        // 图标
        private String icon;
        // id
        private String id;
        // 链接
        private String link;
        // 跳转对象
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;
        // 文字
        private String text;
        // 主题文案
        private String title;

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
            return linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()
                    ? new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class)
                    : null;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Holds the 'style' object with every value kept as a string. The getters turn these strings
     * into floats at read time.
     */
    class LayoutAttrs {
        // 背景色
        private String bgColor;
        // 文字色
        private String textColor;
        // 副标题透明度
        @SerializedName("sub_opacity")
        private String subTitleOpacity;
        // 副标题颜色
        private String subColor;
        // 上方间距
        private String marginTop;
        // 水平方向外边距
        @SerializedName("marginLeft")
        private String horizontalMargin;
        // 水平方向的内边距
        @SerializedName("paddingLeft")
        private String horizontalPadding;
        // 按钮大小
        private String btnSize;
        // 圆角
        private String borderRadius;


        public String getBgColor() {
            return bgColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public float getSubTitleAlpha() {
            // The opacity is divided by 100, so "80" becomes 0.8f. An empty or missing value gives
            // 1f, and a non-numeric value throws NumberFormatException.
            return TextUtils.isEmpty(subTitleOpacity) ? 1f : Float.parseFloat(subTitleOpacity) / 100f;
        }

        public String getSubColor() {
            return subColor;
        }

        public float getMarginTop() {
            // Each size value is halved: "24" becomes 12f, and "" or a missing value gives 0f. The
            // same halving applies to the horizontal margin, padding, button size and radius
            // below.
            return TextUtils.isEmpty(marginTop) ? 0f : Float.parseFloat(marginTop) / 2f;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0f : Float.parseFloat(horizontalMargin) / 2f;
        }

        public float getHorizontalPadding() {
            return TextUtils.isEmpty(horizontalPadding) ? 0f : Float.parseFloat(horizontalPadding) / 2f;
        }

        public float getBtnSize() {
            return TextUtils.isEmpty(btnSize) ? 0f : Float.parseFloat(btnSize) / 2f;
        }

        public float getBorderRadius() {
            // Halved like the other sizes, so borderRadius "16" yields 8f.
            return TextUtils.isEmpty(borderRadius) ? 0f : Float.parseFloat(borderRadius) / 2f;
        }
    }
}
