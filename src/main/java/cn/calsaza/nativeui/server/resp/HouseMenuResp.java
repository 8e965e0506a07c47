package cn.calsaza.nativeui.server.resp;

/**
 * House menu, as the portal server sends it.
 */
public class HouseMenuResp {
    private String tel;
    private String url;

    public String getTel() {
        return tel;
    }

    public String getUrl() {
        return url;
    }
}
