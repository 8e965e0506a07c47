/*
 * Holds one second kill item. Its timing arrives both as text (fromStartTime, leftTime) and as the
 * long startTimeValue. Each getter returns its field as held, with 0 or null when unset.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Mall special second kill, as the portal server sends it.
 */
public class MallSpecialSecondKillResp {
    private String cover;
    private String fromStartTime;
    private String leftTime;
    private String specialPrice;
    /**
     * A long, so values past the int range still fit.
     */
    private long startTimeValue;
    private String title;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getFromStartTime() {
        return fromStartTime;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public long getStartTimeValue() {
        return startTimeValue;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
