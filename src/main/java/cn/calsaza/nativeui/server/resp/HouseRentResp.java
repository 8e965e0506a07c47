/*
 * Read-only rental listing: cover, title, info line, price and link, plus rentype, which is kept
 * as plain text that the class neither parses nor validates.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * House rent, as the portal server sends it.
 */
public class HouseRentResp {
    private String cover;
    private String houseInfo;
    private String price;
    private String rentype;
    private String title;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getHouseInfo() {
        return houseInfo;
    }

    public String getPrice() {
        return price;
    }

    public String getRentype() {
        return rentype;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
