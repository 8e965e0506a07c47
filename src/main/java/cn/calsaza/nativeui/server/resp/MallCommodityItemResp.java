/*
 * Read-only mall item with store, address, distance, cover, title, link, sales text and count, and
 * prices kept as strings, plus two methods that turn the price strings into floats.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * Mall commodity item, as the portal server sends it.
 */
public class MallCommodityItemResp {
    private String address;
    private String cover;
    private String distance;
    private String huodongType;
    private String originalPrice;
    private String sales;
    private int salesCount;
    private String specialPrice;
    private String storeName;
    private String title;
    private String url;

    public String getAddress() {
        return address;
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    public String getHuodongType() {
        return huodongType;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public float getOriginalPriceValue() {
        // TextUtils.isEmpty treats both null and "" as empty, and either gives 0. Otherwise
        // Float.parseFloat reads the text, so "19.90" gives 19.9f and non-numeric text throws
        // NumberFormatException.
        return TextUtils.isEmpty(originalPrice) ? 0 : Float.parseFloat(originalPrice);
    }

    public String getSales() {
        return sales;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public float getSpecialPriceValue() {
        // Follows the same rule as the original price: null or "" gives 0, and "8" gives 8.0f.
        return TextUtils.isEmpty(specialPrice) ? 0 : Float.parseFloat(specialPrice);
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
