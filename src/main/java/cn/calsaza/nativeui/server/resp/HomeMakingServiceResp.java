/*
 * Read-only home-making service item: cover, title, link and price text, plus an int type that the
 * class stores but does not interpret. Nothing inside the class assigns its fields.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Home making service, as the portal server sends it.
 */
public class HomeMakingServiceResp {
    private String cover;
    private String price;
    private String title;
    private int type;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
