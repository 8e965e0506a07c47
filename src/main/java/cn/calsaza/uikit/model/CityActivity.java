/*
 * Bundles one local event as values fixed by the constructor and read through getters; there are
 * no setters. The sign-up count and feetype are ints, while price and date stay text, so this
 * class does no formatting or parsing.
 */
package cn.calsaza.uikit.model;

/**
 * A local event on the home page: its picture, its organiser's avatar, title, sign-ups, fee (feetype 1
 * is a paid event), date and link.
 */
public class CityActivity {

    private String activityImgUrl;
    private String userAvatarUrl;
    private String title;
    private int signNum;
    private String price;
    private int feetype;
    private String activityDate;
    private String link;

    /**
     * Stores all eight arguments as given, without checks; nulls and any feetype value are kept
     * unchanged.
     */
    public CityActivity(String activityImgUrl, String userAvatarUrl, String title, int signNum, String price, int feetype, String activityDate, String link) {
        this.activityImgUrl = activityImgUrl;
        this.userAvatarUrl = userAvatarUrl;
        this.title = title;
        this.signNum = signNum;
        this.price = price;
        this.feetype = feetype;
        this.activityDate = activityDate;
        this.link = link;
    }

    public String getActivityDate() {
        return activityDate;
    }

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
}
