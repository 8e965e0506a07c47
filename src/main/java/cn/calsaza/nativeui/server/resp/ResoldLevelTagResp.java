package cn.calsaza.nativeui.server.resp;

/**
 * Resold level tag, as the portal server sends it.
 */
public class ResoldLevelTagResp {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
