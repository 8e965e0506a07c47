/*
 * Describes a card made of a list of navigation rows. Style values are read directly from the raw
 * style and tipStyle JSON on each call. Flag strings count as on only for "true" or "1". The rows
 * are decoded from the list array into NavInfo objects, and size strings are halved when read.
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
 * 列表组导航卡片
 */
public class BusinessMineListNavCardResp {

    // 卡片样式id
    private String sid;
    // 列表数组
    @SerializedName("list")
    private JsonElement listJE;
    // 布局样式
    @SerializedName("style")
    private JsonElement styleJE;
    // 标签样式
    @SerializedName("tipStyle")
    private JsonElement tipStyleJE;
    // 是否展示分割线
    private String splitLine;
    // 单个列表是否展示icon图标
    private String iconShow;


    /**
     * 列表文字颜色
     */
    public String getNavTextColor() {
        return JsonUtils.getJsonPrimitiveString(styleJE, "color");
    }

    /**
     * 圆角
     */
    public float getBorderRadius() {
        String radius = JsonUtils.getJsonPrimitiveString(styleJE, "borderRadius");
        // The radius string is halved, so "16" gives 8f, and an empty or missing value gives 0f. A
        // non-numeric value throws NumberFormatException. Margin, line height and top margin
        // follow the same rule.
        return TextUtils.isEmpty(radius) ? 0f : Float.parseFloat(radius) / 2f;
    }


    /**
     * 水平外边距
     */
    public float getHorizontalMargin() {
        String margin = JsonUtils.getJsonPrimitiveString(styleJE, "marginLeft");
        return TextUtils.isEmpty(margin) ? 0f : Float.parseFloat(margin) / 2f;
    }

    /**
     * 标签颜色
     */
    public String getTipColor() {
        return JsonUtils.getJsonPrimitiveString(tipStyleJE, "color");
    }

    /**
     * 单个导航高度
     */
    public float getNavHeight() {
        String height = JsonUtils.getJsonPrimitiveString(styleJE, "lineHeight");
        // Reads style.lineHeight and halves it, so "88" gives 44f.
        return TextUtils.isEmpty(height) ? 0f : Float.parseFloat(height) / 2f;
    }

    /**
     * 距离上方距离
     */
    public float getMarginTop() {
        String margin = JsonUtils.getJsonPrimitiveString(styleJE, "marginTop");
        return TextUtils.isEmpty(margin) ? 0f : Float.parseFloat(margin) / 2f;
    }

    /**
     * 是否展示分割线
     */
    public boolean isShowDivider() {
        // Only "true" or "1" turns the divider on. Anything else, including a missing splitLine,
        // hides it.
        return !TextUtils.isEmpty(splitLine) && ("true".equals(splitLine) || "1".equals(splitLine));
    }

    /**
     * 是否展示icon
     */
    public boolean isShowIcon() {
        return !TextUtils.isEmpty(iconShow) && ("true".equals(iconShow) || "1".equals(iconShow));
    }

    // region sid

    /**
     * 卡片样式id
     */
    public String getSid() {
        return sid;
    }

    // endregion

    /**
     * 列表集合
     */
    public List<NavInfo> getListNavList() {
        // Returns null rather than an empty list when 'list' is missing, null or not an array.
        if (listJE == null || listJE.isJsonNull() || !listJE.isJsonArray()) {
            return null;
        }
        List<NavInfo> list = new ArrayList<>();
        for (JsonElement je : listJE.getAsJsonArray()) {
            if (je == null || je.isJsonNull() || !je.isJsonObject()) {
                // Non-object entries are skipped, so the row count can be smaller than the array
                // length.
                continue;
            }
            list.add(new Gson().fromJson(je, NavInfo.class));
        }
        return list;
    }

    /**
     * 单个列表数据
     */
    public class NavInfo {

        // icon
        private String icon;
        // 主标题
        private String text;
        // tip
        @SerializedName("tip")
        private JsonElement tipJE;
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

        public String getTipName() {
            // The label text lives in tip.text, next to the tip.show flag that isShowTip reads.
            return JsonUtils.getJsonPrimitiveString(tipJE, "text");
        }

        public String getText() {
            return text;
        }

        /**
         * 是否展示标签
         */
        public boolean isShowTip() {
            String show = JsonUtils.getJsonPrimitiveString(tipJE, "show");
            // Only "true" or "1" shows the label, and a missing tip or show member leaves it
            // hidden.
            return !TextUtils.isEmpty(show) && ("true".equals(show) || "1".equals(show));
        }
    }
}
