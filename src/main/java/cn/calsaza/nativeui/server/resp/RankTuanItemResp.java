/*
 * Holds one ranked tuan item: cover, title, url, price, market price and tuan count. All are
 * strings returned unparsed, so any number formatting or arithmetic is left to callers.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Rank tuan item, as the portal server sends it.
 */
public class RankTuanItemResp {
    private String cover;
    private String title;
    private String price;
    private String marketPrice;
    private String tuanCount;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getTuanCount() {
        return tuanCount;
    }

    public String getUrl() {
        return url;
    }
}
