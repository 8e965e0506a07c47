/*
 * Holds one row of a general-labor recruitment list. Most fields are returned as stored. The
 * salary bounds are never exposed raw. getSalaryRange builds styled text from them by calling the
 * shared helper in RecruitPositionResp and then appends a currency name. A row has no negotiate
 * flag, so it always asks that helper for a plain range.
 */
package cn.calsaza.nativeui.server.resp;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import java.util.List;

import span.BaselineSpan;

/**
 * Recruit general labor recruitment, as the portal server sends it.
 */
public class RecruitGeneralLaborRecruitmentResp {
    private String address;
    private String addressName;
    private boolean clickViewDetail;
    private String contactUsername;
    private String id;
    private String phone;
    private String publishDate;
    private List<String> tagList;
    private String title;
    private String url;
    private String welfareNames;
    /**
     * Raw salary bounds, read only through getSalaryRange.
     */
    private String minSalary;
    private String maxSalary;

    public String getAddress() {
        return address;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getContactUsername() {
        return contactUsername;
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

    public List<String> getTagList() {
        return tagList;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWelfareNames() {
        return welfareNames;
    }

    public boolean isClickViewDetail() {
        return clickViewDetail;
    }

    /**
     * The salary range followed by the currency name, the numbers in the typeface and raised by
     * the baseline span. Null when neither end is given.
     */
    public SpannableString getSalaryRange(String currencyName, Typeface typeface, BaselineSpan baselineSpan) {
        // Passes false where RecruitPositionDetailResp passes its negotiateSalary flag. The null
        // check below stays because the helper can return null.
        SpannableString range = RecruitPositionResp.getSalaryRange(minSalary, maxSalary, false, typeface, baselineSpan);
        if (range == null) {
            return null;
        }
        // The builder copies the range together with its spans, so the typeface and baseline
        // styling survive the append.
        SpannableStringBuilder builder = new SpannableStringBuilder(range);
        // A null currency name appends nothing, and the result is just the range. A non-null name
        // is added directly after the numbers with no separator.
        builder.append(currencyName == null ? "" : currencyName);
        // valueOf copies the builder into the SpannableString that the signature returns.
        return SpannableString.valueOf(builder);
    }
}
