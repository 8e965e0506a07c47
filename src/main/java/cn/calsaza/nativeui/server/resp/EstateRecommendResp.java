/*
 * Holds one recommended estate listing: address, area, distance, phone, title and links as
 * strings, and sale state, full view, sand table and video as ints. It mirrors EstateHotResp but
 * adds address and distance, uses recommendShowUrl instead of hotShowUrl, and has an int unitPrice
 * where EstateHotResp has a string price.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Estate recommend, as the portal server sends it.
 */
public class EstateRecommendResp {
    private String address;
    private String area;
    private String distance;
    private int fullView;
    private String phone;
    private String recommendShowUrl;
    private int saleState;
    private int sandTable;
    private String title;
    private int unitPrice;
    private String url;
    private int video;

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getDistance() {
        return distance;
    }

    public int getFullView() {
        return fullView;
    }

    public String getPhone() {
        return phone;
    }

    public String getRecommendShowUrl() {
        return recommendShowUrl;
    }

    public int getSaleState() {
        return saleState;
    }

    public int getSandTable() {
        return sandTable;
    }

    public String getTitle() {
        return title;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public String getUrl() {
        return url;
    }

    public int getVideo() {
        return video;
    }
}
