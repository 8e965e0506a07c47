/*
 * Holds one featured takeout shop for a selection list: shop name, cover image, starting price and
 * distance as text, and the page to open, each returned unchanged.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Takeout selection brand info, as the portal server sends it.
 */
public class TakeoutSelectionBrandInfoResp {
    private String basicPrice;
    private String cover;
    private String distance;
    private String shopname;
    private String url;

    public String getBasicPrice() {
        return basicPrice;
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    public String getShopname() {
        return shopname;
    }

    public String getUrl() {
        return url;
    }
}
