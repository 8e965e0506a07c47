/*
 * Holds one commodity shown under a business listing, with its image, price text and an in-store
 * flag; each getter only returns its field, and nothing in this class assigns them.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Mall list store commodity, as the portal server sends it.
 */
public class MallListStoreCommodityResp {
    private String commodityCover;
    private String id;
    private boolean inStore;
    private String price;
    private String title;

    public String getCommodityCover() {
        return commodityCover;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public boolean isInStore() {
        return inStore;
    }
}
