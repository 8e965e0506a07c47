/*
 * Wraps a card made of a title, a "more" link, a row of buttons, a row of numeric counters and
 * layout style, with each part kept as a raw JsonElement. Title and more-button values are read
 * straight from the JSON through JsonUtils. The style is decoded into a new LayoutAttrs on each
 * call, and the two lists are rebuilt from their arrays each time. Every listed NumShowInfo starts
 * with num "0" and its badge hidden, and setNum and setShowTag change those values afterwards.
 * Size strings are halved and opacity strings divided by 100 when read.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

/**
 * 招聘管理--卡片
 */
public class BusinessMineJobManageCardResp {

    // 标题
    @SerializedName("title")
    private JsonElement titleJE;
    // 更多
    @SerializedName("more")
    private JsonElement moreJE;
    // 按钮组
    @SerializedName("btns")
    private JsonElement btnsJE;
    // 数字信息组
    @SerializedName("numShow")
    private JsonElement numShowJE;
    // 布局属性
    @SerializedName("style")
    private JsonElement styleJE;

    /**
     * 布局属性
     */
    private LayoutAttrs getLayoutAttrs() {
        // Only a JSON object becomes LayoutAttrs. Every style getter below calls this, and when it
        // returns null they use their defaults: 0f for sizes, 1f for alphas and "" for colors.
        return styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()
                ? new Gson().fromJson(styleJE, LayoutAttrs.class)
                : null;
    }

    /**
     * 顶部圆角
     */
    public float getTopRadius() {
        // getLayoutAttrs() runs twice here, parsing styleJE twice. The result is borderRadiusTop
        // halved, so "20" gives 10f.
        return getLayoutAttrs() == null ? 0f : getLayoutAttrs().getTopRadius();
    }

    /**
     * 底部圆角
     */
    public float getBottomRadius() {
        return getLayoutAttrs() == null ? 0f : getLayoutAttrs().getBottomRadius();
    }

    /**
     * 水平方向的外边距
     */
    public float getHorizontalMargin() {
        return getLayoutAttrs() == null ? 0f : getLayoutAttrs().getHorizontalMargin();
    }

    /**
     * 水平方向的内边距
     */
    public float getHorizontalPadding() {
        return getLayoutAttrs() == null ? 0f : getLayoutAttrs().getHorizontalPadding();
    }

    /**
     * 数字颜色
     */
    public String getNumColor() {
        // Falls back to "" when there is no style object. A style object without numColor returns
        // null.
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getNumColor();
    }

    /**
     * 标题
     */
    public String getTitle() {
        return JsonUtils.getJsonPrimitiveString(titleJE, "text");
    }

    /**
     * 上边距
     */
    public float getMarginTop() {
        return getLayoutAttrs() == null ? 0f : getLayoutAttrs().getMarginTop();
    }

    /**
     * 更多按钮是否展示
     */
    public boolean isShowMore() {
        String show = JsonUtils.getJsonPrimitiveString(moreJE, "show");
        // Only "true" or "1" enables the more button. Here 'more' is read member by member and
        // never decoded into a class.
        return !TextUtils.isEmpty(show) && ("true".equals(show) || "1".equals(show));
    }

    /**
     * 更多按钮箭头是否展示
     */
    public boolean isShowMoreArr() {
        String arr = JsonUtils.getJsonPrimitiveString(moreJE, "arr");
        return !TextUtils.isEmpty(arr) && ("true".equals(arr) || "1".equals(arr));
    }

    /**
     * 更多按钮文字
     */
    public String getMoreText() {
        return JsonUtils.getJsonPrimitiveString(moreJE, "text");
    }

    /**
     * 更多按钮文字颜色
     */
    public String getMoreColor() {
        // The color is nested under more.style.color, so it is looked up with two keys.
        return JsonUtils.getJsonString(moreJE, "style", "color");
    }

    /**
     * 更多按钮跳转
     */
    public String getMoreLink() {
        return JsonUtils.getJsonPrimitiveString(moreJE, "link");
    }

    /**
     * 标题颜色
     */
    public String getTitleColor() {
        return JsonUtils.getJsonString(titleJE, "style", "color");
    }

    /**
     * 标题是否展示
     */
    public boolean isShowTitle() {
        String show = JsonUtils.getJsonPrimitiveString(titleJE, "show");
        return !TextUtils.isEmpty(show) && ("true".equals(show) || "1".equals(show));
    }

    /**
     * 跳转对象
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        // The linkInfo member of 'more' is decoded into CustomHomeLinkInfoResp through
        // JsonUtils.getNamedObject.
        return JsonUtils.getNamedObject(moreJE, "linkInfo", CustomHomeLinkInfoResp.class);
    }

    /**
     * 获取数字信息集合，数字初始为0且不展示角标
     */
    public List<NumShowInfo> getNumShowInfoList() {
        // Returns null, not an empty list, when numShow is missing, null or not an array.
        if (numShowJE == null || numShowJE.isJsonNull() || !numShowJE.isJsonArray()) {
            return null;
        }
        List<NumShowInfo> list = new ArrayList<>();
        for (JsonElement je : numShowJE.getAsJsonArray()) {
            if (je == null || je.isJsonNull() || !je.isJsonObject()) {
                // Entries that are not JSON objects are skipped, so a position in the result may
                // not match the same position in the source array.
                continue;
            }
            NumShowInfo numShowInfo = new Gson().fromJson(je, NumShowInfo.class);
            // Any num the server sent is overwritten with "0" and the badge is forced off. A
            // freshly built list therefore shows zero counts with no badge until setNum and
            // setShowTag are called.
            numShowInfo.setNum("0");
            numShowInfo.setShowTag(false);
            list.add(numShowInfo);
        }
        return list;
    }

    /**
     * 数字角标背景色
     */
    public String getTagBgColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getLabBgColor();
    }

    /**
     * 数字角标文案颜色
     */
    public String getTagTextColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getLabColor();
    }

    /**
     * 数字角标背景透明度
     */
    public float getTagBgAlpha() {
        // Defaults to 1f when style is missing. Otherwise it is labBg_opacity divided by 100, so
        // "50" gives 0.5f.
        return getLayoutAttrs() == null ? 1f : getLayoutAttrs().getLabBgAlpha();
    }

    /**
     * 数字文字颜色
     */
    public String getNumTextColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getNumTextColor();
    }

    /**
     * 数字文字透明度
     */
    public float getNumTextAlpha() {
        return getLayoutAttrs() == null ? 1f : getLayoutAttrs().getNumTextAlpha();
    }

    /**
     * 按钮大小
     */
    public float getBtnSize() {
        return getLayoutAttrs() == null ? 0f : getLayoutAttrs().getBtnSize();
    }

    /**
     * 按钮文字颜色
     */
    public String getBtnTextColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getBtnTextColor();
    }

    /**
     * 按钮文字透明度
     */
    public float getBtnTextAlpha() {
        return getLayoutAttrs() == null ? 1f : getLayoutAttrs().getBtnTextAlpha();
    }

    /**
     * 按钮组集合
     */
    public List<JobBtnInfo> getBtnList() {
        // Same null-or-list contract as getNumShowInfoList, but these entries keep exactly what
        // the server sent.
        if (btnsJE == null || btnsJE.isJsonNull() || !btnsJE.isJsonArray()) {
            return null;
        }
        List<JobBtnInfo> list = new ArrayList<>();
        for (JsonElement je : btnsJE.getAsJsonArray()) {
            if (je == null || je.isJsonNull() || !je.isJsonObject()) {
                continue;
            }
            list.add(new Gson().fromJson(je, JobBtnInfo.class));
        }
        return list;
    }

    /**
     * 按钮信息
     */
    public class JobBtnInfo {
        // 按钮跳转链接
        private String link;
        // 图标链接
        private String icon;
        // 按钮文案
        private String text;
        // 跳转对象
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;
        // 标识
        private String id;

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
            // linkInfo is decoded on each call and only when it is a JSON object; otherwise this
            // returns null.
            return linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()
                    ? new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class)
                    : null;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * 数字信息
     */
    public class NumShowInfo {
        // 跳转链接
        private String link;
        // 数字
        private String num;
        // 角标
        @SerializedName("lab")
        private JsonElement labJE;
        // 按钮文字描述
        private String text;
        // 展示文字
        private String showText;
        // 数字标识
        private String id;

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getNum() {
            return num;
        }

        public int getNumValue() {
            // Parses num as an int, and an empty or missing num gives 0. A value that is not a
            // plain integer, such as "12.5" or "99+", throws NumberFormatException.
            return TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
        }

        public String getShowText() {
            return showText;
        }

        /**
         * 设置数字信息
         */
        public void setNum(String num) {
            // Replaces the stored count string; getNumValue parses it again on its next call.
            this.num = num;
        }

        public boolean isShowTag() {
            String show = JsonUtils.getJsonPrimitiveString(labJE, "show");
            // Reads lab.show as a string. After setShowTag it holds "true" or "false", so it
            // returns true only after setShowTag(true) or when the server sent "1" or "true".
            return !TextUtils.isEmpty(show) && ("true".equals(show) || "1".equals(show));
        }

        public void setShowTag(boolean showTag) {
            // If lab is missing or not an object, it is replaced by an empty JsonObject. Any
            // previous non-object value is lost, and the badge text is then absent.
            if (labJE == null || labJE.isJsonNull() || !labJE.isJsonObject()) {
                labJE = new JsonObject();
            }
            JsonObject showJO = labJE.getAsJsonObject();
            // An existing show member is removed before the new one is written. That leaves one
            // show entry, holding the string "true" or "false", which isShowTag compares against.
            if (showJO.has("show")){
                showJO.remove("show");
            }
            showJO.addProperty("show", String.valueOf(showTag));
        }

        public String getTag() {
            // The badge text comes from lab.text. setShowTag keeps this member when lab was
            // already an object.
            return JsonUtils.getJsonPrimitiveString(labJE, "text");
        }

        public String getText() {
            return text;
        }
    }

    /**
     * 布局属性
     */
    public class LayoutAttrs {
        // 上方圆角
        private String borderRadiusTop;
        // 底部圆角
        private String borderRadiusBottom;
        // 水平方向外边距
        @SerializedName("marginLeft")
        private String horizontalMargin;
        // 水平方向的内边距
        @SerializedName("paddingLeft")
        private String horizontalPadding;
        // 数字颜色
        private String numColor;
        // 上边距
        private String marginTop;
        // 角标背景色
        private String labBgColor;
        // 角标背景色透明度
        @SerializedName("labBg_opacity")
        private String labBgOpacity;
        // 角标文字颜色
        private String labColor;
        // 按钮大小
        private String btnSize;
        // 按钮文字颜色
        private String btnTextColor;
        // 按钮文字透明度
        @SerializedName("btnText_opacity")
        private String btnTextOpacity;
        // 数字文字颜色
        private String numTextColor;
        // 数字文字透明度
        @SerializedName("numText_opacity")
        private String numTextOpacity;

        public float getTopRadius() {
            // Halves borderRadiusTop, so "20" gives 10f, and an empty or missing value gives 0f.
            // The other size getters in this class follow the same rule.
            return TextUtils.isEmpty(borderRadiusTop) ? 0f : Float.parseFloat(borderRadiusTop) / 2f;
        }

        public float getBottomRadius() {
            return TextUtils.isEmpty(borderRadiusBottom) ? 0f : Float.parseFloat(borderRadiusBottom) / 2f;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0f : Float.parseFloat(horizontalMargin) / 2f;
        }

        public float getHorizontalPadding() {
            return TextUtils.isEmpty(horizontalPadding) ? 0f : Float.parseFloat(horizontalPadding) / 2f;
        }

        public String getNumColor() {
            return numColor;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0f : Float.parseFloat(marginTop) / 2f;
        }

        public String getLabBgColor() {
            return labBgColor;
        }

        public float getLabBgAlpha() {
            // The opacity string is divided by 100, so "30" gives 0.3f, and an empty value gives
            // 1f.
            return TextUtils.isEmpty(labBgOpacity) ? 1f : Float.parseFloat(labBgOpacity) / 100f;
        }

        public String getLabColor() {
            return labColor;
        }

        public float getBtnSize() {
            return TextUtils.isEmpty(btnSize) ? 0f : Float.parseFloat(btnSize) / 2f;
        }

        public String getBtnTextColor() {
            return btnTextColor;
        }

        public float getBtnTextAlpha() {
            return TextUtils.isEmpty(btnTextOpacity) ? 1f : Float.parseFloat(btnTextOpacity) / 100f;
        }

        public String getNumTextColor() {
            return numTextColor;
        }

        public float getNumTextAlpha() {
            // Same division by 100 for numText_opacity. A non-numeric string throws
            // NumberFormatException.
            return TextUtils.isEmpty(numTextOpacity) ? 1f : Float.parseFloat(numTextOpacity) / 100f;
        }
    }
}
