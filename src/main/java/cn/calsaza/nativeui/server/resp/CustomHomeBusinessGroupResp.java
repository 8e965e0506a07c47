/*
 * Models the home page merchant component, keeping its style and dataObj blocks as raw JSON and
 * parsing them on request. The layout getters parse the style block into the nested
 * LayoutAttrsInfo on each call and return 0 when it is absent, and every size string is halved.
 * The data getters read the modArr array under dataObj. They either parse its first element into a
 * CustomHomeBusinessStyleResp or return all of its object elements as raw JsonObject items. The
 * type is kept as a string and parsed to an int, with a default of 2.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:自定义首页商家组件解析实体
 */

public class CustomHomeBusinessGroupResp {

    /**
     * 类型
     */
    @SerializedName("styletype")
    private String type;

    /**
     * 样式
     */
    @SerializedName("style")
    private JsonElement layoutAttrsJE;

    /**
     * 数据
     */
    @SerializedName("dataObj")
    private JsonElement dataJE;

    /**
     * 获取样式参数信息
     *
     * @return 样式参数信息
     */
    public LayoutAttrsInfo getLayoutAttrsInfo() {
        // Only a JSON object is parsed; anything else gives null, which the outer size getters
        // turn into 0.
        if (layoutAttrsJE == null || layoutAttrsJE.isJsonNull() || !layoutAttrsJE.isJsonObject())
            return null;
        // A new instance is parsed on each call, and each outer getter calls this twice.
        return new Gson().fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
    }

    /**
     * 获取数据
     *
     * @return 数据
     */
    public CustomHomeBusinessStyleResp getDefaultBusinessGroupInfo() {
        // Returns null when dataObj is missing or is not an object.
        if (dataJE == null || dataJE.isJsonNull() || !dataJE.isJsonObject())
            return null;
        JsonElement modArrJE = dataJE.getAsJsonObject().get("modArr");
        // An empty modArr also gives null, so callers do not need to check for an empty array.
        if(modArrJE==null || modArrJE.isJsonNull() || !modArrJE.isJsonArray() || modArrJE.getAsJsonArray().size() == 0) return null;
        // Only the first modArr entry is used here; later entries can be reached through
        // getCommodityStyle3MixedInfoList.
        return new Gson().fromJson(modArrJE.getAsJsonArray().get(0),CustomHomeBusinessStyleResp.class);
    }

    /**
     * 获取商品组合信息
     *
     * @return 商品组合信息
     */
    public List<JsonObject> getCommodityStyle3MixedInfoList() {
        // Uses the same dataObj check as above, so a missing block gives null rather than an empty
        // list.
        if (dataJE == null || dataJE.isJsonNull() || !dataJE.isJsonObject())
            return null;
        JsonElement modArrJE = dataJE.getAsJsonObject().get("modArr");
        if(modArrJE==null || modArrJE.isJsonNull() || !modArrJE.isJsonArray()) return null;
        List<JsonObject> jsonObjectList = new ArrayList<>();
        for (JsonElement infoJE :
                modArrJE.getAsJsonArray()) {
                // Null and non-object entries are left out, so the list can be shorter than
                // modArr.
                if(infoJE==null || infoJE.isJsonNull() || !infoJE.isJsonObject()) continue;
                // The objects are added as they are, so the caller reads their fields directly
                // without further parsing.
                jsonObjectList.add(infoJE.getAsJsonObject());
        }
        return jsonObjectList;
    }

    /**
     * 获取 商家组件间距
     *
     * @return 商家组件间距
     */
    public float getMarginTop() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    /**
     * 获取商品组件左右边距
     *
     * @return 商品组件左右边距
     */
    public float getHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    /**
     * 获取商品圆角
     *
     * @return 商品圆角
     */
    public float getBorderRadius() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getBorderRadius();
    }
    /**
     * 获取分隔线宽度
     *
     * @return 分隔线宽度
     */
    public float getDividerWidth() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getDividerWidth();
    }
    /**
     * 获取类型，默认 2
     *
     * @return 类型
     */
    public int getType() {
        // A missing styletype gives 2, "3" gives 3, and non-numeric text makes Integer.parseInt
        // throw NumberFormatException.
        return TextUtils.isEmpty(type) ? 2 : Integer.parseInt(type);
    }

    /**
     * Describes the right-side "learn more" entry: its text, link, show and arrow flags, and a
     * style block that holds its color. The flags are strings that count as on only when they are
     * "1" or "true".
     */
    class MoreInfo {
        /**
         * 右侧【了解更多】文案
         */
        private String text;

        /**
         * 右侧【了解更多】链接
         */
        private String link;

        /**
         * 是否显示右侧【了解更多】文案(1:显示)
         */
        @SerializedName("show")
        private String isShow;

        /**
         * 是否显示右侧【了解更多】箭头
         */
        @SerializedName("arr")
        private String isShowArrow;

        /**
         * 【了解更多】样式
         */
        @SerializedName("style")
        private JsonElement colorStyle;
        /**
         * 获取右侧了解更多文字
         *
         * @return 右侧了解更多文字
         */
        public String getText() {
            return text;
        }
        /**
         * 获取右侧了解更多文字样式
         *
         * @return 右侧了解更多文字样式
         */
        public JsonElement getColorStyle() {
            return colorStyle;
        }
        /**
         * 获取右侧了解更多下一页跳转地址
         *
         * @return 右侧了解更多下一页跳转地址
         */
        public String getLink() {
            return link;
        }

        /**
         * 是否显示右侧了解更多文字
         *
         * @return 是否显示右侧了解更多文字
         */
        public boolean isShow() {
            // Only "1" and "true" count, and the match is case-sensitive, so "0", "TRUE" or a
            // missing value give false.
            return !TextUtils.isEmpty(isShow) && (isShow.equals("1") || isShow.equals("true"));
        }

        /**
         * 是否显示右侧了解更多箭头
         *
         * @return 是否显示右侧了解更多箭头
         */
        public boolean isShowArrow() {
            return !TextUtils.isEmpty(isShowArrow) && (isShowArrow.equals("1") || isShowArrow.equals("true"));
        }

        /**
         * 获取文字颜色
         *
         * @return 获取文字颜色
         */
        public String getColor() {
            String value = "";
            // A missing or non-object style leaves the color as "".
            if (colorStyle == null || colorStyle.isJsonNull() || !colorStyle.isJsonObject())
                return value;
            JsonElement colorJE = colorStyle.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull())
                value = colorJE.getAsString();
            return value;
        }
    }


    /**
     * @Description: 自定义首页--商家组件样式
     */
    class LayoutAttrsInfo {

        /**
         * 模块距顶边距
         */
        @SerializedName("marginTop")
        private String marginTop;

        /**
         * 模块左右边距
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;

        /**
         * 商品圆角
         */
        private String borderRadius;
        /**
         * 分割线宽度
         */
        @SerializedName("split")
        private String dividerWidth;
        /**
         * 获取模块顶部间距
         *
         * @return 模块顶部间距
         */
        public float getMarginTop() {
            // Size strings are halved: "20" gives 10F, empty gives 0, and non-numeric text makes
            // Float.parseFloat throw.
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2f;
        }

        /**
         * 获取模块左右边距
         *
         * @return 模块左右边距
         */
        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2f;
        }

        /**
         * 商品圆角
         *
         * @return 商品圆角
         */
        public float getBorderRadius() {
            // Gson reads this from the borderRadius key, since the field has no @SerializedName.
            return TextUtils.isEmpty(borderRadius) ? 0 : Float.parseFloat(borderRadius) / 2f;
        }

        /**
         * 分割线宽度
         *
         * @return 分割线宽度
         */
        public float getDividerWidth() {
            // Read from the split key and halved like the other sizes, so "2" gives 1F.
            return TextUtils.isEmpty(dividerWidth) ? 0 : Float.parseFloat(dividerWidth) / 2f;
        }
    }
}
