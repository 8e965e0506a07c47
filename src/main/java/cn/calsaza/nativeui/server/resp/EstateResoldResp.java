/*
 * Read-only holder for one resold-estate listing: eleven private fields, each with a getter and
 * none assigned inside the class, so any field left unfilled keeps its Java default of null, 0 or
 * false.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Estate resold, as the portal server sends it.
 */
public class EstateResoldResp {
    private String area;
    private String averagePrice;
    private String community;
    /**
     * Kept as an int, like video, rather than a boolean; the class stores the value but never
     * interprets it.
     */
    private int fullView;
    private String resoldShowUrl;
    private String room;
    private String title;
    private boolean top;
    private String totalPrice;
    private String url;
    private int video;

    public String getArea() {
        return area;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getCommunity() {
        return community;
    }

    public int getFullView() {
        return fullView;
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

    public int getVideo() {
        return video;
    }

    public boolean isTop() {
        return top;
    }
}
