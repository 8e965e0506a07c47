package cn.calsaza.uikit.ui.news.server.resp;

/**
 * News category, as the portal server sends it.
 */
public class NewsCategoryResp {
    private String id;
    private String typename;

    public String getId() {
        return id;
    }

    public String getTypename() {
        return typename;
    }
}
