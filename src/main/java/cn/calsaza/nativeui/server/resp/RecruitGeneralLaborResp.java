package cn.calsaza.nativeui.server.resp;

import android.text.SpannableString;

/**
 * Recruit general labor, as the portal server sends it.
 */
public class RecruitGeneralLaborResp {
    private String companyLogo;
    private String formatPublishDate;
    private String id;
    private String title;
    private String minSalary;
    private String maxSalary;

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getFormatPublishDate() {
        return formatPublishDate;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * "min-max" followed by the currency name; "" when neither end is given.
     */
    public String getSalaryRange(String currencyName) {
        SpannableString range = RecruitPositionResp.getSalaryRange(minSalary, maxSalary, false, null, null);
        return range == null ? "" : range + (currencyName == null ? "" : currencyName);
    }
}
