/*
 * Holds the detail of one general-labor job-seeker post: the poster's profile, contact phone, two
 * phone flags, description and publish date. Every field has a plain getter except the publish
 * date. That date is only handed out after RespTimeFormat formats it with an Android Context, so
 * callers never see the raw server string.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;

/**
 * Recruit general labor job search detail, as the portal server sends it.
 */
public class RecruitGeneralLaborJobSearchDetailResp {
    private String age;
    private String area;
    private String avatar;
    /**
     * checkPhone and payPhone are separate flags; nothing here links either of them to whether
     * phone holds a value.
     */
    private boolean checkPhone;
    private String description;
    private String education;
    private String experienceName;
    private String experienceValue;
    private String gender;
    private String id;
    private boolean payPhone;
    private String phone;
    private String title;
    private String url;
    private String username;
    /**
     * The raw date string, which has no plain getter and is read only through
     * getPublishDate(Context).
     */
    private String publishDate;

    public String getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public String getEducation() {
        return education;
    }

    public String getExperienceName() {
        return experienceName;
    }

    public String getExperienceValue() {
        return experienceValue;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public boolean isCheckPhone() {
        return checkPhone;
    }

    public boolean isPayPhone() {
        return payPhone;
    }

    /**
     * The publish date in the site's time zone, "yyyy-MM-dd".
     */
    public String getPublishDate(Context context) {
        // The Context is passed through unchanged. The pattern is fixed here, so changing the
        // displayed format means editing this literal.
        return RespTimeFormat.format(context, publishDate, "yyyy-MM-dd");
    }
}
