/*
 * A career news item: title, type, view count, two link strings and a publish date. The date is
 * returned as the raw string, with no time-zone formatting, unlike the formatted dates elsewhere
 * in this package.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Career news, as the portal server sends it.
 */
public class CareerNewsResp {
    private String newsShowUrl;
    private String publishDate;
    private String title;
    private String type;
    private String url;
    /**
     * An int, so a missing count reads as 0.
     */
    private int viewNum;

    public String getNewsShowUrl() {
        return newsShowUrl;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getViewNum() {
        return viewNum;
    }
}
