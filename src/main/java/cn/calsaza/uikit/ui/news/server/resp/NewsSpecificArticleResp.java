package cn.calsaza.uikit.ui.news.server.resp;

/**
 * News specific article, as the portal server sends it.
 */
public class NewsSpecificArticleResp {
    private String id;
    private String image;
    private String source;
    private String title;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }
}
