package cn.calsaza.nativeui.server.resp;

/**
 * Hot search, as the portal server sends it.
 */
public class HotSearchResp {
    private String keyword;
    private String url;

    public String getKeyword() {
        return keyword;
    }

    public String getUrl() {
        return url;
    }
}
