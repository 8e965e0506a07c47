package cn.calsaza.nativeui.server.resp;

/**
 * Mall list commodity, as the portal server sends it.
 */
public class MallListCommodityResp {
    private String title;
    private String cover;
    private String price;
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

    public String getUrl() {
        return url;
    }
}
