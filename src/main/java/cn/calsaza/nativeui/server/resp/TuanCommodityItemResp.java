/*
 * Holds one Tuan goods item: cover, title, link, three price texts, an int tuanCount and a list of
 * TuanUserResp entries, all returned unchanged. tuanCount is its own field and is not derived from
 * the list size.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Tuan commodity item, as the portal server sends it.
 */
public class TuanCommodityItemResp {
    private String cover;
    private String marketPrice;
    private String pinPrice;
    private String price;
    private String title;
    private int tuanCount;
    private List<TuanUserResp> tuanUserList;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getPinPrice() {
        return pinPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public int getTuanCount() {
        return tuanCount;
    }

    public List<TuanUserResp> getTuanUserList() {
        return tuanUserList;
    }

    public String getUrl() {
        return url;
    }
}
