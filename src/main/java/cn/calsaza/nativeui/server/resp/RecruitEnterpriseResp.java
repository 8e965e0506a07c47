/*
 * Holds one enterprise record for a recruitment listing, with getters for name, industry, nature,
 * scale, logo, recruiter details, welfare tags and open positions. Nothing in the class assigns a
 * field, so every value comes from whatever fills the object. Fields that are never set read as 0
 * for numbers, false for booleans and null for strings and lists.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Recruit enterprise, as the portal server sends it.
 */
public class RecruitEnterpriseResp {
    private String addressName;
    /**
     * A count kept apart from availPositionList; nothing here ties it to that list's size, so the
     * two can disagree.
     */
    private int availablePositionCount;
    private List<String> availPositionList;
    private boolean certificate;
    private String enterpriseLogo;
    private boolean famous;
    private String id;
    private String industryName;
    /**
     * An integer state code that this class stores but never interprets.
     */
    private int loginState;
    private String name;
    private String nature;
    private String positionName;
    private String recruiterAvatar;
    private String recruiterName;
    private String recruiterPosition;
    private String scale;
    private String url;
    private List<String> welfareList;

    public String getAddressName() {
        return addressName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object.
     */
    public List<String> getAvailPositionList() {
        return availPositionList;
    }

    public int getAvailablePositionCount() {
        return availablePositionCount;
    }

    public String getEnterpriseLogo() {
        return enterpriseLogo;
    }

    public String getId() {
        return id;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getLoginState() {
        return loginState;
    }

    public String getName() {
        return name;
    }

    public String getNature() {
        return nature;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getRecruiterAvatar() {
        return recruiterAvatar;
    }

    public String getRecruiterName() {
        return recruiterName;
    }

    public String getRecruiterPosition() {
        return recruiterPosition;
    }

    public String getScale() {
        return scale;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getWelfareList() {
        return welfareList;
    }

    public boolean isCertificate() {
        return certificate;
    }

    public boolean isFamous() {
        return famous;
    }
}
