/*
 * A business listing: name, address, phone, distance, logo and page links, special items, and
 * flags for enterprise, top placement, full view and video. It is read-only, and distance is kept
 * as the string the server sends.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Business, as the portal server sends it.
 */
public class BusinessResp {
    private String address;
    private String businessName;
    private String distance;
    private boolean enterprise;
    private String phone;
    private boolean showFullView;
    private String showLogoUrl;
    private boolean showVideo;
    /**
     * A plain array, which is null when absent.
     */
    private String[] specials;
    private boolean top;
    private String url;

    public String getAddress() {
        return address;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getDistance() {
        return distance;
    }

    public String getPhone() {
        return phone;
    }

    public String getShowLogoUrl() {
        return showLogoUrl;
    }

    /**
     * Returns the stored array itself, not a copy, so writing to its elements changes this object.
     */
    public String[] getSpecials() {
        return specials;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnterprise() {
        return enterprise;
    }

    public boolean isShowFullView() {
        return showFullView;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public boolean isTop() {
        return top;
    }
}
