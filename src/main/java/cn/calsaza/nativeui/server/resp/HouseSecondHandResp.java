/*
 * Read-only second-hand house listing with cover, title, info line, house type and link. Total
 * price and unit price are both unparsed strings, so any arithmetic or formatting falls to the
 * caller.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * House second hand, as the portal server sends it.
 */
public class HouseSecondHandResp {
    private String cover;
    private String houseInfo;
    private String houseType;
    private String price;
    private String title;
    private String unitPrice;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getHouseInfo() {
        return houseInfo;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getUrl() {
        return url;
    }
}
