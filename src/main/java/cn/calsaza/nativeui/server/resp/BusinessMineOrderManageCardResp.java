/*
 * Maps the JSON of an order-management card with Gson. The style object is parsed into LayoutAttrs
 * on each getter call, while the title, more and orderInfo objects are read key by key through
 * JsonUtils helpers. Fixed option lists for the homemaking, travel, paimai, shop and tuan order
 * pages are built by appending page paths and state queries to a base URL supplied by the caller.
 * Order entries come from orderInfo.showData, and every entry's numShow is reset to "0" after
 * parsing. The order request URL joins the AppConfig base URL with the orderInfo ajax path.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

import app.util.JsonUtils;

/**
 * 卡片：商家版专用-订单管理
 */
public class BusinessMineOrderManageCardResp {

    /**
     * The "more" object; getters read its text, link, linkInfo, show and arr keys and the color
     * inside its style.
     */
    @SerializedName(value="more") private JsonElement moreJE;
    /**
     * Stays raw and is parsed into a new LayoutAttrs by every style getter.
     */
    @SerializedName(value="style") private JsonElement styleJE;
    /**
     * The title object; getters read its text and show keys and the color inside its style.
     */
    @SerializedName(value="title") private JsonElement titleJE;
    /**
     * The orderInfo object; getters read its code, title, ajax and showData keys.
     */
    @SerializedName(value="orderInfo") private JsonElement orderInfoJE;
    /**
     * Kept as the raw string; getStyletypeValue turns it into an int with a default of 1.
     */
    private String styletype;

    /**
     * Gives 0 when there is no style object, and otherwise half of borderRadiusBottom.
     */
    public float getBottomRadius() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getBottomRadius();
    }

    /**
     * Each call builds a new list of nine options: ids 2 to 9 for state filters, then id 1 for all
     * orders, placed last. The baseUrl is joined by plain concatenation, so a baseUrl ending in
     * "/" gives "//order-homemaking.html". Every option is created with 0 as its fourth argument.
     */
    public final List<BusinessMineOrderOption> getHomeMakingInfoList(String baseUrl){
        List<BusinessMineOrderOption> list = new ArrayList<>();
        list.add(new BusinessMineOrderOption(2, "待付款", "state0", 0, baseUrl + "/order-homemaking.html?state=0"));
        list.add(new BusinessMineOrderOption(3, "待确认", "state1", 0, baseUrl + "/order-homemaking.html?state=1"));
        list.add(new BusinessMineOrderOption(4, "待服务", "state20", 0, baseUrl + "/order-homemaking.html?state=20"));
        list.add(new BusinessMineOrderOption(5, "待验收", "state5", 0, baseUrl + "/order-homemaking.html?state=5"));
        list.add(new BusinessMineOrderOption(6, "退款售后", "state8", 0, baseUrl + "/order-homemaking.html?state=8"));
        list.add(new BusinessMineOrderOption(7, "服务完成", "state6", 0, baseUrl + "/order-homemaking.html?state=6"));
        list.add(new BusinessMineOrderOption(8, "已结单", "state11", 0, baseUrl + "/order-homemaking.html?state=11"));
        list.add(new BusinessMineOrderOption(9, "退款成功", "state9", 0, baseUrl + "/order-homemaking.html?state=9"));
        list.add(new BusinessMineOrderOption(1, "全部订单", "totalCount", 0, baseUrl + "/order-homemaking.html"));
        return list;
    }

    /**
     * Builds six travel options in the same layout as the homemaking list: state filters with ids
     * 2 to 6, then all orders with id 1 and no state query.
     */
    public final List<BusinessMineOrderOption> getHomeTravelInfoList(String baseUrl){
        List<BusinessMineOrderOption> list = new ArrayList<>();
        list.add(new BusinessMineOrderOption(2, "待付款", "state0", 0, baseUrl + "/order-travel.html?state=0"));
        list.add(new BusinessMineOrderOption(3, "待使用", "state1", 0, baseUrl + "/order-travel.html?state=1"));
        list.add(new BusinessMineOrderOption(4, "退款售后", "state8", 0, baseUrl + "/order-travel.html?state=8"));
        list.add(new BusinessMineOrderOption(5, "交易完成", "state3", 0, baseUrl + "/order-travel.html?state=3"));
        list.add(new BusinessMineOrderOption(6, "退款成功", "state9", 0, baseUrl + "/order-travel.html?state=9"));
        list.add(new BusinessMineOrderOption(1, "全部订单", "totalCount", 0, baseUrl + "/order-travel.html"));
        return list;
    }

    public float getHorizontalMargin() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getHorizontalMargin();
    }

    public float getHorizontalPadding() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getHorizontalPadding();
    }

    public float getIconSize() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getIconSize();
    }

    /**
     * Public here, so callers can reach the LayoutAttrs directly. It gives null when the style is
     * not a JSON object and parses a new instance on each call.
     */
    public LayoutAttrs getLayoutAttrs() {
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            return new Gson().fromJson(styleJE, LayoutAttrs.class);
        }
        return null;
    }

    public float getMarginTop() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getMarginTop();
    }

    /**
     * Follows the nested path more → style → color.
     */
    public String getMoreColor() {
        return JsonUtils.getJsonString(moreJE, "style", "color");
    }

    public String getMoreLink() {
        return JsonUtils.getJsonPrimitiveString(moreJE, "link");
    }

    /**
     * Reads the linkInfo key of the more object as a CustomHomeLinkInfoResp.
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        return JsonUtils.getNamedObject(moreJE, "linkInfo", CustomHomeLinkInfoResp.class);
    }

    public String getMoreText() {
        return JsonUtils.getJsonPrimitiveString(moreJE, "text");
    }

    public String getOrderCode() {
        return JsonUtils.getJsonPrimitiveString(orderInfoJE, "code");
    }

    /**
     * Gives null in three cases: orderInfo is not an object, showData is missing or not an array,
     * or showData is an empty array. An empty list comes back only when showData has elements but
     * none of them is an object. Callers must therefore check for null.
     */
    public List<OrderDataInfo> getOrderDataInfoList() {
        if (orderInfoJE == null || orderInfoJE.isJsonNull() || !orderInfoJE.isJsonObject()) {
            return null;
        }
        JsonElement element = orderInfoJE.getAsJsonObject().get("showData");
        if (element == null || element.isJsonNull() || !element.isJsonArray()) {
            return null;
        }
        JsonArray array = element.getAsJsonArray();
        if (array.isEmpty()) {
            return null;
        }
        List<OrderDataInfo> result = new ArrayList<>();
        for (JsonElement je:array) {
            if (je != null && !je.isJsonNull() && je.isJsonObject()) {
                OrderDataInfo info = new Gson().fromJson(je, OrderDataInfo.class);
                // Overwrites any numShow sent in showData, so every entry starts with a count of
                // "0" until setNumShow is called again.
                info.setNumShow("0");
                result.add(info);
            }
        }
        return result;
    }

    public String getOrderRequestUrl() {
        // The ajax value is a path appended to the configured base URL. A missing or empty ajax
        // gives "" rather than the bare base URL.
        String url = JsonUtils.getJsonPrimitiveString(orderInfoJE, "ajax");
        return TextUtils.isEmpty(url) ? "" : (AppConfig.getInstance().getBaseUrl() + url);
    }

    public String getOrderTitle() {
        return JsonUtils.getJsonPrimitiveString(orderInfoJE, "title");
    }

    /**
     * Unlike the other lists, the all-orders entry here has an empty third argument instead of
     * "totalCount".
     */
    public final List<BusinessMineOrderOption> getPaimaiInfoList(String baseUrl){
        List<BusinessMineOrderOption> list = new ArrayList<>();
        list.add(new BusinessMineOrderOption(2, "待补款", "state7", 0, baseUrl + "/order-paimai.html?state=7"));
        list.add(new BusinessMineOrderOption(3, "已交保", "state1", 0, baseUrl + "/order-paimai.html?state=1"));
        list.add(new BusinessMineOrderOption(4, "待发货", "state6", 0, baseUrl + "/order-paimai.html?state=6"));
        list.add(new BusinessMineOrderOption(5, "待收货", "state3", 0, baseUrl + "/order-paimai.html?state=3"));
        list.add(new BusinessMineOrderOption(6, "交易完成", "state4", 0, baseUrl + "/order-paimai.html?state=4"));
        list.add(new BusinessMineOrderOption(7, "未获拍", "state5", 0, baseUrl + "/order-paimai.html?state=5"));
        list.add(new BusinessMineOrderOption(1, "全部订单", "", 0, baseUrl + "/order-paimai.html"));
        return list;
    }

    /**
     * Some shop filters put several states in the query, such as "state=6,3" and "state=4,7".
     * Their third arguments are words like "unpaid" rather than the "stateN" form.
     */
    public final List<BusinessMineOrderOption> getShopInfoList(String baseUrl){
        List<BusinessMineOrderOption> list = new ArrayList<>();
        list.add(new BusinessMineOrderOption(2, "待付款", "unpaid", 0, baseUrl + "/order-shop.html?state=0"));
        list.add(new BusinessMineOrderOption(3, "待使用", "unused", 0, baseUrl + "/order-shop.html?state=6,3"));
        list.add(new BusinessMineOrderOption(4, "待发货", "ongoing", 0, baseUrl + "/order-shop.html?state=1"));
        list.add(new BusinessMineOrderOption(5, "配送中", "recei2", 0, baseUrl + "/order-shop.html?state=6,2"));
        list.add(new BusinessMineOrderOption(6, "退款售后", "refunded", 0, baseUrl + "/order-shop.html?state=4,7"));
        list.add(new BusinessMineOrderOption(1, "全部订单", "totalCount", 0, baseUrl + "/order-shop.html"));
        return list;
    }

    public String getStyletype() {
        return styletype;
    }

    /**
     * Empty or null gives 1. Text that is not an integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getStyletypeValue() {
        return TextUtils.isEmpty(styletype)?1:Integer.parseInt(styletype);
    }

    public String getTagBgColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getTagBgColor();
    }

    public String getTextColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getTextColor();
    }

    public String getTitle() {
        return JsonUtils.getJsonPrimitiveString(titleJE, "text");
    }

    public String getTitleColor() {
        return JsonUtils.getJsonString(titleJE, "style", "color");
    }

    public float getTopRadius() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getTopRadius();
    }

    /**
     * Builds the five tuan state filters with ids 2 to 6, followed by all orders with id 1.
     */
    public final List<BusinessMineOrderOption> getTuanInfoList(String baseUrl){
        List<BusinessMineOrderOption> list = new ArrayList<>();
        list.add(new BusinessMineOrderOption(2, "待发货", "ongoing", 0, baseUrl + "/order-tuan.html?state=1"));
        list.add(new BusinessMineOrderOption(3, "已发货", "recei", 0, baseUrl + "/order-tuan.html?state=6"));
        list.add(new BusinessMineOrderOption(4, "交易完成", "success", 0, baseUrl + "/order-tuan.html?state=3"));
        list.add(new BusinessMineOrderOption(5, "退款售后", "refunded", 0, baseUrl + "/order-tuan.html?state=4"));
        list.add(new BusinessMineOrderOption(6, "退款成功", "closed", 0, baseUrl + "/order-tuan.html?state=7"));
        list.add(new BusinessMineOrderOption(1, "全部订单", "totalCount", 0, baseUrl + "/order-tuan.html"));
        return list;
    }

    public boolean isShowMore() {
        // Only the exact strings "true" or "1" enable the more link; "TRUE", "yes" or a missing
        // key give false.
        String isShow = JsonUtils.getJsonPrimitiveString(moreJE, "show");
        return !TextUtils.isEmpty(isShow) && ("true".equals(isShow) || "1".equals(isShow));
    }

    public boolean isShowMoreArr() {
        // Uses the same rule as isShowMore: only "true" or "1" turn on the arr flag.
        String isShowArr = JsonUtils.getJsonPrimitiveString(moreJE, "arr");
        return !TextUtils.isEmpty(isShowArr) && ("true".equals(isShowArr) || "1".equals(isShowArr));
    }

    public boolean isShowTitle() {
        // Uses the same rule for the title's show key.
        String isShow = JsonUtils.getJsonPrimitiveString(titleJE, "show");
        return !TextUtils.isEmpty(isShow) && ("true".equals(isShow) || "1".equals(isShow));
    }


    /**
     * The JSON field names are used directly as Java names. Every numeric getter returns 0 for an
     * empty value and otherwise halves the parsed number, so "30" gives 15.0. Text that is not
     * numeric makes Float.parseFloat throw.
     */
    class LayoutAttrs {
        /**
         * 单个选项图片尺寸
         */
        private String iconSize;
        /**
         * 顶部圆角
         */
        private String borderRadiusTop;
        /**
         * 底部圆角
         */
        private String borderRadiusBottom;
        /**
         * 卡片外的上间距
         */
        private String marginTop;
        /**
         * 卡片左右边距
         */
        private String marginLeft;
        /**
         * 卡片内边距
         */
        private String paddingLeft;
        /**
         * 文本颜色
         */
        private String textColor;
        /**
         * 标签背景颜色
         */
        private String labColor;

        public float getBottomRadius() {
            return TextUtils.isEmpty(borderRadiusBottom)?0: Float.parseFloat(borderRadiusBottom) / 2f;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(marginLeft)?0: Float.parseFloat(marginLeft) / 2f;
        }

        public float getHorizontalPadding() {
            // Halves once, so "40" gives 20.0.
            return TextUtils.isEmpty(paddingLeft)?0:Float.parseFloat(paddingLeft) / 2f;
        }

        public float getIconSize() {
            return TextUtils.isEmpty(iconSize)?0:Float.parseFloat(iconSize) / 2f;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop)?0: Float.parseFloat(marginTop) / 2f;
        }

        /**
         * Exposes labColor under the tag-background name.
         */
        public String getTagBgColor() {
            return labColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public float getTopRadius() {
            return TextUtils.isEmpty(borderRadiusTop)?0: Float.parseFloat(borderRadiusTop) / 2f;
        }
    }


    /**
     * One object from orderInfo.showData. numShow is set by the card after parsing, while the
     * other fields come from the JSON.
     */
    public class OrderDataInfo {
        /**
         * 选项id
         */
        private String id;
        /**
         * 图标地址
         */
        private String icon;
        /**
         * 标题类容
         */
        private String text;
        /**
         * 自定义链接
         */
        private String link;
        /**
         * 该链接为原生页面时的相关信息
         */
        @SerializedName(value="linkInfo") private JsonElement linkInfoJE;
        private String param;

        /**
         * 颜色
         */
        @SerializedName(value="style") private JsonElement styleJE;

        /**
         * 数目显示
         */
        private String numShow;

        /**
         * 获取颜色
         * item.style.color
         */
        public String getColor() {
            // Reads the color primitive from the entry's own style object.
            return JsonUtils.getJsonPrimitiveString(styleJE, "color");
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        /**
         * Gives null unless linkInfo is a JSON object, and parses a new instance on each call.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            CustomHomeLinkInfoResp entity = null;
            if (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
                entity = new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }
            return entity;
        }

        public String getNumShow() {
            return numShow;
        }

        public String getParam() {
            return param;
        }

        public String getText() {
            return text;
        }

        /**
         * getOrderDataInfoList calls this to reset the count to "0"; later callers can replace it
         * with a real count.
         */
        public void setNumShow(String numShow) {
            this.numShow = numShow;
        }
    }
}
