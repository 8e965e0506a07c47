package cn.calsaza.uikit.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.RecruitIndustryCategoryResp;

/**
 * The filter of a position or company list: keyword, areas, sort, position category and nature,
 * salary range, and the selections of the filter panel. The salary type follows the position
 * nature (natures paid by the month give 1, other natures 2) unless it is set outright.
 * Id lists go to the server joined with commas.
 */
public class RecruitFilterParams {

    private String keyword;
    private List<String> areaIdList;
    private String sortId;
    private String positionCategoryId;
    private String positionNatureId;
    private List<String> monthSalaryPositionNatureIdList;
    private int salaryType;
    private String salaryId;
    private String minSalary;
    private String maxSalary;
    private List<String> educationIdList;
    private List<String> workingYearsIdList;
    private List<String> enterpriseScaleIdList;
    private List<String> enterpriseNatureIdList;
    private List<RecruitIndustryCategoryResp> industryList;

    public List<String> getEducationIdList() {
        return educationIdList;
    }

    public List<String> getEnterpriseNatureIdList() {
        return enterpriseNatureIdList;
    }

    public List<String> getEnterpriseScaleIdList() {
        return enterpriseScaleIdList;
    }

    /**
     * How many choices the company panel holds: each scale, nature and industry counts one.
     */
    public int getEnterpriseSelectSelectionCount() {
        return size(enterpriseScaleIdList) + size(enterpriseNatureIdList) + size(industryList);
    }

    /**
     * The filter as the parameters of a company list request; empty values are left out.
     */
    public List<RequestParam> getEnterpriseServerParamList() {
        List<RequestParam> params = new ArrayList<>();
        add(params, "keyword", keyword);
        add(params, "addrid", join(areaIdList));
        add(params, "orderby", sortId);
        add(params, "scale", join(enterpriseScaleIdList));
        add(params, "nature", join(enterpriseNatureIdList));
        add(params, "industry", joinIndustries());
        return params;
    }

    public List<RecruitIndustryCategoryResp> getIndustryList() {
        return industryList;
    }

    public String getMaxSalary() {
        return maxSalary;
    }

    public String getMinSalary() {
        return minSalary;
    }

    public List<String> getMonthSalaryPositionNatureIdList() {
        return monthSalaryPositionNatureIdList;
    }

    public String getPositionNatureId() {
        return positionNatureId;
    }

    /**
     * How many choices the position panel holds: the position nature and the salary count one
     * each, every education, working-years, scale, nature and industry choice one.
     */
    public int getPositionSelectSelectionCount() {
        return (TextUtils.isEmpty(positionNatureId) ? 0 : 1) + (TextUtils.isEmpty(salaryId) ? 0 : 1)
                + size(educationIdList) + size(workingYearsIdList) + getEnterpriseSelectSelectionCount();
    }

    /**
     * The filter as the parameters of a position list request; empty values are left out.
     */
    public List<RequestParam> getPositionServerParamList() {
        List<RequestParam> params = new ArrayList<>();
        add(params, "keyword", keyword);
        add(params, "addrid", join(areaIdList));
        add(params, "orderby", sortId);
        add(params, "type", positionCategoryId);
        add(params, "nature", positionNatureId);
        add(params, "min_salary", minSalary);
        add(params, "max_salary", maxSalary);
        add(params, "education", join(educationIdList));
        add(params, "experience", join(workingYearsIdList));
        add(params, "scale", join(enterpriseScaleIdList));
        add(params, "company_nature", join(enterpriseNatureIdList));
        add(params, "industry", joinIndustries());
        return params;
    }

    public String getSalaryId() {
        return salaryId;
    }

    /**
     * 2 for an hourly wage, 1 for a monthly salary. Set outright, the set value holds; otherwise
     * a position nature outside the natures paid by the month gives 2.
     */
    public int getSalaryType() {
        if (salaryType != 0) {
            return salaryType;
        }
        if (TextUtils.isEmpty(positionNatureId) || monthSalaryPositionNatureIdList == null
                || monthSalaryPositionNatureIdList.contains(positionNatureId)) {
            return 1;
        }
        return 2;
    }

    public List<String> getWorkingYearsIdList() {
        return workingYearsIdList;
    }

    /**
     * Clears the choices of the company panel.
     */
    public void resetEnterpriseListSelectionParams() {
        enterpriseScaleIdList = null;
        enterpriseNatureIdList = null;
        industryList = null;
    }

    /**
     * Clears the choices of the home page's panel, the position nature among them.
     */
    public void resetHome2SelectionParams() {
        positionNatureId = null;
        resetPositionListSelectionParams();
    }

    /**
     * Clears the choices of the position panel: salary, education, working years and the company
     * choices.
     */
    public void resetPositionListSelectionParams() {
        salaryId = null;
        minSalary = null;
        maxSalary = null;
        educationIdList = null;
        workingYearsIdList = null;
        resetEnterpriseListSelectionParams();
    }

    public void setAreaIdList(List<String> areaIdList) {
        this.areaIdList = areaIdList;
    }

    public void setEducationIdList(List<String> educationIdList) {
        this.educationIdList = educationIdList;
    }

    /**
     * Takes the company panel's choices from the given params.
     */
    public void setEnterpriseListSelectionParams(RecruitFilterParams params) {
        if (params == null) {
            resetEnterpriseListSelectionParams();
            return;
        }
        enterpriseScaleIdList = copy(params.enterpriseScaleIdList);
        enterpriseNatureIdList = copy(params.enterpriseNatureIdList);
        industryList = copy(params.industryList);
    }

    public void setEnterpriseNatureIdList(List<String> enterpriseNatureIdList) {
        this.enterpriseNatureIdList = enterpriseNatureIdList;
    }

    public void setEnterpriseScaleIdList(List<String> enterpriseScaleIdList) {
        this.enterpriseScaleIdList = enterpriseScaleIdList;
    }

    /**
     * Takes the home page panel's choices from the given params, the position nature among them.
     */
    public void setHome2SelectionParams(RecruitFilterParams params) {
        positionNatureId = params == null ? null : params.positionNatureId;
        setPositionListSelectionParams(params);
    }

    public void setIndustryList(List<RecruitIndustryCategoryResp> industryList) {
        this.industryList = industryList;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public void setMonthSalaryPositionNatureIdList(List<String> monthSalaryPositionNatureIdList) {
        this.monthSalaryPositionNatureIdList = monthSalaryPositionNatureIdList;
    }

    public void setPositionCategoryId(String positionCategoryId) {
        this.positionCategoryId = positionCategoryId;
    }

    /**
     * Takes the position panel's choices from the given params.
     */
    public void setPositionListSelectionParams(RecruitFilterParams params) {
        if (params == null) {
            resetPositionListSelectionParams();
            return;
        }
        salaryId = params.salaryId;
        minSalary = params.minSalary;
        maxSalary = params.maxSalary;
        educationIdList = copy(params.educationIdList);
        workingYearsIdList = copy(params.workingYearsIdList);
        setEnterpriseListSelectionParams(params);
    }

    public void setPositionNatureId(String positionNatureId) {
        this.positionNatureId = positionNatureId;
    }

    public void setSalaryId(String salaryId) {
        this.salaryId = salaryId;
    }

    public void setSalaryType(int salaryType) {
        this.salaryType = salaryType;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setWorkingYearsIdList(List<String> workingYearsIdList) {
        this.workingYearsIdList = workingYearsIdList;
    }

    private String joinIndustries() {
        if (industryList == null) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (RecruitIndustryCategoryResp industry : industryList) {
            if (industry != null && !TextUtils.isEmpty(industry.getId())) {
                ids.add(industry.getId());
            }
        }
        return join(ids);
    }

    private static void add(List<RequestParam> params, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.add(new RequestParam(name, value));
        }
    }

    private static String join(List<String> list) {
        return list == null || list.isEmpty() ? null : TextUtils.join(",", list);
    }

    private static <T> List<T> copy(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
