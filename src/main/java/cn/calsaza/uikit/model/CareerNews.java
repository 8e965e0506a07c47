/*
 * Carries one career news item as plain values. The constructor sets them once and getters read
 * them back; there are no setters. The publish date stays as text and the view count is an int.
 */
package cn.calsaza.uikit.model;

/**
 * A piece of career news on the home page.
 */
public class CareerNews {

    private String title;
    private String newsShowUrl;
    private String type;
    private String publishDate;
    private int viewNum;
    private String url;

    /**
     * Stores the six arguments as given, with no validation; null strings are kept.
     */
    public CareerNews(String title, String newsShowUrl, String type, String publishDate, int viewNum, String url) {
        this.title = title;
        this.newsShowUrl = newsShowUrl;
        this.type = type;
        this.publishDate = publishDate;
        this.viewNum = viewNum;
        this.url = url;
    }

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
