/*
 * Read-only loupan listing: cover, title, info line, price text and link, an int priceTypeValue
 * held beside the price, and a list of building types. getBuildingTypeList hands back the stored
 * list itself, so changes made to it show up in this object.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * House loupan, as the portal server sends it.
 */
public class HouseLoupanResp {
    private List<String> buildingTypeList;
    private String cover;
    private String houseInfo;
    private String price;
    private int priceTypeValue;
    private String title;
    private String url;

    public List<String> getBuildingTypeList() {
        return buildingTypeList;
    }

    public String getCover() {
        return cover;
    }

    public String getHouseInfo() {
        return houseInfo;
    }

    public String getPrice() {
        return price;
    }

    public int getPriceTypeValue() {
        return priceTypeValue;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
