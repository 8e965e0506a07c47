/*
 * Holds one second-hand house as values fixed by the constructor and read through getters; there
 * are no setters. The total and average prices stay text, so a caller that needs numbers must
 * parse them and handle the empty case itself.
 */
package cn.calsaza.uikit.model;

/**
 * A second-hand house on the home page. The prices are text that parses as a number, or empty.
 */
public class EstateResoldInfo {

    private String title;
    private String resoldShowUrl;
    private String area;
    private String room;
    /**
     * Text such as "120" or an empty string; this class never parses it.
     */
    private String totalPrice;
    private String averagePrice;
    private String community;
    private boolean fullView;
    private boolean video;
    private boolean top;
    private String url;

    /**
     * Stores the eleven arguments unchecked. totalPrice and averagePrice are adjacent Strings and
     * the booleans go fullView, video, top, so swapping any of them compiles without error.
     */
    public EstateResoldInfo(String title, String resoldShowUrl, String area, String room, String totalPrice, String averagePrice, String community, boolean fullView, boolean video, boolean top, String url) {
        this.title = title;
        this.resoldShowUrl = resoldShowUrl;
        this.area = area;
        this.room = room;
        this.totalPrice = totalPrice;
        this.averagePrice = averagePrice;
        this.community = community;
        this.fullView = fullView;
        this.video = video;
        this.top = top;
        this.url = url;
    }

    public String getArea() {
        return area;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getCommunity() {
        return community;
    }

    public String getResoldShowUrl() {
        return resoldShowUrl;
    }

    public String getRoom() {
        return room;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFullView() {
        return fullView;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isVideo() {
        return video;
    }
}
