/*
 * Read-only parking-space listing with cover, title, info line, price and link. Its type is held
 * both as display text and as an int value, with nothing in the class linking the two or
 * validating either one.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * House park space, as the portal server sends it.
 */
public class HouseParkSpaceResp {
    private String cover;
    private String houseInfo;
    private String price;
    private String title;
    private String typeText;
    private int typeValue;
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

    public String getTitle() {
        return title;
    }

    public String getTypeText() {
        return typeText;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public String getUrl() {
        return url;
    }
}
