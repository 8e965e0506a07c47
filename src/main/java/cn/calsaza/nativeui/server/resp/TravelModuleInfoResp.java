/*
 * Holds the travel module's title, entry link, share text and image, and the air and railway
 * ticket links, with a flag for whether each ticket entry is shown.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Travel module info, as the portal server sends it.
 */
public class TravelModuleInfoResp {
    private String airTicketUrl;
    private String moduleTitle;
    private String moduleUrl;
    private String railwayTicketUrl;
    private String shareDesc;
    private String shareImage;
    private String shareTitle;
    /**
     * Defaults to false when unset, as does showRailwayTicket; each flag pairs with its ticket URL
     * field above.
     */
    private boolean showAirTicket;
    private boolean showRailwayTicket;

    public String getAirTicketUrl() {
        return airTicketUrl;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public String getRailwayTicketUrl() {
        return railwayTicketUrl;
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

    public boolean isShowAirTicket() {
        return showAirTicket;
    }

    public boolean isShowRailwayTicket() {
        return showRailwayTicket;
    }
}
