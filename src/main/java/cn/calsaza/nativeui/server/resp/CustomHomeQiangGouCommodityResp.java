/*
 * Holds one qiang gou commodity as display strings (image, title, prices, sale count, link) and
 * offers the stock count both as raw text and as a number.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * Custom home qiang gou commodity, as the portal server sends it.
 */
public class CustomHomeQiangGouCommodityResp {
    private String image;
    private String inventory;
    private String originalPrice;
    private String price;
    private String saleCount;
    private String title;
    private String url;

    public String getImage() {
        return image;
    }

    public String getInventory() {
        return inventory;
    }

    /**
     * Null or empty inventory gives 0, and "12" gives 12; any non-integer text such as "12.5"
     * makes Integer.parseInt throw NumberFormatException.
     */
    public int getInventoryValue() {
        return TextUtils.isEmpty(inventory) ? 0 : Integer.parseInt(inventory);
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
