/*
 * Holds one recommended business as plain values. The constructor takes all eleven values in a
 * fixed order and the getters return them unchanged; there are no setters. Distance and phone are
 * kept as text, not numbers, and the four flags and the specials array are stored next to them.
 */
package cn.calsaza.uikit.model;

/**
 * A recommended business on the home page.
 */
public class BusinessInfo {

    private String businessName;
    private String showLogoUrl;
    private String address;
    private String distance;
    private String url;
    private String phone;
    private boolean showFullView;
    private boolean showVideo;
    private boolean top;
    private boolean enterprise;
    /**
     * The array is kept and returned as the same reference the constructor was given, so later
     * changes to its elements by any holder show up everywhere.
     */
    private String[] specials;

    /**
     * Stores every argument as given, without checks, and keeps nulls. The four booleans sit side
     * by side, so passing two of them in the wrong order compiles without error.
     */
    public BusinessInfo(String businessName, String showLogoUrl, String address, String distance, String url, String phone, boolean showFullView, boolean showVideo, boolean top, boolean enterprise, String[] specials) {
        this.businessName = businessName;
        this.showLogoUrl = showLogoUrl;
        this.address = address;
        this.distance = distance;
        this.url = url;
        this.phone = phone;
        this.showFullView = showFullView;
        this.showVideo = showVideo;
        this.top = top;
        this.enterprise = enterprise;
        this.specials = specials;
    }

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
