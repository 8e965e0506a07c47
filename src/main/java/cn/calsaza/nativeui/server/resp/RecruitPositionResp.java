/*
 * Holds one job posting's fields and builds two display values from them: a styled salary range
 * and a short update date. The instance getSalaryRange passes this object's minSalary, maxSalary
 * and negotiateSalary to the static overload, which callers can also use with values from
 * elsewhere. getFormatUpdateDate hands the raw updateDate to RespTimeFormat. Most fields have only
 * getters; id, selected, hide, hasCannotSelectLayer and delivered also have setters, so callers
 * can change them after the object is built.
 */
package cn.calsaza.nativeui.server.resp;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;

import java.util.List;

import span.BaselineSpan;

/**
 * Recruit position, as the portal server sends it.
 */
public class RecruitPositionResp {
    private List<String> allTagList;
    private boolean companyFamous;
    private String companyId;
    private String companyIndustry;
    private String companyLogo;
    private String companyName;
    private String companyNature;
    private String companyScale;
    private String companyUrl;
    private String companyUserId;
    private boolean deliveryFirstOrOver7Days;
    private boolean deliveryIntentionNotMatch;
    private String education;
    private List<String> enterpriseWelfareList;
    /**
     * Returned exactly as stored, while updateDate is formatted for a time zone through
     * getFormatUpdateDate; the two are separate fields and are never checked against each other.
     */
    private String formatUpdateTime;
    /**
     * Written by setHasCannotSelectLayer and read by hasCannotSelectLayer(), which has no "is" or
     * "get" prefix.
     */
    private boolean hasCannotSelectLayer;
    private boolean hide;
    private String id;
    private String jobAddressName;
    private boolean limitCurrentDeliveryCompany;
    private boolean negotiateSalary;
    private String positionCity;
    private String positionName;
    private String positionNature;
    private String positionNatureId;
    private String positionType;
    private boolean selected;
    private boolean top;
    private String url;
    private List<String> welfareTagList;
    private String workingYears;
    /**
     * Kept as text with no getter; both salary ends are read only through getSalaryRange.
     */
    private String minSalary;
    private String maxSalary;
    /**
     * Written by setDeliveredSuccess and read by hasDelivered.
     */
    private boolean delivered;
    private String updateDate;

    public List<String> getAllTagList() {
        return allTagList;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyIndustry() {
        return companyIndustry;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyNature() {
        return companyNature;
    }

    public String getCompanyScale() {
        return companyScale;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public String getCompanyUserId() {
        return companyUserId;
    }

    public String getEducation() {
        return education;
    }

    public List<String> getEnterpriseWelfareList() {
        return enterpriseWelfareList;
    }

    public String getFormatUpdateTime() {
        return formatUpdateTime;
    }

    public String getId() {
        return id;
    }

    public String getJobAddressName() {
        return jobAddressName;
    }

    public String getPositionCity() {
        return positionCity;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPositionNature() {
        return positionNature;
    }

    public String getPositionNatureId() {
        return positionNatureId;
    }

    public String getPositionType() {
        return positionType;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getWelfareTagList() {
        return welfareTagList;
    }

    public String getWorkingYears() {
        return workingYears;
    }

    public boolean isCompanyFamous() {
        return companyFamous;
    }

    public boolean isDeliveryFirstOrOver7Days() {
        return deliveryFirstOrOver7Days;
    }

    public boolean isDeliveryIntentionNotMatch() {
        return deliveryIntentionNotMatch;
    }

    public boolean isHide() {
        return hide;
    }

    public boolean isLimitCurrentDeliveryCompany() {
        return limitCurrentDeliveryCompany;
    }

    public boolean isNegotiateSalary() {
        return negotiateSalary;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isTop() {
        return top;
    }

    public void setHasCannotSelectLayer(boolean hasCannotSelectLayer) {
        this.hasCannotSelectLayer = hasCannotSelectLayer;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The salary range "min-max" (or the one end given), with the typeface over the text and the
     * baseline span on it; either may be null. Null when the salary is negotiable or neither end
     * is given.
     */
    public static SpannableString getSalaryRange(String minSalary, String maxSalary, boolean negotiable,
                                                 Typeface typeface, BaselineSpan baselineSpan) {
        // A negotiable salary gives null even when both ends are set. TextUtils.isEmpty treats
        // null and "" alike, so (null, "") also gives null.
        if (negotiable || (TextUtils.isEmpty(minSalary) && TextUtils.isEmpty(maxSalary))) {
            return null;
        }
        String text;
        // Reached only when at least one end is non-empty, so whenever maxSalary is empty,
        // minSalary holds the text. Equal ends show once: ("5k", "5k") gives "5k".
        if (TextUtils.isEmpty(maxSalary) || TextUtils.equals(minSalary, maxSalary)) {
            text = TextUtils.isEmpty(minSalary) ? maxSalary : minSalary;
        } else if (TextUtils.isEmpty(minSalary)) {
            text = maxSalary;
        } else {
            // Both ends differ and are non-empty: ("5k", "8k") gives "5k-8k". The order is not
            // checked, so ("8k", "5k") gives "8k-5k".
            text = minSalary + "-" + maxSalary;
        }
        SpannableString range = new SpannableString(text);
        if (typeface != null) {
            // The span runs from 0 to the text length, so it covers all of the text. With
            // SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge falls outside the span.
            range.setSpan(new TypefaceSpan(typeface), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (baselineSpan != null) {
            // The caller's span object is attached as it is, not a copy.
            range.setSpan(baselineSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return range;
    }

    public SpannableString getSalaryRange(Typeface typeface, BaselineSpan baselineSpan) {
        return getSalaryRange(minSalary, maxSalary, negotiateSalary, typeface, baselineSpan);
    }

    /**
     * The last update in the named time zone, "MM-dd".
     */
    public String getFormatUpdateDate(String timeZoneName) {
        // Formatting, and what a missing updateDate gives, are decided by RespTimeFormat.format.
        return RespTimeFormat.format(updateDate, "MM-dd", timeZoneName);
    }

    public boolean hasCannotSelectLayer() {
        return hasCannotSelectLayer;
    }

    public boolean hasDelivered() {
        return delivered;
    }

    public void setDeliveredSuccess(boolean deliveredSuccess) {
        delivered = deliveredSuccess;
    }
}
