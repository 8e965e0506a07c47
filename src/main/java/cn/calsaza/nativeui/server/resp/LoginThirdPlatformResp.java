/*
 * Third-platform login option: a code, an icon URL and an int drawable resource id, all with
 * setters, so entries can be built locally. An unset drawable id stays 0.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Login third platform, as the portal server sends it.
 */
public class LoginThirdPlatformResp {
    private String code;
    private String icon;
    private int iconDrawableId;

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconDrawableId() {
        return iconDrawableId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconDrawableId(int iconDrawableId) {
        this.iconDrawableId = iconDrawableId;
    }
}
