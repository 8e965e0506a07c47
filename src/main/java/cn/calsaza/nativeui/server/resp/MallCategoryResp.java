package cn.calsaza.nativeui.server.resp;

/**
 * Mall category, as the portal server sends it.
 */
public class MallCategoryResp {
    private String title;
    private String cover;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
