/*
 * Read-only style settings for a post list, shaped like the info config except that it holds
 * titleTextSize in place of textSize. Its numbers are floats; unset fields stay null, 0 or false.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Custom home list post config, as the portal server sends it.
 */
public class CustomHomeListPostConfigResp {
    private String expressAdPositionId;
    private float imageRatio;
    private boolean showExpressAd;
    private String textColor;
    private float titleTextSize;

    public String getExpressAdPositionId() {
        return expressAdPositionId;
    }

    public float getImageRatio() {
        return imageRatio;
    }

    public String getTextColor() {
        return textColor;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public boolean isShowExpressAd() {
        return showExpressAd;
    }
}
