/*
 * Holds one featured hotel: title, cover image, price and address as text, and the page to open,
 * each returned as stored with no parsing.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Travel selection hotel, as the portal server sends it.
 */
public class TravelSelectionHotelResp {
    private String title;
    private String cover;
    private String price;
    private String address;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public String getAddress() {
        return address;
    }

    public String getUrl() {
        return url;
    }
}
