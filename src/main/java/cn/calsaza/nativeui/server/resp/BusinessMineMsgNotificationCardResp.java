/*
 * Maps the JSON of a notification card with Gson, keeping the style, title and manual list as raw
 * JsonElement values and parsing them only when a getter is called. Public getters read the parsed
 * style or title objects, convert numeric strings to numbers and fall back to 0, 1 or an empty
 * string when data is missing. Nothing parsed is cached, so each getter call builds a new Gson and
 * parses again; most style and title getters do this twice per call, once for the null check and
 * once for the value. The manual list is turned into RollNotification objects that carry only a
 * title, a URL and the link info.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

/**
 * 卡片：商家版专用-消息通知
 */
public class BusinessMineMsgNotificationCardResp {

    /**
     * 消息类型，
     * msgType == 2时，代表手动添加
     */
    @SerializedName(value="msgType") private String msgType;
    /**
     * 布局相关属性
     */
    @SerializedName(value="style") private JsonElement layoutAttrsJE;
    /**
     * 标题
     */
    @SerializedName(value="title") private JsonElement titleJE;
    /**
     * 分割线位置
     */
    @SerializedName(value="splitLine") private String divider;
    /**
     * 手动添加的信息列表
     */
    @SerializedName(value="listArr") private JsonElement manualAddInfoListJE;
    /**
     * 保存卡片显示的行数
     * item.listShow
     */
    @SerializedName(value="listShow") private String showCount;


    /**
     * Returns null when the style is absent, JSON null or not an object (for example an array or a
     * string); otherwise it deserializes a new LayoutAttrsInfo on each call.
     */
    private LayoutAttrsInfo getLayoutAttrs() {
        if (layoutAttrsJE != null && !layoutAttrsJE.isJsonNull() && layoutAttrsJE.isJsonObject()) {
            return new Gson().fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
        }
        return null;
    }

    /**
     * Follows the same rule as getLayoutAttrs: a title that is not a JSON object gives null, and
     * each call parses the title again.
     */
    private TitleInfo getTitleInfo() {
        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            return new Gson().fromJson(titleJE, TitleInfo.class);
        }
        return null;
    }

    /**
     * With no style object this returns 0, while a style object without opacity gives 1 through
     * LayoutAttrsInfo.getAlpha, so "no style" and "no opacity" lead to different alpha values.
     */
    public float getAlpha() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getAlpha();
    }

    public String getBgColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getBgColor();
    }

    public float getBorderBottomRadius() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getBorderBottomRadius();
    }

    public String getBorderColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getBorderColor();
    }

    public float getBorderSize() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getBorderSize();
    }

    public float getBorderTopRadius() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getBorderTopRadius();
    }

    public String getDividerColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getDividerColor();
    }

    /**
     * Reads the top-level splitLine, not the splitLine inside style that holds the divider color.
     * Null or empty gives 0, "3" gives 3, and text that is not an integer makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int getDividerPosition() {
        return TextUtils.isEmpty(divider)?0:Integer.parseInt(divider);
    }

    public float getHorizontalMargin() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getHorizontalMargin();
    }

    public float getHorizontalPadding() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getHorizontalPadding();
    }

    public float getLayoutHeight() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getHeight();
    }

    /**
     * Returns null, not an empty list, when listArr is missing or is not an array. An array whose
     * entries are all non-objects gives an empty list, because only object entries are converted.
     * Each entry copies text into the title, link into the URL and parsed linkInfo into the link
     * info; id, date, state, timestamp and body stay null.
     */
    public List<RollNotification> getManualAddNotificationList() {
        if (manualAddInfoListJE != null && !manualAddInfoListJE.isJsonNull() && manualAddInfoListJE.isJsonArray()) {
            List<RollNotification> result = new ArrayList<>();
            JsonArray array = manualAddInfoListJE.getAsJsonArray();
            for (JsonElement element:array) {
                if (element != null && !element.isJsonNull() && element.isJsonObject()) {
                    ManualAddInfo entity = new Gson().fromJson(element, ManualAddInfo.class);
                    RollNotification notification = new RollNotification();
                    notification.setTitle(entity.getText());
                    notification.setUrl(entity.getLink());
                    // getLinkInfo parses the entry's linkInfo again and gives null when that field
                    // is not an object.
                    notification.setLinkInfoResp(entity.getLinkInfo());
                    result.add(notification);
                }
            }
            return result;
        }
        return null;
    }

    public float getMarginTop() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getMarginTop();
    }

    /**
     * A missing msgType counts as 1, so isMsgManualAdd is false unless the server sends exactly 2.
     * Text that is not an integer throws NumberFormatException.
     */
    public int getMsgType() {
        return TextUtils.isEmpty(msgType)?1:Integer.parseInt(msgType);
    }

    /**
     * Null or empty listShow gives 0. Any other value must be an integer string, or parseInt
     * throws.
     */
    public int getShowCountValue() {
        return TextUtils.isEmpty(showCount)?0:Integer.parseInt(showCount);
    }

    public String getTextColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getTextColor();
    }

    public String getTitleImage() {
        return getTitleInfo() == null ? "" : getTitleInfo().getImage();
    }

    public String getTitleText() {
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }

    public String getTitleTextColor() {
        return getTitleInfo() == null ? "" : getTitleInfo().getColor();
    }

    public boolean isMsgManualAdd() {
        return getMsgType() == 2;
    }

    /**
     * The title is parsed twice here. The result is true only when the title object exists and its
     * type is "image".
     */
    public boolean isTitleShowImage(){
        return getTitleInfo() != null && getTitleInfo().isShowImage();
    }


    /**
     * A static nested holder, so it can be created without a card instance. The timestamp and body
     * keys are mapped only if Gson deserializes a RollNotification directly; the manual-list path
     * fills just title, url and linkInfoResp through the setters.
     */
    public static class RollNotification {
        /**
         * 编号
         */
        private String id;
        /**
         * 标题
         */
        private String title;
        /**
         * 跳转地址
         */
        private String url;
        /**
         * 时间戳
         */
        @SerializedName(value="timestamp") private String publishTimeMillis;
        /**
         * 格式化日期
         */
        private String date;
        /**
         * 消息体
         */
        @SerializedName(value="body") private JsonElement bodyJE;
        private String state;
        /**
         * 自定义链接相关信息
         */
        private CustomHomeLinkInfoResp linkInfoResp;

        public JsonElement getBodyJE() {
            return bodyJE;
        }

        public String getDate() {
            return date;
        }

        public String getId() {
            return id;
        }

        public CustomHomeLinkInfoResp getLinkInfoResp() {
            return linkInfoResp;
        }

        public String getPublishTimeMillis() {
            return publishTimeMillis;
        }

        public String getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setBodyJE(JsonElement bodyJE) {
            this.bodyJE = bodyJE;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLinkInfoResp(CustomHomeLinkInfoResp linkInfoResp) {
            this.linkInfoResp = linkInfoResp;
        }

        public void setPublishTimeMillis(String publishTimeMillis) {
            this.publishTimeMillis = publishTimeMillis;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * One object from listArr. Its linkInfo stays raw JSON until getLinkInfo parses it.
     */
    public class ManualAddInfo {
        /**
         * url地址
         */
        private String link;
        /**
         * 文字类容
         */
        private String text;
        /**
         * 手动添加的信息中链接信息相关内容
         */
        @SerializedName(value="linkInfo") private JsonElement linkInfoJE;


        public String getLink() {
            return link;
        }

        /**
         * Gives null unless linkInfo is a JSON object. Each call creates a new
         * CustomHomeLinkInfoResp.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            CustomHomeLinkInfoResp entity = null;
            if (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
                entity = new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }
            return entity;
        }

        public String getText() {
            return text;
        }
    }


    /**
     * Every numeric style value arrives as a string and is parsed on each read. Empty or null
     * values give 0, except opacity, which gives 1. Text that is not numeric makes
     * Float.parseFloat throw NumberFormatException.
     */
    class LayoutAttrsInfo {
        /**
         * 透明度，alpha = opacity / 100
         */
        @SerializedName(value="opacity") private String opacity;
        /**
         * 背景颜色：bgColor
         */
        private String bgColor;
        /**
         * 文字颜色
         */
        private String textColor;
        /**
         * 卡片高度
         */
        @SerializedName(value="height") private String height;
        /**
         * 卡片边距
         */
        @SerializedName(value="marginLeft") private String horizontalMargin;
        /**
         * 卡片外的上间距
         */
        @SerializedName(value="marginTop") private String marginTop;
        /**
         * 卡片内容的左右边距
         */
        @SerializedName(value="paddingLeft") private String horizontalPadding;
        /**
         * 卡片边框的上圆角
         */
        @SerializedName(value="borderRadiusTop") private String borderTopRadius;
        /**
         * 卡片边框的下圆角
         */
        @SerializedName(value="borderRadiusBottom") private String borderBottomRadius;
        /**
         * 卡片边框宽度
         */
        @SerializedName(value="borderSize") private String borderSize;
        /**
         * 卡片边框颜色
         */
        @SerializedName(value="borderColor") private String borderColor;
        /**
         * 分割线颜色：splitLine
         */
        @SerializedName(value="splitLine") private String dividerColor;

        public float getAlpha() {
            // Opacity is a percentage: "80" gives 0.8, "100" gives 1.0, and an empty value is
            // treated as fully opaque (1).
            return TextUtils.isEmpty(opacity)?1:Float.parseFloat(opacity) / 100f;
        }

        public String getBgColor() {
            return bgColor;
        }

        public float getBorderBottomRadius() {
            // Halves the raw number, so "24" gives 12.0. The top radius, border size, height,
            // horizontal margin and top margin getters below use the same halving.
            return TextUtils.isEmpty(borderBottomRadius)?0: Float.parseFloat(borderBottomRadius) / 2f;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public float getBorderSize() {
            return TextUtils.isEmpty(borderSize)?0:Float.parseFloat(borderSize) / 2f;
        }

        public float getBorderTopRadius() {
            return TextUtils.isEmpty(borderTopRadius)?0: Float.parseFloat(borderTopRadius) / 2f;
        }

        public String getDividerColor() {
            return dividerColor;
        }

        public float getHeight() {
            return TextUtils.isEmpty(height)?0:Float.parseFloat(height) / 2f;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin)?0: Float.parseFloat(horizontalMargin) / 2f;
        }

        public float getHorizontalPadding() {
            // Divides by 2 twice, so "40" gives 10.0. The other size getters in this class divide
            // only once.
            return TextUtils.isEmpty(horizontalPadding)?0:Float.parseFloat(horizontalPadding) / 2f / 2f;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop)?0: Float.parseFloat(marginTop) / 2f;
        }

        public String getTextColor() {
            return textColor;
        }
    }


    /**
     * Holds the title object. Its style object is kept raw, and only its color key is read.
     */
    class TitleInfo {
        /**
         * type == image: 标题类型为图片
         */
        private String type;
        /**
         * 标题文字类容
         */
        private String text;
        /**
         * 标题为图片时的图片地址
         */
        @SerializedName(value="image") private String image;
        @SerializedName(value="style") private JsonElement colorStyle;


        /**
         * Reads the primitive color key from the title's own style object, not from the card
         * style.
         */
        public String getColor() {
            return JsonUtils.getJsonPrimitiveString(colorStyle, "color");
        }

        public String getImage() {
            return image;
        }

        public String getText() {
            return text;
        }

        public boolean isShowImage(){
            // An exact, case-sensitive match on "image": "Image" or an empty type gives false.
            return !TextUtils.isEmpty(type) && type.equals("image");
        }
    }
}
