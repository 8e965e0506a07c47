package cn.calsaza.uikit.model;

import cn.calsaza.nativeui.server.resp.ImageAdResp;

/**
 * One banner image, its title and its link. The ad tag, when shown, sits in the corner
 * advTagPosition names.
 */
public class Banner {

    private String bannerUrl;
    private String link;
    private String title;
    private boolean showAdvTag;
    private int advTagPosition;

    public Banner(String bannerUrl, String link, boolean showAdvTag, int advTagPosition) {
        this.bannerUrl = bannerUrl;
        this.link = link;
        this.showAdvTag = showAdvTag;
        this.advTagPosition = advTagPosition;
    }

    public Banner(String bannerUrl, String link, String title, boolean showAdvTag, int advTagPosition) {
        this.bannerUrl = bannerUrl;
        this.link = link;
        this.title = title;
        this.showAdvTag = showAdvTag;
        this.advTagPosition = advTagPosition;
    }

    /**
     * Takes the image, link, title and ad tag of an image ad.
     */
    public Banner(ImageAdResp ad) {
        this(ad.getImgUrl(), ad.getLink(), ad.getTitle(), ad.isShowAdvTag(), ad.getAdvMarkPosition());
    }

    public int getAdvTagPosition() {
        return advTagPosition;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowAdvTag() {
        return showAdvTag;
    }
}
