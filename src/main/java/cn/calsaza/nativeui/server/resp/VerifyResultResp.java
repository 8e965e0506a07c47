package cn.calsaza.nativeui.server.resp;

/**
 * Verify result, as the portal server sends it.
 */
public class VerifyResultResp {
    private String accessToken;
    private String refreshToken;
    private String userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }
}
