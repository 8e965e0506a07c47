/*
 * Holds one top news item: id, title, type text, the link to open, and a separate topShowUrl
 * address, all returned unchanged.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Top news, as the portal server sends it.
 */
public class TopNewsResp {
    private String id;
    private String title;
    private String topShowUrl;
    private String type;
    private String url;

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
