/*
 * Holds one recommended building as values set by the constructor and read through getters; there
 * are no setters. The unit price is an int, so a pending price is a number of zero or less rather
 * than empty text. Address, distance and phone stay text.
 */
package cn.calsaza.uikit.model;

/**
 * A recommended new building. saleState: 0 for sale, 1 on sale, 2 sold out, 3 rented; a unit price of
 * zero or less is still pending.
 */
public class EstateRecommendBuildingInfo {

    private String title;
    private String recommendShowUrl;
    private String area;
    /**
     * Whole units only. By the class comment, 0 or -1 means the price is still pending.
     */
    private int unitPrice;
    /**
     * Stored as given. Nothing keeps it within 0 to 3.
     */
    private int saleState;
    private boolean showVideo;
    private boolean fullView;
    private boolean sandTable;
    private String address;
    private String distance;
    private String phone;
    private String url;

    /**
     * Stores the twelve arguments without checks. unitPrice and saleState are adjacent ints and
     * the three booleans are adjacent, so passing any of them in the wrong order still compiles.
     */
    public EstateRecommendBuildingInfo(String title, String recommendShowUrl, String area, int unitPrice, int saleState, boolean showVideo, boolean fullView, boolean sandTable, String address, String distance, String phone, String url) {
        this.title = title;
        this.recommendShowUrl = recommendShowUrl;
        this.area = area;
        this.unitPrice = unitPrice;
        this.saleState = saleState;
        this.showVideo = showVideo;
        this.fullView = fullView;
        this.sandTable = sandTable;
        this.address = address;
        this.distance = distance;
        this.phone = phone;
        this.url = url;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getDistance() {
        return distance;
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

    public String getTitle() {
        return title;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFullView() {
        return fullView;
    }

    public boolean isSandTable() {
        return sandTable;
    }

    public boolean isShowVideo() {
        return showVideo;
    }
}
