/*
 * Describes one second-hand item and offers two constructors: a short one, and a full one that
 * also takes the picture count and address. Neither constructor assigns the id, which is filled
 * only through setId. Fields that a constructor leaves out keep Java defaults, so getters can
 * return null or 0.
 */
package cn.calsaza.uikit.model;

/**
 * A second-hand item on the home page. priceType 1 means the item shows no price; a price of zero or
 * less is negotiable.
 */
public class CityResold {

    /**
     * Stays null until setId is called, because neither constructor assigns it.
     */
    private String id;
    private String title;
    private String resoldItemShowUrl;
    private int picCount;
    /**
     * Kept as a double. By the class comment, a value such as 0.0 or -1.0 reads as negotiable.
     */
    private double price;
    private int priceType;
    private String publishDate;
    private String address;
    private String url;
    private String color;

    /**
     * In this short form picCount stays 0 and address stays null, and callers reading those
     * getters must allow for that.
     */
    public CityResold(String title, String resoldItemShowUrl, double price, int priceType, String publishDate, String url, String color) {
        this.title = title;
        this.resoldItemShowUrl = resoldItemShowUrl;
        this.price = price;
        this.priceType = priceType;
        this.publishDate = publishDate;
        this.url = url;
        this.color = color;
    }

    /**
     * Full form that sets every field except id. The nine arguments are stored as given, without
     * checks.
     */
    public CityResold(String title, String resoldItemShowUrl, int picCount, double price, int priceType, String publishDate, String address, String url, String color) {
        this.title = title;
        this.resoldItemShowUrl = resoldItemShowUrl;
        this.picCount = picCount;
        this.price = price;
        this.priceType = priceType;
        this.publishDate = publishDate;
        this.address = address;
        this.url = url;
        this.color = color;
    }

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

    public void setId(String id) {
        this.id = id;
    }
}
