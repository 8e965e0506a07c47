/*
 * Describes one local youhui entry. It holds a main item with prices and a sale count, its store
 * and address, and two optional extra offers. Each offer is an id, a title and two prices plus an
 * exist flag, in the xl* and zk* groups. Every method only returns a field, except
 * getSaleCountValue, which parses the count text.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * Mall local youhui, as the portal server sends it.
 */
public class MallLocalYouhuiResp {
    private String addressName;
    private String cover;
    private String distance;
    private String originalPrice;
    private String saleCount;
    private String specialPrice;
    private boolean store;
    private String storeCover;
    private String storeName;
    private String title;
    private String tuanDistance;
    private String url;
    /**
     * Nothing in this class ties xlExist to the xl* strings, so they are not cleared when it is
     * false.
     */
    private boolean xlExist;
    private String xlId;
    private String xlOriginalPrice;
    private String xlSpecialPrice;
    private String xlTitle;
    /**
     * Same loose pairing as xlExist, here for the zk* group.
     */
    private boolean zkExist;
    private String zkId;
    private String zkOriginalPrice;
    private String zkSpecialPrice;
    private String zkTitle;

    public String getAddressName() {
        return addressName;
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSaleCount() {
        return saleCount;
    }

    /**
     * Null or empty text gives 0, and "58" gives 58; text that is not a plain int makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getSaleCountValue() {
        return TextUtils.isEmpty(saleCount) ? 0 : Integer.parseInt(saleCount);
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getStoreCover() {
        return storeCover;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTitle() {
        return title;
    }

    public String getTuanDistance() {
        return tuanDistance;
    }

    public String getUrl() {
        return url;
    }

    public String getXlId() {
        return xlId;
    }

    public String getXlOriginalPrice() {
        return xlOriginalPrice;
    }

    public String getXlSpecialPrice() {
        return xlSpecialPrice;
    }

    public String getXlTitle() {
        return xlTitle;
    }

    public String getZkId() {
        return zkId;
    }

    public String getZkOriginalPrice() {
        return zkOriginalPrice;
    }

    public String getZkSpecialPrice() {
        return zkSpecialPrice;
    }

    public String getZkTitle() {
        return zkTitle;
    }

    public boolean isStore() {
        return store;
    }

    public boolean isXlExist() {
        return xlExist;
    }

    public boolean isZkExist() {
        return zkExist;
    }
}
