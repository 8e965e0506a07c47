/*
 * Holds one selection commodity with its prices, changciName, leftTime and pinTuanNumber as text.
 * It also has an int activity type value, a quan flag and a sale count that getSaleCountValue
 * parses. All other getters return fields as held, and nothing here assigns them.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * Mall selection commodity, as the portal server sends it.
 */
public class MallSelectionCommodityResp {
    private String changciName;
    private String cover;
    private String huodongPrice;
    /**
     * Kept as a raw int; this class gives its values no meaning, and it is 0 when unset.
     */
    private int huoDongTypeValue;
    private String leftTime;
    private String originalPrice;
    private String pinTuanNumber;
    private String saleCount;
    private String specialPrice;
    private String title;
    private String url;
    private boolean quan;

    public String getChangciName() {
        return changciName;
    }

    public String getCover() {
        return cover;
    }

    public int getHuoDongTypeValue() {
        return huoDongTypeValue;
    }

    public String getHuodongPrice() {
        return huodongPrice;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPinTuanNumber() {
        return pinTuanNumber;
    }

    public String getSaleCount() {
        return saleCount;
    }

    /**
     * Null or empty gives 0, and "9" gives 9; non-integer text throws NumberFormatException.
     */
    public int getSaleCountValue() {
        return TextUtils.isEmpty(saleCount) ? 0 : Integer.parseInt(saleCount);
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Whether coupons can be had here.
     */
    public boolean hasQuan() {
        return quan;
    }
}
