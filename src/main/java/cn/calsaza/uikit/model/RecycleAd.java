package cn.calsaza.uikit.model;

import cn.calsaza.nativeui.server.resp.CustomHomeBannerResp;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;

/**
 * A banner of the carousel at the head of a custom home list, or, made without one, the row that
 * holds the carousel.
 */
public class RecycleAd {

    private CustomHomeBannerResp banner;

    public RecycleAd() {
    }

    public RecycleAd(CustomHomeBannerResp banner) {
        this.banner = banner;
    }

    public String getLink() {
        return banner == null ? null : banner.getLink();
    }

    public String getImage() {
        return banner == null ? null : banner.getImage();
    }

    public CustomHomeLinkInfoResp getLinkInfo() {
        return banner == null ? null : banner.getLinkInfo();
    }
}
