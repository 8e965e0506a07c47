/*
 * A read-only holder for one market article. It has only the default constructor and no setters,
 * so the code here only reads its six text fields. The read count is text, not a number.
 */
package cn.calsaza.uikit.model;

/**
 * A house market article: title, category, picture, publish date and read count.
 */
public class EstateMarketNews {

    private String title;
    private String type;
    private String newsShowUrl;
    private String publishDate;
    private String viewNum;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getNewsShowUrl() {
        return newsShowUrl;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getViewNum() {
        return viewNum;
    }

    public String getLink() {
        return link;
    }
}
