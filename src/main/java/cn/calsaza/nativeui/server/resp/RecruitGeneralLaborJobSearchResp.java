/*
 * Holds one row of a general-labor job-seeker search list: title, poster, age, sex, education,
 * experience, phone, address and the raw publish date. clickViewDetail is the only field callers
 * can change after the object is created. Every other value stays as it was first filled.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Recruit general labor job search, as the portal server sends it.
 */
public class RecruitGeneralLaborJobSearchResp {
    private String addressName;
    private String age;
    private String avatar;
    /**
     * The only field with a setter; it reads false until the incoming data or a caller sets it.
     */
    private boolean clickViewDetail;
    private String educationName;
    private String experienceName;
    private String experienceValue;
    private String id;
    private String phone;
    /**
     * Returned as the raw string, unlike the detail response, which formats its date through
     * RespTimeFormat.
     */
    private String publishDate;
    private String sexName;
    private String title;
    private String url;
    private String username;

    public String getAddressName() {
        return addressName;
    }

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEducationName() {
        return educationName;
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

    public String getPhone() {
        return phone;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getSexName() {
        return sexName;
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

    public boolean isClickViewDetail() {
        return clickViewDetail;
    }

    public void setClickViewDetail(boolean clickViewDetail) {
        this.clickViewDetail = clickViewDetail;
    }
}
