package cn.calsaza.nativeui.server.resp;

/**
 * Custom home title bar search keyword, as the portal server sends it.
 */
public class CustomHomeTitleBarSearchKeywordResp {
    private boolean defaultHint;
    private String keyword;
    private String link;
    private String type;

    public String getKeyword() {
        return keyword;
    }

    public String getLink() {
        return link;
    }

    public boolean isDefaultHint() {
        return defaultHint;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setType(String type) {
        this.type = type;
    }
}
