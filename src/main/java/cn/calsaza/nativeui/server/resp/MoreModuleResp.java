/*
 * Describes one entry in a list of extra modules: a code, a name, a title and description, two
 * image strings, a URL and a flag for showing it as a web page.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * More module, as the portal server sends it.
 */
public class MoreModuleResp {
    private String code;
    private String description;
    private String iconUrl;
    /**
     * Kept next to iconUrl; the class does not choose between the two.
     */
    private String logo;
    private String name;
    /**
     * A flag only; the url is returned whatever its value.
     */
    private boolean showH5;
    private String title;
    private String url;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowH5() {
        return showH5;
    }
}
