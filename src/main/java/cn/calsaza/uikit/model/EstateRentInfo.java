/*
 * Holds one rental listing as values fixed by the constructor and exposed through getters; there
 * are no setters. Every value except the top flag is text, including unit price, area and room, so
 * no parsing happens here.
 */
package cn.calsaza.uikit.model;

/**
 * A house for rent on the home page.
 */
public class EstateRentInfo {

    private String title;
    private String estateShowUrl;
    private String unitPrice;
    private String area;
    private String rentType;
    private String room;
    private String distance;
    private String community;
    private boolean top;
    private String url;

    /**
     * Stores the ten arguments without checks. Eight consecutive Strings come before top, so
     * passing them in the wrong order compiles and silently mislabels the listing.
     */
    public EstateRentInfo(String title, String estateShowUrl, String unitPrice, String area, String rentType, String room, String distance, String community, boolean top, String url) {
        this.title = title;
        this.estateShowUrl = estateShowUrl;
        this.unitPrice = unitPrice;
        this.area = area;
        this.rentType = rentType;
        this.room = room;
        this.distance = distance;
        this.community = community;
        this.top = top;
        this.url = url;
    }

    public String getArea() {
        return area;
    }

    public String getCommunity() {
        return community;
    }

    public String getDistance() {
        return distance;
    }

    public String getEstateShowUrl() {
        return estateShowUrl;
    }

    public String getRentType() {
        return rentType;
    }

    public String getRoom() {
        return room;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getUrl() {
        return url;
    }

    public boolean isTop() {
        return top;
    }
}
