/*
 * Describes where a home-page element links to: an int typeValue, a code, plus homePageCode and
 * mini strings. It can be built empty or from a type and code, and only the code can be changed
 * afterwards.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Custom home link info, as the portal server sends it.
 */
public class CustomHomeLinkInfoResp {
    private String code;
    private String homePageCode;
    private String mini;
    private int typeValue;

    public CustomHomeLinkInfoResp() {
    }

    /**
     * Sets only typeValue and code, so homePageCode and mini stay null.
     */
    public CustomHomeLinkInfoResp(int typeValue, String code) {
        this.typeValue = typeValue;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getHomePageCode() {
        return homePageCode;
    }

    public String getMini() {
        return mini;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
