package cn.calsaza.nativeui.server.resp;

/**
 * Life news type, as the portal server sends it.
 */
public class LifeNewsTypeResp {
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
