/*
 * Holds one hot course item for display: cover, title, store name, user address, flag, price and
 * sale, plus a recommend flag and a link. It is read-only, and because price and sale are kept as
 * text, no numeric parsing happens here.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Edu hot course, as the portal server sends it.
 */
public class EduHotCourseResp {
    private String cover;
    private String flag;
    private String price;
    private boolean recommend;
    private String sale;
    private String storeName;
    private String title;
    private String url;
    private String userAddress;

    public String getCover() {
        return cover;
    }

    public String getFlag() {
        return flag;
    }

    public String getPrice() {
        return price;
    }

    public String getSale() {
        return sale;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public boolean isRecommend() {
        return recommend;
    }
}
