/*
 * Holds the full detail of one position. Enterprise facts are copied flat into fields prefixed
 * with enterprise. Work-time and welfare data sit in a nested RecruitEnterpriseInfo. Three values
 * are derived and not stored. The salary range comes from the shared helper in
 * RecruitPositionResp, fed with the raw bounds and the negotiateSalary flag. The update time goes
 * through RespTimeFormat. isMatchWithResumeExpectPosition compares positionTypeId against a
 * resume's expected type ids.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;

import com.google.gson.JsonElement;

import java.util.List;

import span.BaselineSpan;

/**
 * Recruit position detail, as the portal server sends it.
 */
public class RecruitPositionDetailResp {
    private boolean collect;
    private String defaultResumeId;
    /**
     * Two separate delivery flags, returned as stored; this class does not read them.
     */
    private boolean deliveryFirstOrOver7Days;
    private boolean deliveryIntentionNotMatch;
    private String education;
    private boolean enterpriseCertificate;
    private boolean enterpriseFamous;
    private String enterpriseId;
    private String enterpriseIndustry;
    /**
     * An integer state code that this class stores but never interprets.
     */
    private int enterpriseLoginState;
    private String enterpriseLogo;
    private String enterpriseNature;
    private String enterpriseRecruitAvatar;
    private String enterpriseRecruitName;
    private String enterpriseRecruitPosition;
    private String enterpriseScale;
    private String enterpriseTitle;
    private String enterpriseUserId;
    /**
     * A welfare list held apart from RecruitEnterpriseInfo's welfareListElement; nothing here
     * merges or compares the two.
     */
    private List<String> enterpriseWelfareList;
    private String id;
    private boolean inAudit;
    private String jobAddress;
    private String jobAddressName;
    private String jobLat;
    private String jobLng;
    private String jobRequirements;
    /**
     * Passed to the salary helper alongside the bounds, so it can affect the range text and is not
     * only a display flag.
     */
    private boolean negotiateSalary;
    private String positionDesc;
    private String positionName;
    private String positionNature;
    /**
     * The only value isMatchWithResumeExpectPosition compares, so a null here matches only a null
     * entry in the resume's list.
     */
    private String positionTypeId;
    private String recruitCount;
    private RecruitEnterpriseInfo recruitEnterprise;
    private int resumeCount;
    private List<String> tagList;
    private boolean takenDown;
    private String url;
    private String workingYears;
    /**
     * Raw salary bounds, read only through getSalaryRange.
     */
    private String minSalary;
    private String maxSalary;
    /**
     * Read through hasDelivered() rather than an is-prefixed getter.
     */
    private boolean delivered;
    /**
     * The raw time string, read only through getFormatUpdateTime.
     */
    private String updateTime;

    public String getDefaultResumeId() {
        return defaultResumeId;
    }

    public String getEducation() {
        return education;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseIndustry() {
        return enterpriseIndustry;
    }

    public int getEnterpriseLoginState() {
        return enterpriseLoginState;
    }

    public String getEnterpriseLogo() {
        return enterpriseLogo;
    }

    public String getEnterpriseNature() {
        return enterpriseNature;
    }

    public String getEnterpriseRecruitAvatar() {
        return enterpriseRecruitAvatar;
    }

    public String getEnterpriseRecruitName() {
        return enterpriseRecruitName;
    }

    public String getEnterpriseRecruitPosition() {
        return enterpriseRecruitPosition;
    }

    public String getEnterpriseScale() {
        return enterpriseScale;
    }

    public String getEnterpriseTitle() {
        return enterpriseTitle;
    }

    public String getEnterpriseUserId() {
        return enterpriseUserId;
    }

    public List<String> getEnterpriseWelfareList() {
        return enterpriseWelfareList;
    }

    public String getId() {
        return id;
    }

    public String getJobAddress() {
        return jobAddress;
    }

    public String getJobAddressName() {
        return jobAddressName;
    }

    public String getJobLat() {
        return jobLat;
    }

    public String getJobLng() {
        return jobLng;
    }

    public String getJobRequirements() {
        return jobRequirements;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPositionNature() {
        return positionNature;
    }

    public String getPositionTypeId() {
        return positionTypeId;
    }

    public String getRecruitCount() {
        return recruitCount;
    }

    public RecruitEnterpriseInfo getRecruitEnterprise() {
        return recruitEnterprise;
    }

    public int getResumeCount() {
        return resumeCount;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getUrl() {
        return url;
    }

    public String getWorkingYears() {
        return workingYears;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isDeliveryFirstOrOver7Days() {
        return deliveryFirstOrOver7Days;
    }

    public boolean isDeliveryIntentionNotMatch() {
        return deliveryIntentionNotMatch;
    }

    public boolean isEnterpriseCertificate() {
        return enterpriseCertificate;
    }

    public boolean isEnterpriseFamous() {
        return enterpriseFamous;
    }

    public boolean isInAudit() {
        return inAudit;
    }

    public boolean isNegotiateSalary() {
        return negotiateSalary;
    }

    public boolean isTakenDown() {
        return takenDown;
    }

    /**
     * Unlike the general-labor classes, this passes the real negotiateSalary flag to the shared
     * helper. The typeface and span go through unchanged.
     */
    public SpannableString getSalaryRange(Typeface typeface, BaselineSpan baselineSpan) {
        return RecruitPositionResp.getSalaryRange(minSalary, maxSalary, negotiateSalary, typeface, baselineSpan);
    }

    /**
     * The last update in the site's time zone, "yyyy-MM-dd".
     */
    public String getFormatUpdateTime(Context context) {
        // The Context goes through unchanged. The pattern drops the time of day, so two updates on
        // the same date give the same string.
        return RespTimeFormat.format(context, updateTime, "yyyy-MM-dd");
    }

    public boolean hasDelivered() {
        return delivered;
    }

    /**
     * Whether this position's type is among the positions the resume expects.
     */
    public boolean isMatchWithResumeExpectPosition(RecruitResumeDetailResp resume) {
        // A null resume or a null list gives false. Otherwise List.contains compares with equals.
        // For example, a list ["12", "34"] with positionTypeId "34" gives true, while "3" gives
        // false.
        return resume != null && resume.getExpectPositionTypeIdList() != null
                && resume.getExpectPositionTypeIdList().contains(positionTypeId);
    }

    /**
     * Work-time and welfare settings for the position's enterprise: the overtime and weekend
     * flags, the start and end times and the welfare data as a raw JSON element.
     */
    public static class RecruitEnterpriseInfo {
        private boolean overtimeWork;
        private boolean weekendRest;
        /**
         * Left as a raw Gson JsonElement, so its shape is not fixed here. Callers must check
         * whether it is an array, an object or null before reading it.
         */
        private JsonElement welfareListElement;
        /**
         * Both times are plain strings. Nothing parses them or checks that the start comes before
         * the end.
         */
        private String workTimeEnd;
        private String workTimeStart;

        public JsonElement getWelfareListElement() {
            return welfareListElement;
        }

        public String getWorkTimeEnd() {
            return workTimeEnd;
        }

        public String getWorkTimeStart() {
            return workTimeStart;
        }

        public boolean isOvertimeWork() {
            return overtimeWork;
        }

        public boolean isWeekendRest() {
            return weekendRest;
        }
    }
}
