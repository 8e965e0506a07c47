/*
 * Holds one news special as the server lists it: id, typename, description, image, address,
 * publish date and view count, plus a nested page of its articles. Publish date and view count
 * stay the raw strings that were sent, with no formatting here.
 */
package cn.calsaza.uikit.ui.news.server.resp;

/**
 * News specific, as the portal server sends it.
 */
public class NewsSpecificResp {
    private String description;
    private String id;
    private String image;
    /**
     * The special's articles, nested as their own page object.
     */
    private PageNewsSpecificArticleResp pageNewsSpecificArticleResp;
    private String publishDate;
    private String typename;
    private String url;
    private String viewNum;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public PageNewsSpecificArticleResp getPageNewsSpecificArticleResp() {
        return pageNewsSpecificArticleResp;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getTypename() {
        return typename;
    }

    public String getUrl() {
        return url;
    }

    public String getViewNum() {
        return viewNum;
    }
}
