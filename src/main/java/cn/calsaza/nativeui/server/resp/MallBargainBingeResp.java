/*
 * Read-only bargain item with id, title, cover, and original and special price. Both prices are
 * kept as strings, with no parsing or comparison done here.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Mall bargain binge, as the portal server sends it.
 */
public class MallBargainBingeResp {
    private String cover;
    private String id;
    private String originalPrice;
    private String specialPrice;
    private String title;

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getTitle() {
        return title;
    }
}
