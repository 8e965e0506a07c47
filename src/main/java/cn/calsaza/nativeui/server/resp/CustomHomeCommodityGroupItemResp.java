/*
 * Describes one commodity in a group: cover, prices, counts, title, type name and url as strings.
 * Helpers parse the inventory and the two prices into numbers.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * Custom home commodity group item, as the portal server sends it.
 */
public class CustomHomeCommodityGroupItemResp {
    private String cover;
    private String inventory;
    private String originalPrice;
    private String priceDifference;
    private String saleCount;
    private String specialPrice;
    private String title;
    private String typeName;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getInventory() {
        return inventory;
    }

    public int getInventoryValue() {
        // Returns 0 for null or empty text, else Integer.parseInt. So "8" gives 8, and "8.0"
        // throws NumberFormatException.
        return TextUtils.isEmpty(inventory) ? 0 : Integer.parseInt(inventory);
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public float getOriginalPriceValue() {
        // Returns 0 for null or empty text, else Float.parseFloat. So "19.90" gives 19.9f, while
        // text such as "¥19.90" throws NumberFormatException. getSpecialPriceValue follows the
        // same rule for specialPrice.
        return TextUtils.isEmpty(originalPrice) ? 0 : Float.parseFloat(originalPrice);
    }

    public String getPriceDifference() {
        return priceDifference;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public float getSpecialPriceValue() {
        return TextUtils.isEmpty(specialPrice) ? 0 : Float.parseFloat(specialPrice);
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }
}
