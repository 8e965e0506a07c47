/*
 * Holds one news item's id, title, type text and link; each getter returns its field unchanged,
 * and nothing here assigns them.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Mall news, as the portal server sends it.
 */
public class MallNewsResp {
    private String id;
    private String title;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
