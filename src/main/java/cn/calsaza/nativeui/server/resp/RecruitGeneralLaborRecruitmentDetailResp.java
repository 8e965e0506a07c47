/*
 * Holds the detail of one general-labor recruitment post: title, contact, phone, requirements, age
 * bounds, coordinates, welfare tags and closing date. Values are returned as stored, with one
 * exception. The closing date is formatted through RespTimeFormat with a Context before it reaches
 * callers. Numbers such as ages, coordinates and the recruit count stay strings, and this class
 * does no parsing or range checks.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;

import java.util.List;

/**
 * Recruit general labor recruitment detail, as the portal server sends it.
 */
public class RecruitGeneralLaborRecruitmentDetailResp {
    private String addressName;
    private String age;
    private boolean checkPhone;
    private String description;
    private String education;
    private String experienceName;
    private String experienceValue;
    private String id;
    /**
     * Latitude and longitude stay strings. A caller that needs numbers must parse them and deal
     * with null or malformed values itself.
     */
    private String latitude;
    private String longitude;
    /**
     * The age bounds sit beside the single age string. Nothing here parses them or checks that
     * minAge is at most maxAge.
     */
    private String maxAge;
    private String minAge;
    private String phone;
    private String positionTypeName;
    private String recruitCount;
    private String title;
    private String url;
    private String username;
    private List<String> welfareList;
    private String deadlineDate;

    public String getAddressName() {
        return addressName;
    }

    public String getAge() {
        return age;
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

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public String getMinAge() {
        return minAge;
    }

    public String getPhone() {
        return phone;
    }

    public String getPositionTypeName() {
        return positionTypeName;
    }

    public String getRecruitCount() {
        return recruitCount;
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

    /**
     * Returns the stored list itself, so edits made by a caller show up in this object.
     */
    public List<String> getWelfareList() {
        return welfareList;
    }

    public boolean isCheckPhone() {
        return checkPhone;
    }

    /**
     * The closing date in the site's time zone, "yyyy-MM-dd"; "" when there is none.
     */
    public String getDeadlineDate(Context context) {
        // The Context goes through unchanged and the pattern is fixed, so this date reads the same
        // way as the job-search detail's publish date.
        return RespTimeFormat.format(context, deadlineDate, "yyyy-MM-dd");
    }
}
