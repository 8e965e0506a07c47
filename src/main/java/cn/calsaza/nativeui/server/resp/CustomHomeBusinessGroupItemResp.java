/*
 * Describes one business entry in a home-page group: location text, distance, logo, rating, title,
 * type name and url, all kept as strings. One helper turns the rating into an int.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * Custom home business group item, as the portal server sends it.
 */
public class CustomHomeBusinessGroupItemResp {
    private String area;
    private String detailedAddress;
    private String distance;
    private String logo;
    private String nearbyLoc;
    private String rating;
    private String title;
    private String typeName;
    private String url;

    public String getArea() {
        return area;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getDistance() {
        return distance;
    }

    public String getLogo() {
        return logo;
    }

    public String getNearbyLoc() {
        return nearbyLoc;
    }

    public String getRating() {
        return rating;
    }

    public int getRatingValue() {
        // A null or empty rating gives 0. Anything else goes through Integer.parseInt, so "4"
        // gives 4, while a fractional rating such as "4.5" throws NumberFormatException instead of
        // rounding.
        return TextUtils.isEmpty(rating) ? 0 : Integer.parseInt(rating);
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }
}
