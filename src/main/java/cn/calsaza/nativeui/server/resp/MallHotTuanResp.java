/*
 * Holds one hot tuan listing's display data as plain strings and flags, with one helper that turns
 * the sale count text into a number. No member writes any field, so an unset field stays null or
 * false.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * Mall hot tuan, as the portal server sends it.
 */
public class MallHotTuanResp {
    private String cover;
    private boolean daoDian;
    private String originalPrice;
    private String saleCount;
    private String specialPrice;
    private String storeName;
    private String title;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSaleCount() {
        return saleCount;
    }

    /**
     * Null or empty text gives 0, and "120" gives 120; text such as "1.2k", or a value past the
     * int range, makes Integer.parseInt throw NumberFormatException.
     */
    public int getSaleCountValue() {
        return TextUtils.isEmpty(saleCount) ? 0 : Integer.parseInt(saleCount);
    }

    public String getSpecialPrice() {
        return specialPrice;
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

    public boolean isDaoDian() {
        return daoDian;
    }
}
