/*
 * Reads the bargain component's data settings from three raw JSON blocks: interface, stockInfo and
 * price. getInterfaceParamList turns every key of the interface object into a RequestParam and
 * flattens arrays into comma-separated text. The other getters each walk one nested path when
 * called. They fall back to "" for colors, 1 for the price style and title lines, and false for
 * the show flags. Nothing is cached, so each call reads the elements again.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import cn.calsaza.nativeui.server.RequestParam;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:自定义首页特价组件数据配置解析实体
 */

public class CustomHomeBargainDataConfigResp {

    /**
     * 单品接口配置
     */
    @SerializedName("interface")
    private JsonElement interfaceJE;
    /**
     * 销量配置
     */
    @SerializedName("stockInfo")
    private JsonElement stockInfoJE;
    /**
     * 标题、介绍配置
     */
    @SerializedName("price")
    private JsonElement priceJE;

    /**
     * 获取单品接口参数
     *
     * @return 单品接口参数
     */
    public List<RequestParam> getInterfaceParamList() {
        // A non-object interface value gives null rather than an empty list.
        if (interfaceJE == null || interfaceJE.isJsonNull() || !interfaceJE.isJsonObject())
            return null;
        List<RequestParam> areaRepositoryList = new ArrayList<>();
        // Keys come in the JsonObject's insertion order, so the parameters keep the order of the
        // response.
        for (String key :
                interfaceJE.getAsJsonObject().keySet()) {
            // Empty keys are skipped, since they cannot name a request parameter.
            if(TextUtils.isEmpty(key)) continue;
            JsonElement valueJE = interfaceJE.getAsJsonObject().get(key);
            // A missing or JSON-null value still produces a parameter, with an empty string as its
            // value.
            String value = "";
            if (valueJE != null && !valueJE.isJsonNull()) {
                if(valueJE.isJsonArray()){
                    JsonArray infoJA = valueJE.getAsJsonArray();
                    // An empty array leaves the value as "".
                    if(infoJA!=null && !infoJA.isEmpty()){
                        StringBuilder builder = new StringBuilder();
                        boolean appended = false;
                        for (int i = 0; i < infoJA.size(); i++) {
                            JsonElement infoJE = infoJA.get(i);
                            // Null elements are skipped without adding a separator, so ["a", null,
                            // 1, "b"] becomes "a,1,b".
                            if(infoJE==null || infoJE.isJsonNull()) continue;
                            // The flag puts commas only between appended items, so the text never
                            // starts with a comma.
                            if(appended) builder.append(",");
                            builder.append(infoJE.getAsString());
                            appended = true;
                        }
                        value = builder.toString();
                    }
                }else{
                    // Primitive values use their plain text, so "abc" becomes abc and 12 stays 12.
                    // Other non-array values use their JSON text with every double quote removed.
                    value = valueJE.isJsonPrimitive() ? valueJE.getAsString() : valueJE.toString().replace("\"","");
                }
            }
            // Each non-empty key yields exactly one parameter, whatever the type of its value.
            areaRepositoryList.add(new RequestParam(key, value));
        }
        return areaRepositoryList;
    }

    /**
     * 获取样价文本颜色
     *
     * @return 样价文本颜色
     */
    public String getCrossedPriceTextColor() {
        String value = "";
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject())
            return value;
        JsonElement styleJE = priceJE.getAsJsonObject().get("style");
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject())
            return value;
        // The crossed-out price color sits under price.style.scolor, next to the color and tcolor
        // keys read below.
        JsonElement colorJE = styleJE.getAsJsonObject().get("scolor");
        if (colorJE != null && !colorJE.isJsonNull())
            value = colorJE.getAsString();
        return value;
    }

    /**
     * 获取销售文本颜色
     *
     * @return 获取销售文本颜色
     */
    public String getInventorySaleTextColor() {
        String value = "";
        if (stockInfoJE == null || stockInfoJE.isJsonNull() || !stockInfoJE.isJsonObject())
            return value;
        // Unlike the price colors, the sale color sits directly on stockInfo, not under a style
        // object.
        JsonElement colorJE = stockInfoJE.getAsJsonObject().get("color");
        if (colorJE != null && !colorJE.isJsonNull())
            value = colorJE.getAsString();
        return value;
    }

    /**
     * 获取价格样式，默认 1
     *
     * @return 价格样式
     */
    public int getPriceStyle() {
        // styletype is read straight from price, not from its style object. It defaults to 1 when
        // either is absent, and a non-numeric styletype makes getAsInt throw.
        int value = 1;
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject())
            return value;
        JsonElement styleJE = priceJE.getAsJsonObject().get("styletype");
        if (styleJE != null && !styleJE.isJsonNull())
            value = styleJE.getAsInt();
        return value;
    }

    /**
     * 获取价格文本颜色
     *
     * @return 价格文本颜色
     */
    public String getPriceTextColor() {
        String value = "";
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject())
            return value;
        JsonElement styleJE = priceJE.getAsJsonObject().get("style");
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject())
            return value;
        JsonElement colorJE = styleJE.getAsJsonObject().get("color");
        if (colorJE != null && !colorJE.isJsonNull())
            value = colorJE.getAsString();
        return value;
    }

    /**
     * 获取标题文本颜色
     *
     * @return 标题文本颜色
     */
    public String getTitleColor() {
        String value = "";
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject())
            return value;
        JsonElement styleJE = priceJE.getAsJsonObject().get("style");
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject())
            return value;
        JsonElement colorJE = styleJE.getAsJsonObject().get("tcolor");
        if (colorJE != null && !colorJE.isJsonNull())
            value = colorJE.getAsString();
        return value;
    }

    /**
     * 获取标题最大显示行数
     *
     * @return 标题最大显示行数
     */
    public int getTitleMaxLine() {
        // Defaults to one line when price, its style or titleLine is missing.
        int value = 1;
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject())
            return value;
        JsonElement styleJE = priceJE.getAsJsonObject().get("style");
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject())
            return value;
        JsonElement tempReesJE = styleJE.getAsJsonObject().get("titleLine");
        if (tempReesJE != null && !tempReesJE.isJsonNull())
            value = tempReesJE.getAsInt();
        return value;
    }

    /**
     * 获取是否显示销量
     *
     * @return 是否显示销量
     */
    public boolean isShowSale() {
        boolean isShow = false;
        if (stockInfoJE == null || stockInfoJE.isJsonNull() || !stockInfoJE.isJsonObject())
            return isShow;
        JsonElement styleJE = stockInfoJE.getAsJsonObject().get("saleShow");
        if (styleJE == null || styleJE.isJsonNull())
            return isShow;
        // True for a boolean-like true, or for a value other than "false" that reads as the
        // integer 1. So true, 1 and "1" give true, while false, 0 and "0" give false. A
        // non-numeric string such as "yes" makes getAsInt throw NumberFormatException.
        return styleJE.getAsBoolean() || (!"false".equalsIgnoreCase(styleJE.getAsString()) && styleJE.getAsInt() == 1);
    }

    /**
     * 获取是否显示库存
     *
     * @return 是否显示库存
     */
    public boolean isShowInventory() {
        boolean isShow = false;
        if (stockInfoJE == null || stockInfoJE.isJsonNull() || !stockInfoJE.isJsonObject())
            return isShow;
        JsonElement styleJE = stockInfoJE.getAsJsonObject().get("stockShow");
        if (styleJE == null || styleJE.isJsonNull())
            return isShow;
        // Follows the same rules as isShowSale, applied to stockShow.
        return styleJE.getAsBoolean() || (!"false".equalsIgnoreCase(styleJE.getAsString()) && styleJE.getAsInt() == 1);
    }

    /**
     * 获取是否显示划线价
     *
     * @return 是否显示划线价
     */
    public boolean isShowCrossedPrice() {
        boolean isShow = false;
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject())
            return isShow;
        JsonElement styleJE = priceJE.getAsJsonObject().get("sprice");
        if (styleJE == null || styleJE.isJsonNull())
            return isShow;
        // Only a boolean-like value counts here: true or "true" gives true, while 1 or "1" gives
        // false, unlike the sale and stock flags.
        return styleJE.getAsBoolean();
    }
}
