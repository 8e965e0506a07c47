/*
 * Holds one home-page headline. It is built whole through the constructor and read through getters
 * only, so nothing in the class changes an instance after it is made; topShowUrl is kept apart
 * from url.
 */
package cn.calsaza.uikit.model;

/**
 * A headline on the home page.
 */
public class TopNewsInfo {

    private String id;
    private String title;
    private String type;
    private String topShowUrl;
    private String url;

    public TopNewsInfo(String id, String title, String type, String topShowUrl, String url) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.topShowUrl = topShowUrl;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTopShowUrl() {
        return topShowUrl;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
