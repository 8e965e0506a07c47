/*
 * Holds a module's title and URL, sale title and subtitle, the share title, description and image,
 * and a flag for showing a special offer. All values are read-only.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Module info, as the portal server sends it.
 */
public class ModuleInfoResp {
    private String moduleTitle;
    private String moduleUrl;
    private String saleSubTitle;
    private String saleTitle;
    /**
     * One of three share fields: the description, with shareImage and shareTitle below it.
     */
    private String shareDesc;
    private String shareImage;
    private String shareTitle;
    /**
     * A primitive boolean, so it reads false whenever nothing has written it.
     */
    private boolean showSpecialOffer;

    public String getModuleTitle() {
        return moduleTitle;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public String getSaleSubTitle() {
        return saleSubTitle;
    }

    public String getSaleTitle() {
        return saleTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public boolean isShowSpecialOffer() {
        return showSpecialOffer;
    }
}
