/*
 * Read-only style settings for an info list: an optional express ad slot, an image ratio, and a
 * text color and size. Both ratio and text size are floats; unset fields stay null, 0 or false.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Custom home list info config, as the portal server sends it.
 */
public class CustomHomeListInfoConfigResp {
    private String expressAdPositionId;
    private float imageRatio;
    private boolean showExpressAd;
    private String textColor;
    private float textSize;

    public String getExpressAdPositionId() {
        return expressAdPositionId;
    }

    public float getImageRatio() {
        return imageRatio;
    }

    public String getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isShowExpressAd() {
        return showExpressAd;
    }
}
