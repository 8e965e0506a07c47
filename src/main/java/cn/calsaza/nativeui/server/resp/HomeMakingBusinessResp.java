package cn.calsaza.nativeui.server.resp;

/**
 * Home making business, as the portal server sends it.
 */
public class HomeMakingBusinessResp {
    private String cover;
    private String title;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
