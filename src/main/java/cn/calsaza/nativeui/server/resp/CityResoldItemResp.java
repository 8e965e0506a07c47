/*
 * A resold item listing: title, address, colour, id, picture count, price and price type, publish
 * date and two link strings. Values are read-only.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * City resold item, as the portal server sends it.
 */
public class CityResoldItemResp {
    private String address;
    private String color;
    private String id;
    private int picCount;
    /**
     * A double, so a missing price reads as 0.0. priceType is a separate int, which is also 0 when
     * absent.
     */
    private double price;
    private int priceType;
    /**
     * Returned as the raw string, with no time-zone formatting here.
     */
    private String publishDate;
    private String resoldItemShowUrl;
    private String title;
    private String url;

    public String getAddress() {
        return address;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public int getPicCount() {
        return picCount;
    }

    public double getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getResoldItemShowUrl() {
        return resoldItemShowUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
