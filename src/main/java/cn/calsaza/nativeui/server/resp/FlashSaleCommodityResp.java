package cn.calsaza.nativeui.server.resp;

/**
 * Flash sale commodity, as the portal server sends it.
 */
public class FlashSaleCommodityResp {
    private String cover;
    private String price;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }
}
