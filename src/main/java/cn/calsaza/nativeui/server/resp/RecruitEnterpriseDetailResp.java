/*
 * Holds an enterprise's recruiting profile: contact, registration, location, working conditions
 * and images, mostly as strings returned as received. A few getters derive values: an int count of
 * available positions, a formatted registration date, a welfare list parsed on demand from raw
 * JSON, and a joined working-hours string. Setters replace the overtime and weekend flags, the
 * working hours and the raw welfare JSON, and the derived getters reflect those changes on their
 * next call.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Recruit enterprise detail, as the portal server sends it.
 */
public class RecruitEnterpriseDetailResp {
    private String address;
    private String availablePositionCount;
    private boolean certificated;
    private boolean collect;
    private String desc;
    private String enterpriseContactName;
    private String enterpriseContactPhone;
    private String enterpriseContactPosition;
    private String enterpriseFullName;
    private List<String> enterpriseImageList;
    private String enterpriseLogo;
    private String enterpriseNature;
    private String enterpriseScale;
    private String enterpriseTitle;
    private boolean famous;
    private String latitude;
    private String longitude;
    /**
     * Unlike availablePositionCount, this is an int filled directly from JSON, so a missing value
     * reads as 0.
     */
    private int offPositionCountValue;
    private boolean overtimeWork;
    private String overtimeWorkType;
    private String registerEnterpriseFund;
    private String registerEnterpriseLegalPerson;
    private String registerEnterpriseType;
    private String registerInfoSource;
    private String url;
    private boolean weekendRest;
    private String weekendRestType;
    private String registerEnterpriseDate;
    private String workTimeStart;
    private String workTimeEnd;
    /**
     * Kept as raw JSON and turned into IconWelfare objects only by getWelfareList. With no
     * SerializedName, Gson fills it only from a key spelled exactly welfareListElement.
     */
    private JsonElement welfareListElement;

    public String getAddress() {
        return address;
    }

    public String getAvailablePositionCount() {
        return availablePositionCount;
    }

    public int getAvailablePositionCountValue() {
        // An empty or null value gives 0 and "12" gives 12. A non-integer string throws
        // NumberFormatException.
        return TextUtils.isEmpty(availablePositionCount) ? 0 : Integer.parseInt(availablePositionCount);
    }

    public String getDesc() {
        return desc;
    }

    public String getEnterpriseContactName() {
        return enterpriseContactName;
    }

    public String getEnterpriseContactPhone() {
        return enterpriseContactPhone;
    }

    public String getEnterpriseContactPosition() {
        return enterpriseContactPosition;
    }

    public String getEnterpriseFullName() {
        return enterpriseFullName;
    }

    public List<String> getEnterpriseImageList() {
        return enterpriseImageList;
    }

    public String getEnterpriseLogo() {
        return enterpriseLogo;
    }

    public String getEnterpriseNature() {
        return enterpriseNature;
    }

    public String getEnterpriseScale() {
        return enterpriseScale;
    }

    public String getEnterpriseTitle() {
        return enterpriseTitle;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getOffPositionCountValue() {
        return offPositionCountValue;
    }

    public String getOvertimeWorkType() {
        return overtimeWorkType;
    }

    public String getRegisterEnterpriseFund() {
        return registerEnterpriseFund;
    }

    public String getRegisterEnterpriseLegalPerson() {
        return registerEnterpriseLegalPerson;
    }

    public String getRegisterEnterpriseType() {
        return registerEnterpriseType;
    }

    public String getRegisterInfoSource() {
        return registerInfoSource;
    }

    public String getUrl() {
        return url;
    }

    public String getWeekendRestType() {
        return weekendRestType;
    }

    public boolean isCertificated() {
        return certificated;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isFamous() {
        return famous;
    }

    public boolean isOvertimeWork() {
        return overtimeWork;
    }

    public boolean isWeekendRest() {
        return weekendRest;
    }

    /**
     * The registration date in the site's time zone, "yyyy-MM-dd".
     */
    public String getFormatRegisterEnterpriseDate(Context context) {
        // Hands the raw date and the pattern to RespTimeFormat, together with the Context that
        // helper takes.
        return RespTimeFormat.format(context, registerEnterpriseDate, "yyyy-MM-dd");
    }

    /**
     * The welfare items read from the welfare list; null when it is not an array. Entries that
     * are not objects are skipped.
     */
    public List<IconWelfare> getWelfareList() {
        // A null field or any non-array JSON, such as an object or a string, yields null rather
        // than an empty list, so callers must check for null.
        if (welfareListElement == null || !welfareListElement.isJsonArray()) {
            return null;
        }
        List<IconWelfare> list = new ArrayList<>();
        // Entries keep their array order. A JSON null, a string or a number is not an object and
        // is skipped.
        for (JsonElement itemJE : welfareListElement.getAsJsonArray()) {
            if (itemJE != null && itemJE.isJsonObject()) {
                // A new Gson maps each entry's icon and title keys. Unknown keys are ignored, and
                // a missing key leaves that field null.
                list.add(new Gson().fromJson(itemJE, IconWelfare.class));
            }
        }
        return list;
    }

    /**
     * The working hours, "start-end"; "" when neither is known.
     */
    public String getWorkTimes() {
        // TextUtils treats null and "" alike, so "" is returned only when both start and end are
        // missing.
        if (TextUtils.isEmpty(workTimeStart) && TextUtils.isEmpty(workTimeEnd)) {
            return "";
        }
        // With only one side present the dash stays: start "09:00" with no end gives "09:00-", and
        // end "18:00" with no start gives "-18:00".
        return (workTimeStart == null ? "" : workTimeStart) + "-" + (workTimeEnd == null ? "" : workTimeEnd);
    }

    /**
     * Overrides the overtime flag from JSON; isOvertimeWork then returns the new value.
     */
    public void setIsOvertimeWork(boolean overtimeWork) {
        this.overtimeWork = overtimeWork;
    }

    /**
     * Overrides the weekend flag from JSON; isWeekendRest then returns the new value.
     */
    public void setIsWeekendRest(boolean weekendRest) {
        this.weekendRest = weekendRest;
    }

    public void setWelfareListElement(JsonElement welfareListElement) {
        this.welfareListElement = welfareListElement;
    }

    public void setWorkTimeStart(String workTimeStart) {
        this.workTimeStart = workTimeStart;
    }

    public void setWorkTimeEnd(String workTimeEnd) {
        this.workTimeEnd = workTimeEnd;
    }

    /**
     * One welfare entry built by getWelfareList, with an icon and a title; either is null when the
     * entry's JSON lacks it.
     */
    public static class IconWelfare {
        private String icon;
        private String title;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
