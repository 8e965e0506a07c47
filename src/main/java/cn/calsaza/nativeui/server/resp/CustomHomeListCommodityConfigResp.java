/*
 * Read-only settings for a commodity list: a grid of ad banners with a showGridAdList flag beside
 * it, an image ratio and a text color. It has no express ad fields, unlike the business config;
 * unset values stay null, 0 or false.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Custom home list commodity config, as the portal server sends it.
 */
public class CustomHomeListCommodityConfigResp {
    private List<CustomHomeBannerResp> gridAdList;
    private float imageRatio;
    private boolean showGridAdList;
    private String textColor;

    public List<CustomHomeBannerResp> getGridAdList() {
        return gridAdList;
    }

    public float getImageRatio() {
        return imageRatio;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isShowGridAdList() {
        return showGridAdList;
    }
}
