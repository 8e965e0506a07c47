/*
 * A search-page tab bar with two tab sets, main tabs and sub tabs, each holding a recruitment tab
 * and a job-search tab, plus filter rows and panels whose visibility follows the selected side.
 * Labels are loaded from the site config in initConfigBeforeView and copied to the views in
 * initView, which also attaches every click handler. The tab handlers keep all four tab views'
 * selection in step, switch one pair of panels and then notify the single TabSelectionListener,
 * while the plain rows only forward their clicks. Callers drive the state from outside through
 * updateTabs, the two select-status setters and the two count setters.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitGeneralLaborSearchTabSelectionBinding;

import res.StringIds;

import app.util.LanguagePrefs;

public class RecruitGeneralLaborSearchTabSelectionView extends BaseBindingView<ViewRecruitGeneralLaborSearchTabSelectionBinding> {

    //最新招聘
    private String newestRecruitmentText;
    //最新求职
    private String newestJobSearchText;
    //招聘信息
    private String recruitmentInfoText;
    //求职信息
    private String jobSearchInfoText;
    //经验/年龄
    private String experienceAgeText;
    //工作地区/工资
    private String workAreaSalaryText;
    //工作地区
    private String workingAreaText;
    //工资
    private String salaryText;
    //更多
    private String moreText;
    //经验
    private String experienceText;
    //年龄
    private String ageText;

    /**
     * Only one listener is held, and each set call replaces the previous one. While it is null,
     * tab clicks still update the UI but notify no one.
     */
    private TabSelectionListener tabSelectionListener;

    @Override
    protected ViewRecruitGeneralLaborSearchTabSelectionBinding createBinding() {
        return ViewRecruitGeneralLaborSearchTabSelectionBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
        );
    }

    public RecruitGeneralLaborSearchTabSelectionView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborSearchTabSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborSearchTabSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When recruitTab is true the sub tabs are shown and the main tabs hidden, and childrenTabOne
     * chooses the "newest" labels over the "info" labels for the sub tabs. Otherwise the main tabs
     * are shown and the sub-tab names stay as they were. Both panel setters then receive
     * isTabSelection, so updateTabs(true, false, true) shows the sub tabs named with the info
     * labels, along with layoutDetail and layoutRecruitmentPanel.
     */
    public void updateTabs(boolean recruitTab, boolean childrenTabOne, boolean isTabSelection) {
        if (getBinding() == null) {
            return;
        }
        if (recruitTab) {
            getBinding().layoutSubTabs.setVisibility(VISIBLE);
            getBinding().layoutMainTabs.setVisibility(GONE);
            if (!childrenTabOne) {
                getBinding().subTabRecruitment.setName(recruitmentInfoText);
                getBinding().subTabJobSearch.setName(jobSearchInfoText);
            } else {
                getBinding().subTabRecruitment.setName(newestRecruitmentText);
                getBinding().subTabJobSearch.setName(newestJobSearchText);
            }
        } else {
            getBinding().layoutMainTabs.setVisibility(VISIBLE);
            getBinding().layoutSubTabs.setVisibility(GONE);
        }
        setSalaryPanelVisible(isTabSelection);
        setDetailPanelVisible(isTabSelection);
    }

    /**
     * A null config falls back to string resources. initView copies most labels to the views only
     * once, but updateTabs and the count setters read these fields at the time they are called, so
     * those places pick up later refreshes.
     */
    public void refreshText(TextSiteConfigResp config) {
        newestRecruitmentText = config == null ? context.getString(StringIds.newest_recruitment) : config.getTextNewestRecruitment();//最新招聘
        newestJobSearchText = config == null ? context.getString(StringIds.newest_job_search) : config.getTextNewestJobSearch();//最新求职
        recruitmentInfoText = config == null ? context.getString(StringIds.recruitment_info)  : config.getTextRecruitmentInfo();//招聘信息
        jobSearchInfoText = config == null ?  context.getString(StringIds.job_search_info) : config.getTextJobSearchInfo();//求职信息
        experienceAgeText = config == null ? context.getString(StringIds.experience_age) : config.getTextExperienceAge();//经验/年龄
        workAreaSalaryText = config == null ? context.getString(StringIds.work_area_salary) : config.getTextWorkAreaSalary();//工作地区/工资
        workingAreaText = config == null ? context.getString(StringIds.working_area) : config.getTextWorkingArea();//工作地区
        salaryText = config == null ? context.getString(StringIds.salary) : config.getTextSalary();//工资
        moreText = config == null ? context.getString(StringIds.more) : config.getTextMore();//更多
        experienceText = config == null ? context.getString(StringIds.experience) : config.getTextExperience();//经验
        ageText = config == null ? context.getString(StringIds.person_age) : config.getTextPersonAge();//年龄
    }

    /**
     * After this call exactly one of the two rows is visible: true shows layoutDetail and hides
     * the age filter, and false does the reverse.
     */
    public void setSalaryPanelVisible(boolean flag) {
        if (getBinding() == null) {
            return;
        }
        if (flag) {
            getBinding().layoutDetail.setVisibility(VISIBLE);
            getBinding().layoutAgeFilter.setVisibility(GONE);
        } else {
            getBinding().layoutAgeFilter.setVisibility(VISIBLE);
            getBinding().layoutDetail.setVisibility(GONE);
        }
    }

    /**
     * After this call exactly one panel is visible: true shows the recruitment panel, and false
     * shows the job-search panel.
     */
    public void setDetailPanelVisible(boolean flag) {
        if (getBinding() == null) {
            return;
        }
        if (flag) {
            getBinding().layoutJobSearchPanel.setVisibility(GONE);
            getBinding().layoutRecruitmentPanel.setVisibility(VISIBLE);
        } else {
            getBinding().layoutRecruitmentPanel.setVisibility(GONE);
            getBinding().layoutJobSearchPanel.setVisibility(VISIBLE);
        }
    }

    public void setOnClickTabSelectionListener(TabSelectionListener tabSelectionListener) {
        this.tabSelectionListener = tabSelectionListener;
    }

    @Override
    public void initConfigBeforeView() {
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().tvWorkingArea.setText(workingAreaText);
        getBinding().tvSalary.setText(salaryText);
        getBinding().tvRecruitmentMore.setText(moreText);
        getBinding().tvExperience.setText(experienceText);
        getBinding().tvAge.setText(ageText);
        getBinding().tvJobSearchMore.setText(moreText);

        // Both tab sets start with recruitment selected and job search not selected, which matches
        // the state that the recruitment click handlers set.
        getBinding().tabRecruitment.initTab(newestRecruitmentText, true);
        getBinding().tabRecruitment.setOnClickListener(this::onRecruitmentTabClick);
        getBinding().tabJobSearch.initTab(newestJobSearchText, false);
        getBinding().tabJobSearch.setOnClickListener(this::onJobSearchTabClick);
        getBinding().layoutMore.setOnClickListener(this::onMoreClick);
        getBinding().layoutRecruitmentInfo.setOnClickListener(this::onRecruitmentInfoClick);
        getBinding().layoutJobSearchInfo.setOnClickListener(this::onJobSearchInfoClick);
        getBinding().layoutWorkArea.setOnClickListener(this::onWorkAreaClick);
        getBinding().layoutNewestJobSearch.setOnClickListener(this::onNewestJobSearchClick);
        getBinding().layoutNewestRecruitment.setOnClickListener(this::onNewestRecruitmentClick);
        getBinding().subTabRecruitment.initTab(newestRecruitmentText, true);
        getBinding().subTabRecruitment.setOnClickListener(this::onRecruitmentSubTabClick);
        getBinding().subTabJobSearch.initTab(newestJobSearchText, false);
        getBinding().subTabJobSearch.setOnClickListener(this::onJobSearchSubTabClick);
        getBinding().layoutAgeFilter.setOnClickListener(this::onAgeFilterClick);
        getBinding().layoutDetail.setOnClickListener(this::onDetailClick);
    }

    /**
     * The fast-click check is keyed on the tapped tab view. The recruitment tabs are selected in
     * both sets so the two sets never disagree, and only the recruitment/job-search panel is
     * switched; the filter row is left as it was.
     */
    private void onRecruitmentTabClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().tabRecruitment)) {
            return;
        }
        getBinding().tabRecruitment.setSelectStatus(true);
        getBinding().tabJobSearch.setSelectStatus(false);
        getBinding().subTabRecruitment.setSelectStatus(true);
        getBinding().subTabJobSearch.setSelectStatus(false);

        setDetailPanelVisible(true);

        if (tabSelectionListener != null) {
            tabSelectionListener.onRecruitmentTabSelected();
        }
    }

    /**
     * Mirrors the recruitment tab handler: job search is selected in both sets, the job-search
     * panel is shown, and the listener is told that the job-search tab was selected.
     */
    private void onJobSearchTabClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().tabJobSearch)) {
            return;
        }
        getBinding().tabJobSearch.setSelectStatus(true);
        getBinding().tabRecruitment.setSelectStatus(false);
        getBinding().subTabJobSearch.setSelectStatus(true);
        getBinding().subTabRecruitment.setSelectStatus(false);

        setDetailPanelVisible(false);
        if (tabSelectionListener != null) {
            tabSelectionListener.onJobSearchTabSelected();
        }
    }

    /**
     * The plain forwarding handlers have no binding or fast-click guard; they only call the
     * listener when one is set.
     */
    private void onMoreClick(View view) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onMoreClick();
        }
    }

    private void onRecruitmentInfoClick(View view) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onRecruitmentInfoClick();
        }
    }

    private void onJobSearchInfoClick(View view) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onJobSearchInfoClick();
        }
    }

    private void onWorkAreaClick(View view) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onWorkAreaClick();
        }
    }

    private void onNewestJobSearchClick(View view) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onNewestJobSearchClick();
        }
    }

    private void onNewestRecruitmentClick(View view) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onNewestRecruitmentClick();
        }
    }

    /**
     * Selection is updated in both sets as for the main tab, but only the detail/age-filter row is
     * switched. The listener gets the same onRecruitmentTabSelected callback as for the main tab,
     * so it cannot tell which set was tapped.
     */
    private void onRecruitmentSubTabClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().subTabRecruitment)) {
            return;
        }
        getBinding().tabRecruitment.setSelectStatus(true);
        getBinding().tabJobSearch.setSelectStatus(false);
        getBinding().subTabRecruitment.setSelectStatus(true);
        getBinding().subTabJobSearch.setSelectStatus(false);

        setSalaryPanelVisible(true);

        if (tabSelectionListener != null) {
            tabSelectionListener.onRecruitmentTabSelected();
        }
    }

    /**
     * Selects job search in both sets, shows the age filter row, and sends the same callback as
     * the main job-search tab.
     */
    private void onJobSearchSubTabClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().subTabJobSearch)) {
            return;
        }
        getBinding().tabJobSearch.setSelectStatus(true);
        getBinding().tabRecruitment.setSelectStatus(false);
        getBinding().subTabJobSearch.setSelectStatus(true);
        getBinding().subTabRecruitment.setSelectStatus(false);

        setSalaryPanelVisible(false);

        if (tabSelectionListener != null) {
            tabSelectionListener.onJobSearchTabSelected();
        }
    }

    private void onAgeFilterClick(View view) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onAgeFilterClick();
        }
    }

    private void onDetailClick(View view) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onDetailClick();
        }
    }

    /**
     * A count above zero appends it in brackets and uses the highlight color, so a count of 2
     * gives the label followed by "(2)". A count of zero or below shows the bare label in the
     * default color.
     */
    public void setExperienceAgeCount(int count) {
        if (getBinding() == null) {
            return;
        }
        if (count > 0) {
            getBinding().tvExperienceAge.setText(experienceAgeText + "(" + count + ")");
            getBinding().tvExperienceAge.setTextColor(Color.parseColor("#256CFA"));
        } else {
            getBinding().tvExperienceAge.setText(experienceAgeText);
            getBinding().tvExperienceAge.setTextColor(Color.parseColor("#212121"));
        }
    }

    /**
     * Follows the same rule as setExperienceAgeCount, applied to the work area/salary label.
     */
    public void setWorkAreaSalaryCount(int count) {
        if (getBinding() == null) {
            return;
        }
        if (count > 0) {
            getBinding().tvWorkAreaSalary.setText(workAreaSalaryText + "(" + count + ")");
            getBinding().tvWorkAreaSalary.setTextColor(Color.parseColor("#256CFA"));
        } else {
            getBinding().tvWorkAreaSalary.setText(workAreaSalaryText);
            getBinding().tvWorkAreaSalary.setTextColor(Color.parseColor("#212121"));
        }
    }

    /**
     * Only the recruitment tabs are changed here; the job-search tabs keep their state unless
     * setJobSearchTabSelectStatus is also called. Both panel pairs follow selectStatus, and when
     * both setters are called, the last call decides what the panels show.
     */
    public void setRecruitmentTabSelectStatus(boolean selectStatus) {
        if (getBinding() == null) {
            return;
        }
        getBinding().tabRecruitment.setSelectStatus(selectStatus);
        getBinding().subTabRecruitment.setSelectStatus(selectStatus);

        setDetailPanelVisible(selectStatus);
        setSalaryPanelVisible(selectStatus);
    }

    /**
     * The panels follow the inverse of selectStatus, so true shows the job-search panel and the
     * age filter row.
     */
    public void setJobSearchTabSelectStatus(boolean selectStatus) {
        if (getBinding() == null) {
            return;
        }
        getBinding().tabJobSearch.setSelectStatus(selectStatus);
        getBinding().subTabJobSearch.setSelectStatus(selectStatus);

        setDetailPanelVisible(!selectStatus);
        setSalaryPanelVisible(!selectStatus);
    }

    /**
     * The two selection callbacks fire after the tab views and panels have already been updated;
     * each of the other eight fires from its own row's click.
     */
    public interface TabSelectionListener {
        void onRecruitmentTabSelected();

        void onJobSearchTabSelected();

        void onMoreClick();

        void onRecruitmentInfoClick();

        void onJobSearchInfoClick();

        void onWorkAreaClick();

        void onNewestJobSearchClick();

        void onNewestRecruitmentClick();

        void onAgeFilterClick();

        void onDetailClick();
    }
}
