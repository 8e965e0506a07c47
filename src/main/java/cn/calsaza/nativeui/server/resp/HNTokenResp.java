package cn.calsaza.nativeui.server.resp;

/**
 * HN token, as the portal server sends it.
 */
public class HNTokenResp {
    private String accessKeyId;
    private String server;
    private String token;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getServer() {
        return server;
    }

    public String getToken() {
        return token;
    }
}
