package cn.calsaza.uikit.model;

import android.text.TextUtils;

import java.util.List;

/**
 * The filter of a mall commodity list: the module, keyword, area, sort, category, price range,
 * services, features and brands, and whether only same-city delivery is shown. Id lists go to
 * the server joined with commas, the price range as "low,high".
 */
public class MallCommodityParams {

    private String moduleId;
    private String keyword;
    private String areaId;
    private String orderby;
    private String typeId;
    private String lowPrice;
    private String highPrice;
    private List<String> serviceDiscountList;
    private List<String> featureList;
    private List<String> brandList;
    private boolean cityBuy;

    public MallCommodityParams(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Clears the choices of the filter panel: price range, services, features and brands.
     */
    public void clear() {
        lowPrice = null;
        highPrice = null;
        serviceDiscountList = null;
        featureList = null;
        brandList = null;
    }

    public String getBrands() {
        return join(brandList);
    }

    public String getFeatures() {
        return join(featureList);
    }

    /**
     * The price range as "low,high", either side possibly empty; "" without any bound.
     */
    public String getPrices() {
        if (TextUtils.isEmpty(lowPrice) && TextUtils.isEmpty(highPrice)) {
            return "";
        }
        return (lowPrice == null ? "" : lowPrice) + "," + (highPrice == null ? "" : highPrice);
    }

    public String getServiceDiscounts() {
        return join(serviceDiscountList);
    }

    private static String join(List<String> list) {
        return list == null || list.isEmpty() ? "" : TextUtils.join(",", list);
    }

    public String getAreaId() {
        return areaId;
    }

    public List<String> getBrandList() {
        return brandList;
    }

    public List<String> getFeatureList() {
        return featureList;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getOrderby() {
        return orderby;
    }

    public List<String> getServiceDiscountList() {
        return serviceDiscountList;
    }

    public String getTypeId() {
        return typeId;
    }

    public boolean isCityBuy() {
        return cityBuy;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBrandList(List<String> brandList) {
        this.brandList = brandList;
    }

    public void setCityBuy(boolean cityBuy) {
        this.cityBuy = cityBuy;
    }

    public void setFeatureList(List<String> featureList) {
        this.featureList = featureList;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setServiceDiscountList(List<String> serviceDiscountList) {
        this.serviceDiscountList = serviceDiscountList;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
