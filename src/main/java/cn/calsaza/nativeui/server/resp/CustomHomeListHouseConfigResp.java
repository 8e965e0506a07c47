/*
 * Read-only style settings for a house list: an optional express ad slot, an image ratio, separate
 * colors for price, unit price and text, and a title text size. imageRatio and titleTextSize are
 * ints here, whereas imageRatio is a float in the other list configs, so fractional values cannot
 * be held.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Custom home list house config, as the portal server sends it.
 */
public class CustomHomeListHouseConfigResp {
    private String expressAdPositionId;
    private String houseUnitPriceColor;
    private int imageRatio;
    private String priceColor;
    private boolean showExpressAd;
    private String textColor;
    private int titleTextSize;

    public String getExpressAdPositionId() {
        return expressAdPositionId;
    }

    public String getHouseUnitPriceColor() {
        return houseUnitPriceColor;
    }

    public int getImageRatio() {
        return imageRatio;
    }

    public String getPriceColor() {
        return priceColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public boolean isShowExpressAd() {
        return showExpressAd;
    }
}
