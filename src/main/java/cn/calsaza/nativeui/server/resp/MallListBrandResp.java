package cn.calsaza.nativeui.server.resp;

/**
 * Mall list brand, as the portal server sends it.
 */
public class MallListBrandResp {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
