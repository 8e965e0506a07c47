/*
 * Holds one hot estate listing: title, area, price and phone as strings, the url and hotShowUrl
 * links, and int values for sale state, full view, sand table and video. These ints are raw codes
 * that this class gives no meaning.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Estate hot, as the portal server sends it.
 */
public class EstateHotResp {
    private String area;
    private int fullView;
    private String hotShowUrl;
    private String phone;
    private String price;
    private int saleState;
    private int sandTable;
    private String title;
    private String url;
    private int video;

    public String getArea() {
        return area;
    }

    public int getFullView() {
        return fullView;
    }

    public String getHotShowUrl() {
        return hotShowUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }

    public int getSaleState() {
        return saleState;
    }

    public int getSandTable() {
        return sandTable;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getVideo() {
        return video;
    }
}
