package cn.calsaza.uikit.model;

/**
 * A house event (viewing tour or group purchase): picture, start date, title and sign-up count.
 */
public class HouseActivity {

    private String title;
    private String activityImgUrl;
    private String beginDate;
    private String signNum;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getSignNum() {
        return signNum;
    }

    public String getLink() {
        return link;
    }
}
