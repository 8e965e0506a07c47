/*
 * Maps the member-center card JSON into a view model for the mine page. Plain string fields hold
 * header visibility, background type, theme and link. Nested sections stay as raw JsonElement
 * trees and are turned into inner-class objects by a new Gson each time a getter is called, so
 * nothing is cached and repeated calls parse again. Every getter checks that its subtree is
 * present, not JSON null and an object (or array) before parsing. Missing parts fall back to "",
 * 0, 1 or null instead of failing, but non-numeric strings in numeric fields make the parse
 * methods throw NumberFormatException.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

public class BusinessMineMemberCenterCardResp {

    // 接口主体字段
    private String showHeader;// 是否显示顶部区域
    private String bgType;// 背景类型：image：设置背景图片
    private String link;// 点击整体模块链接
    private String themeType;// 主题：light浅色系

    // json字段
    @SerializedName("style")
    private JsonElement bgStyleJE;// 顶部背景设值置
    @SerializedName("rightInfo")
    private JsonElement rightInfoJE;// 描述跟随右侧区域配置
    @SerializedName("business")
    private JsonElement personalBtnJE;// 描述跟随下部的个人功能配置
    /**
     * Object that holds a "btns" array and a "txtStyle" value; read key by key in
     * getSettingBtnList and getSettingsBtnTextShowType rather than through a mapped class.
     */
    @SerializedName("rtBtns")
    private JsonElement settingBtnsJE;// 设置等更多功能
    @SerializedName("linkInfo")
    private JsonElement linkInfoJE;// 跳转信息

    public String getLink() {
        return link;
    }

    /**
     * Returns null unless "linkInfo" is a JSON object; a string, array or JSON null all give null.
     */
    public CustomHomeLinkInfoResp getLinkInfo() {
        return (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) ?
                new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class) : null;
    }

    private BgStyle getBgStyle() {
        return (bgStyleJE != null && !bgStyleJE.isJsonNull() && bgStyleJE.isJsonObject()) ?
                new Gson().fromJson(bgStyleJE, BgStyle.class) : null;
    }

    private RightInfo getRightInfo() {
        return (rightInfoJE != null && !rightInfoJE.isJsonNull() && rightInfoJE.isJsonObject()) ?
                new Gson().fromJson(rightInfoJE, RightInfo.class) : null;
    }

    /**
     * Only the exact value "image" counts; any other value, including "Image", is treated as a
     * non-image background.
     */
    public boolean isBgImage() {
        return !TextUtils.isEmpty(bgType) && "image".equals(bgType);
    }

    /**
     * getBgStyle is called twice here, so the style subtree is parsed twice per call; the same
     * holds for the other BgStyle getters below.
     */
    public String getBgColor() {
        return getBgStyle() == null ? "" : getBgStyle().getBgColor();
    }

    public String getBgImage() {
        return getBgStyle() == null ? "" : getBgStyle().getBgImage();
    }

    /**
     * Returns 0 when there is no style object; otherwise the halved value from
     * BgStyle.getBgHeight.
     */
    public float getBgHeight() {
        return getBgStyle() == null ? 0 : getBgStyle().getBgHeight();
    }

    public float getBgHorizontalMargin() {
        return getBgStyle() == null ? 0 : getBgStyle().getHorizontalMargin();
    }

    public RightAreaBtnInfo getRightAreaBtnInfo() {
        return getRightInfo() == null ? null : getRightInfo().getBtnInfo();
    }

    public BtnInfo getPersonalBtn() {
        return (personalBtnJE != null && !personalBtnJE.isJsonNull() && personalBtnJE.isJsonObject()) ?
                new Gson().fromJson(personalBtnJE, BtnInfo.class) : null;
    }

    /**
     * The header is hidden by default: an empty or missing value, "0" or "false" hides it, and any
     * other value such as "1" or "true" shows it.
     */
    public boolean isHideTopHeader() {
        return TextUtils.isEmpty(showHeader) || showHeader.equals("0") || showHeader.equals("false");
    }

    public boolean isThemeLight() {
        return !TextUtils.isEmpty(themeType) && "light".equals(themeType);
    }

    /**
     * Defaults to style 1 both when rightInfo is missing and, inside RightInfo, when btnStyle is
     * empty.
     */
    public int getRightBtnStyle() {
        return getRightInfo() == null ? 1 : getRightInfo().getBtnStyle();
    }

    /**
     * Returns null when "rtBtns" is not an object or has no "btns" array, but an empty list when
     * the array exists with no object entries. Non-object entries are skipped, so list indexes can
     * differ from array indexes.
     */
    public List<BtnInfo> getSettingBtnList() {
        List<BtnInfo> list = null;
        if (settingBtnsJE != null && !settingBtnsJE.isJsonNull() && settingBtnsJE.isJsonObject()) {
            JsonElement btnsJE = settingBtnsJE.getAsJsonObject().get("btns");
            if (btnsJE != null && !btnsJE.isJsonNull() && btnsJE.isJsonArray()) {
                list = new ArrayList<>();
                JsonArray ja = btnsJE.getAsJsonArray();
                for (JsonElement je: ja) {
                    if (je != null && !je.isJsonNull() && je.isJsonObject()) {
                        BtnInfo btnInfo = new Gson().fromJson(je, BtnInfo.class);
                        list.add(btnInfo);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Reads "txtStyle" from the "rtBtns" object as a string and parses it as an int; missing, null
     * or empty gives 0, while a non-numeric value such as "a" throws NumberFormatException.
     */
    public int getSettingsBtnTextShowType() {
        if (settingBtnsJE != null && !settingBtnsJE.isJsonNull() && settingBtnsJE.isJsonObject()) {
            String type = "";
            JsonObject jo = settingBtnsJE.getAsJsonObject();
            if (jo.has("txtStyle") && jo.get("txtStyle") != null && !jo.get("txtStyle").isJsonNull()) {
                type = jo.get("txtStyle").getAsString();
            }
            return !TextUtils.isEmpty(type) ? Integer.parseInt(type) : 0;
        }
        return 0;
    }

    // 跟随右侧区域配置
    public class RightInfo{
        @SerializedName("btn")
        private JsonElement btnJE;
        private String btnStyle;// 样式

        public int getBtnStyle() {
            // Empty or missing btnStyle gives 1; "2" gives 2.
            return TextUtils.isEmpty(btnStyle) ? 1: Integer.parseInt(btnStyle);
        }

        public RightAreaBtnInfo getBtnInfo() {
            return (btnJE != null && !btnJE.isJsonNull() && btnJE.isJsonObject()) ?
                    new Gson().fromJson(btnJE, RightAreaBtnInfo.class) : null;
        }
    }

    /**
     * One button entry, used both for the "business" personal button and for each item of the
     * "rtBtns" array.
     */
    public class BtnInfo {
        private String text;// 标题
        private String icon;// icon图标
        private String link;// 自定义链接
        @SerializedName("dropMenu")
        private JsonElement dropMenuJE;// 下拉菜单列表
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;// 跳转信息

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public CustomHomeDropdownMenuResp getDropdownMenu() {
            return (dropMenuJE != null && !dropMenuJE.isJsonNull() && dropMenuJE.isJsonObject()) ? new Gson().fromJson(dropMenuJE, CustomHomeDropdownMenuResp.class) : null;
        }

        public CustomHomeLinkInfoResp getLinkInfo() {
            return (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) ? new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class) : null;
        }
    }

    /**
     * Right-area button whose visual settings live in the raw "style" object and are read key by
     * key, each with its own default.
     */
    public class RightAreaBtnInfo {
        private String text;// 标题
        private String icon;// icon图标
        private String link;// 自定义链接
        @SerializedName("style")
        private JsonElement styleJE;// 样式
        private String txtStyle; // 文本显示的方式
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;// 跳转信息

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public CustomHomeLinkInfoResp getLinkInfo() {
            return (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) ? new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class) : null;
        }

        public int getTxtStyleValue() {
            // Empty or missing txtStyle gives 0; a non-numeric value throws NumberFormatException.
            return TextUtils.isEmpty(txtStyle) ? 0 : Integer.parseInt(txtStyle);
        }

        public String getBgColor() {
            return JsonUtils.getJsonPrimitiveString(styleJE, "btnBgColor");
        }

        /**
         * The key read here is "bordeColor", spelled as it stands. Returns "" when the style or
         * the key is missing.
         */
        public String getBgBorderColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonObject jo = styleJE.getAsJsonObject();
                if (jo.has("bordeColor") && jo.get("bordeColor") != null && !jo.get("bordeColor").isJsonNull()) {
                    color = jo.get("bordeColor").getAsString();
                }
            }
            return color;
        }

        /**
         * The configured value is halved, so "2" gives 1.0. Returns 0 when the style, the key or
         * the value is missing.
         */
        public float getBgBorderSize() {
            float size = 0;
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonObject jo = styleJE.getAsJsonObject();
                String sizeStr = "";
                if (jo.has("borderSize") && jo.get("borderSize") != null && !jo.get("borderSize").isJsonNull()) {
                    sizeStr = jo.get("borderSize").getAsString();
                }
                size = !TextUtils.isEmpty(sizeStr) ? Float.parseFloat(sizeStr) / 2: 0;
            }
            return size;
        }

        /**
         * Returns the string as soon as "textColor" is a primitive; a nested object or array under
         * that key falls through to "".
         */
        public String getTextColor() {
            String colorStr = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement colorJE = styleJE.getAsJsonObject().get("textColor");
                if (colorJE != null && !colorJE.isJsonNull() && colorJE.isJsonPrimitive()) {
                    return colorJE.getAsString();
                }
            }
            return colorStr;
        }

        /**
         * "text_opacity" is a 0–100 percentage turned into a 0–1 fraction: "80" gives 0.8. Missing
         * or empty means fully opaque (1).
         */
        public float getTextColorAlpha() {
            float alpha = 1.0f;
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement alphaJE = styleJE.getAsJsonObject().get("text_opacity");
                String alphaStr = (alphaJE != null && !alphaJE.isJsonNull() && alphaJE.isJsonPrimitive()) ?
                        alphaJE.getAsString() : "";
                alpha = !TextUtils.isEmpty(alphaStr) ? Float.parseFloat(alphaStr) / 100 : 1;
            }
            return alpha;
        }

        public String getIconColor() {
            String colorStr = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement colorJE = styleJE.getAsJsonObject().get("iconColor");
                if (colorJE != null && !colorJE.isJsonNull() && colorJE.isJsonPrimitive()) {
                    return colorJE.getAsString();
                }
            }
            return colorStr;
        }

        /**
         * Same rule as getTextColorAlpha, read from "icon_opacity": "50" gives 0.5, missing gives
         * 1.
         */
        public float getIconAlpha() {
            float alpha = 1.0f;
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement alphaJE = styleJE.getAsJsonObject().get("icon_opacity");
                String alphaStr = (alphaJE != null && !alphaJE.isJsonNull() && alphaJE.isJsonPrimitive()) ?
                        alphaJE.getAsString() : "";
                alpha = !TextUtils.isEmpty(alphaStr) ? Float.parseFloat(alphaStr) / 100 : 1;
            }
            return alpha;
        }

    }

    /**
     * Background settings for the top area; numeric sizes are kept as strings and halved on read.
     */
    public class BgStyle {
        private String bgColor;
        @SerializedName("bgID")
        private String bgId;
        private String bgImage;
        private String bgHeight;// 背景高度
        @SerializedName("marginLeft")
        private String horizontalMargin;// 距离左右边距

        public String getBgColor() {
            return bgColor;
        }

        public String getBgId() {
            return bgId;
        }

        public String getBgImage() {
            return bgImage;
        }

        public float getBgHeight() {
            // Halves the configured height: "300" gives 150.0. Empty gives 0; a non-numeric value
            // throws NumberFormatException.
            return TextUtils.isEmpty(bgHeight) ? 0 : Float.parseFloat(bgHeight) / 2;
        }

        public float getHorizontalMargin() {
            // The "marginLeft" value applies to both sides and is halved like the height: "24"
            // gives 12.0.
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }
    }
}
