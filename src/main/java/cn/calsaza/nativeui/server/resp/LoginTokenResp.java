package cn.calsaza.nativeui.server.resp;

/**
 * Login token, as the portal server sends it.
 */
public class LoginTokenResp {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
