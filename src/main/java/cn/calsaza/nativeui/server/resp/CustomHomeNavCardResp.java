/*
 * Wraps one navigation-card response: Gson fills the fields, and flat getters on the outer class
 * reach into the nested style, more and title parts, so callers do not handle those inner classes
 * directly. Each such getter parses its raw JsonElement again with a new Gson on every call. It
 * falls back to 0, "" or false when that part is absent or not a JSON object. Numeric style values
 * arrive as strings and are halved on the way out, and the label list is built from the labsData
 * array.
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

public class CustomHomeNavCardResp {

    /**
     * Raw style object, parsed into LayoutAttrsInfo by getLayoutAttrsInfo.
     */
    @SerializedName("style")
    private JsonElement layoutAttrsJE;
    @SerializedName("activeInd")
    private String currentSelectedIndex;
    @SerializedName("more")
    private JsonElement moreJE;
    @SerializedName("layout")
    private String layoutLineCount;
    @SerializedName("column")
    private String columnCount;
    @SerializedName("slide")
    private String slideStyle;
    @SerializedName("title")
    private JsonElement titleJE;
    /**
     * Declared boolean, so these take the JSON value directly and need no string matching.
     */
    @SerializedName("btnRadius")
    private boolean isShowBtnRadius;
    @SerializedName("cardStyle")
    private boolean isShowCardStyle;
    @SerializedName("labsData")
    private JsonElement showLabelInfo;
    @SerializedName("showLabs")
    private JsonElement showLabelBtns;

    /**
     * Private: callers reach more only through getMoreLink, getMoreText, getMoreTextColor,
     * isShowMore and isShowMoreArrow, each of which parses it again.
     */
    private MoreInfo getMoreInfo() {
        MoreInfo moreInfo = null;
        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {
            Gson gson = new Gson();
            moreInfo = gson.fromJson(moreJE, MoreInfo.class);
        }
        return moreInfo;
    }

    private TitleInfo getTitleInfo() {
        TitleInfo titleInfo = null;
        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            Gson gson = new Gson();
            titleInfo = gson.fromJson(titleJE, TitleInfo.class);
        }
        return titleInfo;
    }

    /**
     * Calls getLayoutAttrsInfo twice, so the null check and the value come from two separate
     * parses of the same style element; 0 when style is not an object.
     */
    public float getBtnRadius() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getBtnRadius();
    }

    public float getBtnSize() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getBtnSize();
    }

    public String getCardBgColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getCardBgColor();
    }

    public float getCardRadius() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getCardRadius();
    }

    /**
     * 0 for null or "", otherwise Integer.parseInt, so "4" gives 4 while "4.0" throws
     * NumberFormatException.
     */
    public int getColumnCountValue() {
        return TextUtils.isEmpty(columnCount) ? 0 : Integer.parseInt(columnCount);
    }

    public String getCurrentSelectedIndex() {
        return currentSelectedIndex;
    }

    public float getHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    /**
     * Returns a new LayoutAttrsInfo on every call, or null when style is absent, JSON null or not
     * an object; the flat style getters here all go through it.
     */
    public LayoutAttrsInfo getLayoutAttrsInfo() {
        LayoutAttrsInfo layoutAttrsInfo = null;
        if (layoutAttrsJE != null && !layoutAttrsJE.isJsonNull() && layoutAttrsJE.isJsonObject()) {
            Gson gson = new Gson();
            layoutAttrsInfo = gson.fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
        }
        return layoutAttrsInfo;
    }

    public int getLayoutLineCountValue() {
        return TextUtils.isEmpty(layoutLineCount) ? 0 : Integer.parseInt(layoutLineCount);
    }

    public float getMarginTop() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    /**
     * "" only when more is missing or not an object; if more exists but has no link, the result is
     * null.
     */
    public String getMoreLink() {
        return getMoreInfo() == null ? "" : getMoreInfo().getLink();
    }

    public String getMoreText() {
        return getMoreInfo() == null ? "" : getMoreInfo().getText();
    }

    public String getMoreTextColor() {
        return getMoreInfo() == null ? "" : getMoreInfo().getColor();
    }

    /**
     * Null when labsData is absent or not an array. Otherwise returns a new list with one LabInfo
     * per object entry, in array order, skipping null and non-object entries, so an array of an
     * object, a number and null gives a list of one.
     */
    public List<LabInfo> getShowLabInfoList() {
        List<LabInfo> list = null;
        if (showLabelInfo != null && !showLabelInfo.isJsonNull() && showLabelInfo.isJsonArray()) {
            JsonArray showLabelInfoArr = showLabelInfo.getAsJsonArray();
            list = new ArrayList<>();
            for (JsonElement labelInfo : showLabelInfoArr) {
                if (labelInfo != null && !labelInfo.isJsonNull() && labelInfo.isJsonObject()) {
                    Gson gson = new Gson();
                    list.add(gson.fromJson(labelInfo, LabInfo.class));
                }
            }
        }
        return list;
    }

    public String getSlideStyle() {
        return slideStyle;
    }

    public String getTabSelectedColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getTabSelectedColor();
    }

    public String getTextColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getTextColor();
    }

    /**
     * Like the other sizes, fontSize is halved, so "28" becomes 14.0.
     */
    public float getTextSize() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getTextSize();
    }

    /**
     * Text of title, or "" when title is not an object; show is not consulted, so callers check
     * isShowTitle separately.
     */
    public String getTitle() {
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }

    public String getTitleColor() {
        return getTitleInfo() == null ? "" : getTitleInfo().getColor();
    }

    public boolean isShowBtnRadius() {
        return isShowBtnRadius;
    }

    public boolean isShowCardStyle() {
        return isShowCardStyle;
    }

    /**
     * Uses the boolean show of this file's MoreInfo, not the string flag used by the list
     * response's MoreInfo.
     */
    public boolean isShowMore() {
        return getMoreInfo() != null && getMoreInfo().isShow();
    }

    public boolean isShowMoreArrow() {
        return getMoreInfo() != null && getMoreInfo().isShowArrow();
    }

    public boolean isShowTitle() {
        return getTitleInfo() != null && getTitleInfo().isShow();
    }

    /**
     * True only when slide is exactly "0"; any other value, including null, gives false.
     */
    public boolean isSlide() {
        return (!TextUtils.isEmpty(slideStyle)) && (slideStyle.equals("0"));
    }

    /**
     * Mirrors the style object: every size is kept as a string and turned into a float only when
     * asked for.
     */
    class LayoutAttrsInfo {
        @SerializedName("cardRadius")
        private String cardRadius;
        @SerializedName("fontSize")
        private String textSize;
        @SerializedName("marginLeft")
        private String horizontalMargin;
        @SerializedName("dotColor")
        private String tabSelectedColor;
        @SerializedName("btnSize")
        private String btnSize;
        @SerializedName("cardBg")
        private String cardBgColor;
        @SerializedName("color")
        private String textColor;
        @SerializedName("btnRadius")
        private String btnRadius;
        @SerializedName("marginTop")
        private String marginTop;

        /**
         * Halves the parsed value, so "24" gives 12.0; 0 for null or "", and a non-numeric string
         * throws NumberFormatException.
         */
        public float getBtnRadius() {
            return TextUtils.isEmpty(btnRadius) ? 0 : Float.parseFloat(btnRadius) / 2;
        }

        public float getBtnSize() {
            return TextUtils.isEmpty(btnSize) ? 0 : Float.parseFloat(btnSize) / 2;
        }

        public String getCardBgColor() {
            return cardBgColor;
        }

        public float getCardRadius() {
            return TextUtils.isEmpty(cardRadius) ? 0 : Float.parseFloat(cardRadius) /2;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2;
        }

        public String getTabSelectedColor() {
            return tabSelectedColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public float getTextSize() {
            return TextUtils.isEmpty(textSize) ? 0 : Float.parseFloat(textSize) / 2;
        }
    }

    /**
     * Unlike the list response's MoreInfo, show is a boolean here, while arr is still matched as
     * "1" or "true".
     */
    class MoreInfo {
        @SerializedName("style")
        private JsonElement colorStyle;
        @SerializedName("show")
        private boolean isShow;
        @SerializedName("arr")
        private String isShowArrow;
        private String link;
        private String text;

        /**
         * Returns "" unless style is an object with a non-null color key.
         */
        public String getColor() {
            String textColor = "";
            if (colorStyle != null && !colorStyle.isJsonNull() && colorStyle.isJsonObject()) {
                JsonElement textColorEl = colorStyle.getAsJsonObject().get("color");
                if (textColorEl != null && !textColorEl.isJsonNull()) {
                    textColor = textColorEl.getAsString();
                }
            }
            return textColor;
        }

        public JsonElement getColorStyle() {
            return colorStyle;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

        public boolean isShow() {
            return isShow;
        }

        public boolean isShowArrow() {
            return (!TextUtils.isEmpty(isShowArrow)) && (isShowArrow.equals("1") || isShowArrow.equals("true"));
        }
    }

    /**
     * Parsed from the title element; show and text come straight from JSON, and the color is
     * looked up in the raw style object.
     */
    class TitleInfo {
        private boolean show;
        @SerializedName("style")
        private JsonElement styleJE;
        private String text;

        public String getColor() {
            String textColor = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement textColorEl = styleJE.getAsJsonObject().get("color");
                if (textColorEl != null && !textColorEl.isJsonNull()) {
                    textColor = textColorEl.getAsString();
                }
            }
            return textColor;
        }

        public String getText() {
            return text;
        }

        public boolean isShow() {
            return show;
        }
    }

    /**
     * One entry of labsData: id is kept as a string, and lab stays raw so its text and style are
     * read key by key.
     */
    public class LabInfo {
        @SerializedName("id")
        private String navId;
        @SerializedName("lab")
        private JsonElement labelJE;

        /**
         * Walks lab.style.bgColor, returning "" if any level is missing or JSON null, or if lab or
         * style is not an object.
         */
        public String getLabelBgColor() {
            String bgColor = "";
            if (labelJE != null && !labelJE.isJsonNull() && labelJE.isJsonObject()) {
                JsonObject labelJO = labelJE.getAsJsonObject();
                if (labelJO.has("style") && labelJO.get("style") != null &&
                        !labelJO.get("style").isJsonNull() && labelJO.get("style").isJsonObject()) {
                    JsonObject styleJO = labelJO.get("style").getAsJsonObject();
                    if (styleJO.has("bgColor") && !styleJO.get("bgColor").isJsonNull()) {
                        bgColor = styleJO.get("bgColor").getAsString();
                    }
                }
            }
            return bgColor;
        }

        /**
         * has is checked first because get returns null for a missing key, and isJsonNull would
         * otherwise be called on that null.
         */
        public String getLabelName() {
            String labelName = "";
            if (labelJE != null && !labelJE.isJsonNull() && labelJE.isJsonObject()) {
                JsonObject labelJO = labelJE.getAsJsonObject();
                if (labelJO.has("text") && !labelJO.get("text").isJsonNull()) {
                    labelName = labelJO.get("text").getAsString();
                }
            }
            return labelName;
        }

        /**
         * Same walk as getLabelBgColor, ending at lab.style.color instead.
         */
        public String getLabelTextColor() {
            String textColor = "";
            if (labelJE != null && !labelJE.isJsonNull() && labelJE.isJsonObject()) {
                JsonObject labelJO = labelJE.getAsJsonObject();
                if (labelJO.has("style") && labelJO.get("style") != null &&
                        !labelJO.get("style").isJsonNull() && labelJO.get("style").isJsonObject()) {
                    JsonObject styleJO = labelJO.get("style").getAsJsonObject();
                    if (styleJO.has("color") && !styleJO.get("color").isJsonNull()) {
                        textColor = styleJO.get("color").getAsString();
                    }
                }
            }
            return textColor;
        }

        public String getNavId() {
            return navId;
        }
    }
}
