/*
 * Holds one rental listing: title, community, area, room, rent type, distance and unit price, all
 * as strings, plus links and a top flag. Unlike in EstateRecommendResp, unitPrice here is a
 * String, so whatever text is stored is what callers get, and nothing is parsed here.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Estate rent, as the portal server sends it.
 */
public class EstateRentResp {
    private String area;
    private String community;
    private String distance;
    private String estateShowUrl;
    private String rentType;
    private String room;
    private String title;
    private boolean top;
    private String unitPrice;
    private String url;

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
