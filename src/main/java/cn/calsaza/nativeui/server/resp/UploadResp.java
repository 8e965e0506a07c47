package cn.calsaza.nativeui.server.resp;

/**
 * Upload, as the portal server sends it.
 */
public class UploadResp {
    private String state;
    private String turl;
    private String url;

    public String getState() {
        return state;
    }

    public String getTurl() {
        return turl;
    }

    public String getUrl() {
        return url;
    }
}
