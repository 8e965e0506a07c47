/*
 * Read-only record for one business entry, holding display strings (title, address, distance,
 * opening time range, logo, url), a float rating and two string lists for banner images and type
 * names. Only getters exist; unset values stay null, and ratingValue stays 0.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Custom home list business info, as the portal server sends it.
 */
public class CustomHomeListBusinessInfoResp {
    private String address;
    private List<String> bannerImageList;
    /**
     * Distance is a String, so comparing or sorting by it needs parsing first.
     */
    private String distance;
    private String logo;
    private String openTimeRange;
    private float ratingValue;
    private String title;
    private List<String> typeNameList;
    private String url;

    public String getAddress() {
        return address;
    }

    public List<String> getBannerImageList() {
        return bannerImageList;
    }

    public String getDistance() {
        return distance;
    }

    public String getLogo() {
        return logo;
    }

    public String getOpenTimeRange() {
        return openTimeRange;
    }

    public float getRatingValue() {
        return ratingValue;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTypeNameList() {
        return typeNameList;
    }

    public String getUrl() {
        return url;
    }
}
