package cn.calsaza.nativeui.server.resp;

/**
 * Login area code, as the portal server sends it.
 */
public class LoginAreaCodeResp {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
