/*
 * Read-only holder of display settings for a business list: an optional express ad slot, a grid of
 * ad banners, an image ratio and text style. Each field has only a getter, so unset values keep
 * Java defaults: null strings and list, 0 for numbers and false for flags.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Custom home list business config, as the portal server sends it.
 */
public class CustomHomeListBusinessConfigResp {
    private String expressAdPositionId;
    private List<CustomHomeBannerResp> gridAdList;
    private float imageRatio;
    private boolean showExpressAd;
    private boolean showGridAdList;
    private String textColor;
    private int textSize;

    public String getExpressAdPositionId() {
        return expressAdPositionId;
    }

    public List<CustomHomeBannerResp> getGridAdList() {
        return gridAdList;
    }

    public float getImageRatio() {
        return imageRatio;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public boolean isShowExpressAd() {
        return showExpressAd;
    }

    public boolean isShowGridAdList() {
        return showGridAdList;
    }
}
