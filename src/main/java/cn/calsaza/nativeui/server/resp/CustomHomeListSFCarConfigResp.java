/*
 * Read-only style settings for a car list: separate background and text colors for cargo and
 * passenger entries, colors for start date and start time, a general text color and size, and an
 * optional express ad slot. Every color is kept as an unparsed string, so a malformed value only
 * shows up where a caller converts it; unset fields stay null, 0 or false.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Custom home list SF car config, as the portal server sends it.
 */
public class CustomHomeListSFCarConfigResp {
    private String cargoBgColor;
    private String cargoTextColor;
    private String expressAdPositionId;
    private String passengerBgColor;
    private String passengerTextColor;
    private boolean showExpressAd;
    private String startDateColor;
    private String startTimeColor;
    private String textColor;
    private float textSize;

    public String getCargoBgColor() {
        return cargoBgColor;
    }

    public String getCargoTextColor() {
        return cargoTextColor;
    }

    public String getExpressAdPositionId() {
        return expressAdPositionId;
    }

    public String getPassengerBgColor() {
        return passengerBgColor;
    }

    public String getPassengerTextColor() {
        return passengerTextColor;
    }

    public String getStartDateColor() {
        return startDateColor;
    }

    public String getStartTimeColor() {
        return startTimeColor;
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
