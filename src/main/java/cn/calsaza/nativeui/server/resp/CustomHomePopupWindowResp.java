/*
 * Describes a home popup window: its image, width, corner radius, close-button position, link,
 * login requirement, and limits on how often it shows per day and in total. Most fields are
 * read-only. The three tracking values hasShowCountPerDay, hasShowTotalCount and lastDate have
 * setters, so callers can record how often and when the popup was shown next to the configured
 * limits showCountPerDay and showTotalCount.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.Date;

/**
 * Custom home popup window, as the portal server sends it.
 */
public class CustomHomePopupWindowResp {
    private float borderRadius;
    private String closeBtnPosition;
    private int hasShowCountPerDay;
    private int hasShowTotalCount;
    /**
     * Date of the last recorded display; inside this class only setLastDate assigns it, so it
     * stays null until set from outside.
     */
    private Date lastDate;
    private String link;
    private CustomHomeLinkInfoResp linkInfo;
    private boolean needLogin;
    private String popupWindowImage;
    private int showCountPerDay;
    private int showTotalCount;
    private boolean showWithDayCount;
    private int userOrientedType;
    private float width;

    public float getBorderRadius() {
        return borderRadius;
    }

    public String getCloseBtnPosition() {
        return closeBtnPosition;
    }

    public int getHasShowCountPerDay() {
        return hasShowCountPerDay;
    }

    public int getHasShowTotalCount() {
        return hasShowTotalCount;
    }

    public Date getLastDate() {
        return lastDate;
    }

    public String getLink() {
        return link;
    }

    public CustomHomeLinkInfoResp getLinkInfo() {
        return linkInfo;
    }

    public String getPopupWindowImage() {
        return popupWindowImage;
    }

    public int getShowCountPerDay() {
        return showCountPerDay;
    }

    public int getShowTotalCount() {
        return showTotalCount;
    }

    public int getUserOrientedType() {
        return userOrientedType;
    }

    public float getWidth() {
        return width;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isShowWithDayCount() {
        return showWithDayCount;
    }

    /**
     * Setters exist only for the display-tracking values; the configured limits and appearance
     * fields have none.
     */
    public void setHasShowCountPerDay(int hasShowCountPerDay) {
        this.hasShowCountPerDay = hasShowCountPerDay;
    }

    public void setHasShowTotalCount(int hasShowTotalCount) {
        this.hasShowTotalCount = hasShowTotalCount;
    }

    public void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
    }
}
