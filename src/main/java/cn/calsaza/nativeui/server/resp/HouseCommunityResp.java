package cn.calsaza.nativeui.server.resp;

/**
 * House community, as the portal server sends it.
 */
public class HouseCommunityResp {
    private String cover;
    private String detailAddress;
    private int onRentCount;
    private int onSaleCount;
    private String price;
    private String title;
    private String url;
    private String houseInfo;

    public String getCover() {
        return cover;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public int getOnRentCount() {
        return onRentCount;
    }

    public int getOnSaleCount() {
        return onSaleCount;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The summary line the server prepares for the community; it holds no time to convert, so the
     * time zone does not change it.
     */
    public String getHouseInfo(String timeZoneName) {
        return houseInfo;
    }
}
