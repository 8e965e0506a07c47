/*
 * Exposes the merchant center's sticky header configuration, read from raw Gson JsonElements kept
 * as they came in the response. Each getter reads its value from the title, style or rBtns element
 * when it is called, so nothing is cached and the same element can be read many times. Numeric
 * style strings become floats: sizes are halved and the gradient start becomes a fraction. The
 * button block is parsed on demand into the nested TopBtnInfo. Missing fields fall back to fixed
 * defaults such as left gravity, zero sizes or the "商家中心" title.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;
import android.view.Gravity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

/**
 * @Description: 商家个人中心页面滚动样式信息响应
 */
public class BusinessMinePageScrollInfoResp {
    /**
     * 标题
     */
    @SerializedName("title")
    private JsonElement titleJE;
    /**
     * 样式
     */
    @SerializedName("style")
    private JsonElement styleJE;
    /**
     * 顶部按钮
     */
    @SerializedName("rBtns")
    private JsonElement topBtnsJE;
    /**
     * 背景类型。image : 背景图片
     */
    private String bgType;
    /**
     * 滚动后的显示类型
     */
    private String showType;


    /**
     * 获取个人中心吸顶后按钮信息
     *
     * @return 个人中心吸顶后按钮信息
     */
    private TopBtnInfo getTopBtnInfo() {
        // Only a JSON object is parsed; absent, null, array or primitive values give null, and
        // every caller below checks for that first.
        if (topBtnsJE == null || topBtnsJE.isJsonNull() || !topBtnsJE.isJsonObject()) return null;
        // A new object is parsed on every call, so a caller that checks for null and then reads a
        // value parses the element twice.
        return new Gson().fromJson(topBtnsJE, TopBtnInfo.class);
    }

    /**
     * 获取是否显示置顶标题(2：显示)
     *
     * @return 是否显示置顶标题(2：显示)
     */
    public boolean isShowStickyTitle() {
        // Only the exact string "2" turns on the sticky title; "02", " 2" or a missing value all
        // give false.
        return !TextUtils.isEmpty(showType) && showType.equals("2");
    }

    /**
     * 获取是否启用渐变背景(背景类型为 image 时启用)
     *
     * @return 是否启用渐变背景
     */
    public boolean isShowGradientBg() {
        // The comparison is case-sensitive, so "Image" does not turn on the gradient.
        return !TextUtils.isEmpty(bgType) && bgType.equals("image");
    }

    /**
     * 获取滚动后的色板背景颜色
     *
     * @return 滚动后的色板背景颜色
     */
    public String getStickyTopBgColor() {
        return JsonUtils.getJsonPrimitiveString(styleJE, "background");
    }

    /**
     * 获取标题文本
     *
     * @return 标题文本
     */
    public String getTitleText() {
        String title = JsonUtils.getJsonPrimitiveString(titleJE, "text");
        // An empty or missing title text falls back to the fixed default title.
        if (TextUtils.isEmpty(title)) return "商家中心";
        return title;
    }

    /**
     * 获取标题文本颜色
     *
     * @return 标题文本颜色
     */
    public String getTitleColor() {
        // Unlike the other title reads, this one follows a two-key path and reads the color nested
        // under the title's style object.
        return JsonUtils.getJsonString(titleJE, "style", "color");
    }

    /**
     * 获取按钮的类型
     *
     * @return 按钮的类型
     */
    public int getStickyBtnShowType() {
        // 0 is the button type used when rBtns is missing or is not an object.
        if (getTopBtnInfo() == null) return 0;
        return getTopBtnInfo().getShowType();
    }

    /**
     * 获取按钮显示的自定义按钮列表
     *
     * @return 按钮显示的自定义按钮列表
     */
    public List<BusinessMineMemberCenterCardResp.BtnInfo> getCustomizedBtnList() {
        // null here means there is no button configuration; an empty list means the btns array
        // existed but held no usable objects.
        if (getTopBtnInfo() == null) return null;
        return getTopBtnInfo().getStickyCustomizeBtnInfoList();
    }

    /**
     * 获取按钮显示的单独颜色
     *
     * @return 按钮显示的单独颜色
     */
    public String getStickyCustomizedColor() {
        if (getTopBtnInfo() == null) return "";
        return getTopBtnInfo().getCustomizedColor();
    }

    /**
     * 获取标题位置(left:居左，center:居中)
     *
     * @return 标题位置(left:居左，center:居中)
     */
    public int getTitleGravity() {
        String align = JsonUtils.getJsonPrimitiveString(titleJE, "posi");
        // Any value other than "center" ends up left-aligned; for example "right" falls through to
        // the final return.
        if (TextUtils.isEmpty(align) || "left".equals(align)) {
            return Gravity.LEFT;
        } else if ("center".equals(align)) {
            return Gravity.CENTER;
        }
        return Gravity.LEFT;
    }

    /**
     * 获取渐变背景颜色
     *
     * @return 渐变背景颜色
     */
    public String getGradientBgColor1() {
        return JsonUtils.getJsonPrimitiveString(styleJE, "bgColor1");
    }

    /**
     * 获取渐变背景颜色
     *
     * @return 渐变背景颜色
     */
    public String getGradientBgColor2() {
        return JsonUtils.getJsonPrimitiveString(styleJE, "bgColor2");
    }

    /**
     * 获取渐变背景开始占比
     *
     * @return 渐变背景开始占比
     */
    public float getGradientBgStartYPercent() {
        String start = JsonUtils.getJsonPrimitiveString(styleJE, "start");
        // The value is a percentage, so "30" becomes 0.3F; a non-numeric string makes
        // Float.parseFloat throw NumberFormatException.
        return TextUtils.isEmpty(start) ? 0 : Float.parseFloat(start) / 100F;
    }

    /**
     * 获取模块距顶边距
     *
     * @return 模块距顶边距
     */
    public float getMarginTop() {
        String marginTop = JsonUtils.getJsonPrimitiveString(styleJE, "marginTop");
        // Server sizes are halved, so "24" gives 12F, and an empty value gives 0.
        return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2F;
    }

    /**
     * 获取模块左右边距
     *
     * @return 模块左右边距
     */
    public float getHorizontalMargin() {
        String margin = JsonUtils.getJsonPrimitiveString(styleJE, "marginLeft");
        // Only marginLeft is read, and its halved value is returned as the horizontal margin.
        return TextUtils.isEmpty(margin) ? 0 : Float.parseFloat(margin) / 2F;
    }

    /**
     * 获取圆角
     *
     * @return 圆角
     */
    public float getBorderRadius() {
        String borderRadius = JsonUtils.getJsonPrimitiveString(styleJE, "borderRadius");
        // Halved like the margins, so "16" becomes 8F.
        return TextUtils.isEmpty(borderRadius) ? 0 : Float.parseFloat(borderRadius) / 2F;
    }


    /**
     * 个人中心顶部按钮信息
     */
    class TopBtnInfo {
        /**
         * 样式控制对象(color:按钮显示的单独颜色)
         */
        @SerializedName("style")
        private JsonElement styleJE;
        /**
         * 按钮列表
         */
        @SerializedName("btns")
        private JsonElement btnsJE;
        /**
         * 吸顶后按钮显示类型
         */
        private String showType;

        /**
         * 获取按钮的类型
         *
         * @return 按钮的类型
         */
        public int getShowType() {
            // showType arrives as a string and must hold an integer, so "3" gives 3; a non-numeric
            // value makes Integer.parseInt throw.
            return TextUtils.isEmpty(showType) ? 0 : Integer.parseInt(showType);
        }

        /**
         * 获取按钮显示的自定义按钮列表
         *
         * @return 按钮显示的自定义按钮列表
         */
        public List<BusinessMineMemberCenterCardResp.BtnInfo> getStickyCustomizeBtnInfoList() {
            // Returns null when btns is not an array, and the outer getter passes that null
            // through unchanged.
            if (btnsJE == null || btnsJE.isJsonNull() || !btnsJE.isJsonArray()) return null;
            List<BusinessMineMemberCenterCardResp.BtnInfo> btnInfoList = new ArrayList<>();
            for (JsonElement btnJE : btnsJE.getAsJsonArray()) {
                // Null and non-object entries are skipped, so [{...}, 5, null] yields a one-item
                // list.
                if (btnJE != null && !btnJE.isJsonNull() && btnJE.isJsonObject())
                    btnInfoList.add(new Gson().fromJson(btnJE, BusinessMineMemberCenterCardResp.BtnInfo.class));
            }
            return btnInfoList;
        }

        /**
         * 获取按钮显示的单独颜色
         *
         * @return 按钮显示的单独颜色
         */
        public String getCustomizedColor() {
            // Read from this button block's own style element, which is separate from the outer
            // class's style element.
            return JsonUtils.getJsonPrimitiveString(styleJE, "color");
        }
    }
}
