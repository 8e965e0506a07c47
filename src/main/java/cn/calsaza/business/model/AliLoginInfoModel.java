package cn.calsaza.business.model;

/**
 * The Alipay sign-in info the server signs for the app (parsed by fastjson, so it has a setter).
 */
public class AliLoginInfoModel {

    private String authInfo;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }
}
