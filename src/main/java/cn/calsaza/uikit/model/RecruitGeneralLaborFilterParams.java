package cn.calsaza.uikit.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.server.RequestParam;

/**
 * The filter of the general-labour lists: keyword, and the choices of the recruitment panel
 * (areas, salary, natures, welfare, publish date, education, working years) and of the
 * job-seeker panel (experience, age, education, gender). "-1" is the "no limit" choice and does
 * not count as a choice. Id lists go to the server joined with commas.
 */
public class RecruitGeneralLaborFilterParams {

    private static final String NO_LIMIT = "-1";

    private String keyword;
    private List<String> areaIdList;
    private String salaryId;
    private List<String> natureIdList;
    private List<String> welfareIdList;
    private String publishDate;
    private List<String> educationIdList;
    private String minWorkingYears;
    private String maxWorkingYears;
    private String experienceId;
    private String ageId;
    private String minAge;
    private String maxAge;
    private String genderId;

    public String getAgeId() {
        return ageId;
    }

    public List<String> getAreaIdList() {
        return areaIdList;
    }

    public List<String> getEducationIdList() {
        return educationIdList;
    }

    /**
     * The education ids joined with commas, or null without any.
     */
    public String getEducationIds() {
        return join(educationIdList);
    }

    public String getExperienceId() {
        return experienceId;
    }

    public String getGenderId() {
        return genderId;
    }

    /**
     * How many choices the job-seeker panel holds: experience, age and gender one each, every
     * education one.
     */
    public int getJobSearchSelectSelectionCount() {
        boolean ageChosen = isChosen(ageId) || !TextUtils.isEmpty(minAge) || !TextUtils.isEmpty(maxAge);
        return (isChosen(experienceId) ? 1 : 0) + (ageChosen ? 1 : 0) + count(educationIdList)
                + (isChosen(genderId) ? 1 : 0);
    }

    /**
     * The job-seeker filter as the parameters of a list request; empty values are left out.
     */
    public List<RequestParam> getJobSearchServerParamList() {
        List<RequestParam> params = new ArrayList<>();
        add(params, "keyword", keyword);
        add(params, "experience", chosen(experienceId));
        add(params, "min_age", minAge);
        add(params, "max_age", maxAge);
        add(params, "education", join(educationIdList));
        add(params, "sex", chosen(genderId));
        return params;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public String getMaxWorkingYears() {
        return maxWorkingYears;
    }

    public String getMinAge() {
        return minAge;
    }

    public String getMinWorkingYears() {
        return minWorkingYears;
    }

    public List<String> getNatureIdList() {
        return natureIdList;
    }

    public String getPublishDate() {
        return publishDate;
    }

    /**
     * How many choices the recruitment panel holds: salary and publish date one each, every area,
     * nature and welfare one, education and working years one each when given.
     */
    public int getRecruitmentSelectSelectionCount() {
        return count(areaIdList) + (isChosen(salaryId) ? 1 : 0) + count(natureIdList) + count(welfareIdList)
                + (isChosen(publishDate) ? 1 : 0) + (count(educationIdList) > 0 ? 1 : 0)
                + (TextUtils.isEmpty(minWorkingYears) && TextUtils.isEmpty(maxWorkingYears) ? 0 : 1);
    }

    /**
     * The recruitment filter as the parameters of a list request; empty values are left out.
     */
    public List<RequestParam> getRecruitmentServerParamList() {
        List<RequestParam> params = new ArrayList<>();
        add(params, "keyword", keyword);
        add(params, "addrid", join(areaIdList));
        add(params, "salary", chosen(salaryId));
        add(params, "nature", join(natureIdList));
        add(params, "welfare", join(welfareIdList));
        add(params, "pubdate", chosen(publishDate));
        add(params, "education", join(educationIdList));
        add(params, "min_experience", minWorkingYears);
        add(params, "max_experience", maxWorkingYears);
        return params;
    }

    public String getSalaryId() {
        return salaryId;
    }

    public List<String> getWelfareIdList() {
        return welfareIdList;
    }

    /**
     * Clears the choices of the job-seeker panel.
     */
    public void resetJobSearchParams() {
        experienceId = null;
        ageId = null;
        minAge = null;
        maxAge = null;
        educationIdList = null;
        genderId = null;
    }

    /**
     * Clears the choices of the recruitment panel.
     */
    public void resetRecruitmentParams() {
        areaIdList = null;
        salaryId = null;
        natureIdList = null;
        welfareIdList = null;
        publishDate = null;
        educationIdList = null;
        minWorkingYears = null;
        maxWorkingYears = null;
    }

    public void setAgeId(String ageId) {
        this.ageId = ageId;
    }

    public void setAreaIdList(List<String> areaIdList) {
        this.areaIdList = areaIdList;
    }

    public void setEducationIdList(List<String> educationIdList) {
        this.educationIdList = educationIdList;
    }

    public void setExperienceId(String experienceId) {
        this.experienceId = experienceId;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxWorkingYears(String maxWorkingYears) {
        this.maxWorkingYears = maxWorkingYears;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public void setMinWorkingYears(String minWorkingYears) {
        this.minWorkingYears = minWorkingYears;
    }

    public void setNatureIdList(List<String> natureIdList) {
        this.natureIdList = natureIdList;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setSalaryId(String salaryId) {
        this.salaryId = salaryId;
    }

    /**
     * Takes every panel choice of the given params; the keyword stays.
     */
    public void setSelectionParams(RecruitGeneralLaborFilterParams params) {
        if (params == null) {
            resetRecruitmentParams();
            resetJobSearchParams();
            return;
        }
        areaIdList = copy(params.areaIdList);
        salaryId = params.salaryId;
        natureIdList = copy(params.natureIdList);
        welfareIdList = copy(params.welfareIdList);
        publishDate = params.publishDate;
        educationIdList = copy(params.educationIdList);
        minWorkingYears = params.minWorkingYears;
        maxWorkingYears = params.maxWorkingYears;
        experienceId = params.experienceId;
        ageId = params.ageId;
        minAge = params.minAge;
        maxAge = params.maxAge;
        genderId = params.genderId;
    }

    public void setWelfareIdList(List<String> welfareIdList) {
        this.welfareIdList = welfareIdList;
    }

    private static boolean isChosen(String id) {
        return !TextUtils.isEmpty(id) && !NO_LIMIT.equals(id);
    }

    private static String chosen(String id) {
        return isChosen(id) ? id : null;
    }

    private static int count(List<String> ids) {
        int count = 0;
        if (ids != null) {
            for (String id : ids) {
                if (isChosen(id)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static String join(List<String> list) {
        List<String> ids = new ArrayList<>();
        if (list != null) {
            for (String id : list) {
                if (isChosen(id)) {
                    ids.add(id);
                }
            }
        }
        return ids.isEmpty() ? null : TextUtils.join(",", ids);
    }

    private static void add(List<RequestParam> params, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.add(new RequestParam(name, value));
        }
    }

    private static <T> List<T> copy(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }
}
