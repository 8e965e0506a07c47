/*
 * Maps the launch-screen block that AppConfigModel.getAppStarted parses: a splash-ad app id and
 * placement id, an image source, a link and a display time that arrives as text.
 */
package cn.calsaza.business.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AppStarted {

    private String link;

    @SerializedName("TencentGDT_android_app_id")
    private String splashAdAppId;

    @SerializedName("TencentGDT_android_placement_id")
    private String splashAdPositionId;

    private String src;

    /**
     * Kept as raw text; callers read it through getTime.
     */
    private String time;

    public String getLink() {
        return link;
    }

    public String getSplashAdAppId() {
        return splashAdAppId;
    }

    public String getSplashAdPositionId() {
        return splashAdPositionId;
    }

    public String getSrc() {
        return src;
    }

    public int getTime() {
        // Returns 0 when time is null, empty or holds any non-digit, so "5" gives 5 while "-3" or
        // "2.5" give 0. A digit string too big for an int, such as "99999999999", still makes
        // Integer.parseInt throw NumberFormatException.
        return time == null || TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time) ? 0 : Integer.parseInt(time);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSplashAdAppId(String splashAdAppId) {
        this.splashAdAppId = splashAdAppId;
    }

    public void setSplashAdPositionId(String splashAdPositionId) {
        this.splashAdPositionId = splashAdPositionId;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
