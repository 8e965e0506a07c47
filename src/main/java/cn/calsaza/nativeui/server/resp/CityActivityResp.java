package cn.calsaza.nativeui.server.resp;

import android.content.Context;

/**
 * City activity, as the portal server sends it.
 */
public class CityActivityResp {
    private String activityImgUrl;
    private int feetype;
    private String link;
    private String price;
    private int signNum;
    private String title;
    private String userAvatarUrl;
    private String activityDate;

    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    public int getFeetype() {
        return feetype;
    }

    public String getLink() {
        return link;
    }

    public String getPrice() {
        return price;
    }

    public int getSignNum() {
        return signNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    /**
     * The activity date in the site's time zone, "MM-dd".
     */
    public String getActivityDate(Context context) {
        return RespTimeFormat.format(context, activityDate, "MM-dd");
    }

    /**
     * The activity date with its year, in the named time zone.
     */
    public String getActivityYearDate(String timeZoneName) {
        return RespTimeFormat.format(activityDate, "yyyy-MM-dd", timeZoneName);
    }
}
