/*
 * Groups commodity cards for the home page. It holds outer spacing and corner radius, an int
 * typeValue, and content in three shapes: a single style-2 card, a list of style-1 cards, and a
 * raw list for style 5. The getters return fields as stored. Which shape a caller reads is up to
 * that caller, since nothing here links typeValue to any of them.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Custom home commodity group card, as the portal server sends it.
 */
public class CustomHomeCommodityGroupCardResp {
    private float borderRadius;
    private CustomHomeCommodityStyle2Resp commodityStyle2;
    /**
     * Kept as raw JsonObject items rather than a typed class, so the caller must read each item's
     * keys itself.
     */
    private List<JsonObject> commodityStyle5MixedInfoList;
    private float dividerWidth;
    private float horizontalMargin;
    private float marginTop;
    private boolean style1CanViewCommodityDetail;
    private List<CustomHomeCommodityStyle1Resp> style1CommodityInfoList;
    /**
     * Primitive int, so it reads 0 when unset.
     */
    private int typeValue;

    public float getBorderRadius() {
        return borderRadius;
    }

    public CustomHomeCommodityStyle2Resp getCommodityStyle2() {
        return commodityStyle2;
    }

    public List<JsonObject> getCommodityStyle5MixedInfoList() {
        return commodityStyle5MixedInfoList;
    }

    public float getDividerWidth() {
        return dividerWidth;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public List<CustomHomeCommodityStyle1Resp> getStyle1CommodityInfoList() {
        return style1CommodityInfoList;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public boolean isStyle1CanViewCommodityDetail() {
        return style1CanViewCommodityDetail;
    }
}
