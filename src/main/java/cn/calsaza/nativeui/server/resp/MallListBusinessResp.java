/*
 * Carries one business listing: counts, fees and addresses as text, a float rating, several flags
 * and a nested list of store commodities. getDealCountValue, getFollowCountValue and
 * getMinShipFeeValue turn their text into numbers and use 0 for null or empty text.
 * getFormatRatingValue returns the server's own text alongside the numeric ratingValue. No member
 * writes a field.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import java.util.List;

/**
 * Mall list business, as the portal server sends it.
 */
public class MallListBusinessResp {
    private String cover;
    private String dealCount;
    private String distance;
    private String electricityBusinessAddress;
    private String followCount;
    private String formatRatingValue;
    private String industry;
    private String minShipFee;
    private float ratingValue;
    private boolean rec;
    /**
     * Stays null when unset, so callers must check it before iterating.
     */
    private List<MallListStoreCommodityResp> storeCommodityList;
    private String storeName;
    private boolean tuanBusiness;
    private String tuanBusinessAddress;
    private String url;
    private boolean quan;

    public String getCover() {
        return cover;
    }

    public String getDealCount() {
        return dealCount;
    }

    /**
     * "35" gives 35, while text that is not a plain int throws NumberFormatException;
     * getFollowCountValue follows the same rule.
     */
    public int getDealCountValue() {
        return TextUtils.isEmpty(dealCount) ? 0 : Integer.parseInt(dealCount);
    }

    public String getDistance() {
        return distance;
    }

    public String getElectricityBusinessAddress() {
        return electricityBusinessAddress;
    }

    public String getFollowCount() {
        return followCount;
    }

    public int getFollowCountValue() {
        return TextUtils.isEmpty(followCount) ? 0 : Integer.parseInt(followCount);
    }

    public String getFormatRatingValue() {
        return formatRatingValue;
    }

    public String getIndustry() {
        return industry;
    }

    public String getMinShipFee() {
        return minShipFee;
    }

    /**
     * Float.parseFloat accepts decimals, so "3.5" gives 3.5f; the 0 branch is an int widened to
     * 0.0f.
     */
    public float getMinShipFeeValue() {
        return TextUtils.isEmpty(minShipFee) ? 0 : Float.parseFloat(minShipFee);
    }

    public float getRatingValue() {
        return ratingValue;
    }

    public List<MallListStoreCommodityResp> getStoreCommodityList() {
        return storeCommodityList;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTuanBusinessAddress() {
        return tuanBusinessAddress;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRec() {
        return rec;
    }

    public boolean isTuanBusiness() {
        return tuanBusiness;
    }

    /**
     * Whether coupons can be had here.
     */
    public boolean hasQuan() {
        return quan;
    }
}
