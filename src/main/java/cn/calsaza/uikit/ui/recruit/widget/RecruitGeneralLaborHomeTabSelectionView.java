/*
 * A row of filter tabs for the general-labor home page: working area, salary, experience, person
 * age, a combined selection filter and sort. Each tab tap is forwarded to one
 * TabSelectionListener. Setter methods show what is active: a positive count or non-empty text
 * switches a label to the active color and text, while zero or empty text restores the default
 * caption from refreshText in the default color. refreshText only fills fields, so it must run
 * before initView for the captions to appear; all setters use label views and need initView to
 * have run.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import app.util.LanguagePrefs;

/**
 * 普工首页标签筛选栏
 * */
public class RecruitGeneralLaborHomeTabSelectionView extends BaseView {


    private ViewGroup selectionTab;
    /**
     * Two labels for the selection tab: setRecruitmentSelectionCount drives selectionLabel and
     * setJobSearchSelectionCount drives selectionCountLabel, and both start with the same caption.
     */
    private TextView selectionLabel, selectionCountLabel;

    private ViewGroup salaryTab;
    private TextView salaryLabel;

    private ViewGroup experienceTab;
    private TextView experienceLabel;

    private ViewGroup workingAreaTab;
    private TextView workingAreaLabel;
    /**
     * Alternative working-area layouts; setRecruitmentMode leaves exactly one of the two visible.
     */
    private ViewGroup workingAreaSelected;
    private ViewGroup workingAreaUnselected;

    private ViewGroup personAgeTab;
    private TextView personAgeLabel;


    /**
     * Has only a click handler; no setter changes how it looks.
     */
    private ViewGroup sortTab;

    private TabSelectionListener listener;
    /**
     * Default captions; each reset branch below writes these back, so a refreshText call after
     * initView takes effect on the next reset.
     */
    private String workingAreaText;
    private String salaryText;
    private String experienceText;
    private String personAgeText;
    private String selectionText;

    public RecruitGeneralLaborHomeTabSelectionView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborHomeTabSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborHomeTabSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        refreshText(config);
    }

    @Override
    public void initView() {

        View inflate = View.inflate(context, LayoutIds.recruit_general_labor_home_tab_selection, this);

        workingAreaTab = getView(inflate, IdRes.layout_working_area);
        workingAreaTab.setOnClickListener(this::onWorkingAreaTabClick);

        salaryTab = getView(inflate, IdRes.layout_salary);
        salaryTab.setOnClickListener(this::onSalaryTabClick);

        experienceTab = getView(inflate, IdRes.layout_experience);
        experienceTab.setOnClickListener(this::onExperienceTabClick);

        selectionTab = getView(inflate, IdRes.layout_selection);
        selectionTab.setOnClickListener(this::onSelectionTabClick);

        personAgeTab = getView(inflate, IdRes.layout_person_age);
        personAgeTab.setOnClickListener(this::onPersonAgeTabClick);

        sortTab = getView(inflate, IdRes.layout_sort);
        sortTab.setOnClickListener(this::onSortTabClick);

        workingAreaSelected = getView(inflate, IdRes.layout_working_area_selected);
        workingAreaUnselected = getView(inflate, IdRes.layout_working_area_unselected);

        selectionLabel = getView(inflate, IdRes.tv_selection);
        selectionLabel.setText(selectionText);
        selectionCountLabel = getView(inflate, IdRes.tv_selection_count);
        // Both selection labels show the same caption until a count is applied to one of them.
        selectionCountLabel.setText(selectionText);
        workingAreaLabel = getView(inflate, IdRes.tv_working_area);
        workingAreaLabel.setText(workingAreaText);
        salaryLabel = getView(inflate, IdRes.tv_salary);
        salaryLabel.setText(salaryText);
        experienceLabel = getView(inflate, IdRes.tv_experience);
        experienceLabel.setText(experienceText);
        personAgeLabel = getView(inflate, IdRes.tv_person_age);
        personAgeLabel.setText(personAgeText);

    }

    public void setAgeText(String personAgeText) {
        // Null and empty text both reset; the field is reached through this because the parameter
        // has the same name.
        if (!TextUtils.isEmpty(personAgeText)) {
            personAgeLabel.setText(personAgeText);
            personAgeLabel.setTextColor(Color.parseColor("#256CFA"));
        } else {
            personAgeLabel.setText(this.personAgeText);
            personAgeLabel.setTextColor(Color.parseColor("#212121"));
        }
    }

    /**
     * The label takes the passed text only when the count is positive; for example, a count of 1
     * with text "1-3" shows "1-3" in the active color, and 0 or any negative count restores
     * experienceText.
     */
    public void setExperience(int salaryCount, String salaryText) {
        if (salaryCount > 0) {
            experienceLabel.setText(salaryText);
            experienceLabel.setTextColor(Color.parseColor("#256CFA"));
        } else {
            experienceLabel.setText(experienceText);
            experienceLabel.setTextColor(Color.parseColor("#212121"));
        }
    }

    public void setJobSearchSelectionCount(int selectionCount) {
        // With caption "Filter", a count of 3 shows "Filter(3)"; zero or negative restores plain
        // "Filter".
        if (selectionCount > 0) {
            selectionCountLabel.setText(selectionText + "(" + selectionCount + ")");
            selectionCountLabel.setTextColor(Color.parseColor("#256CFA"));
        } else {
            selectionCountLabel.setText(selectionText);
            selectionCountLabel.setTextColor(Color.parseColor("#212121"));
        }
    }

    /**
     * Same rule as setJobSearchSelectionCount: a count of 2 with "Area" shows "Area(2)", and zero resets
     * the label.
     */
    public void setAreaCount(int workingAreaCount) {
        if (workingAreaCount > 0) {
            workingAreaLabel.setText(workingAreaText + "(" + workingAreaCount + ")");
            workingAreaLabel.setTextColor(Color.parseColor("#256CFA"));
        } else {
            workingAreaLabel.setText(workingAreaText);
            workingAreaLabel.setTextColor(Color.parseColor("#212121"));
        }
    }

    public void setRecruitmentSelectionCount(int experienceCount) {
        if (experienceCount > 0) {
            // Same format as setJobSearchSelectionCount, but applied to selectionLabel.
            selectionLabel.setText(selectionText + "(" + experienceCount + ")");
            selectionLabel.setTextColor(Color.parseColor("#256CFA"));
        } else {
            selectionLabel.setText(selectionText);
            selectionLabel.setTextColor(Color.parseColor("#212121"));
        }
    }

    public void setSalary(int salaryCount, String salaryText) {
        if (salaryCount > 0) {
            salaryLabel.setText(salaryText);
            salaryLabel.setTextColor(Color.parseColor("#256CFA"));
        } else {
            // The parameter shadows the field, so this.salaryText is needed to reach the default
            // caption.
            salaryLabel.setText(this.salaryText);
            salaryLabel.setTextColor(Color.parseColor("#212121"));
        }
    }

    /**
     * Each tab handler forwards the tap to the listener with no arguments and does nothing when no
     * listener is set.
     */
    private void onWorkingAreaTabClick(View view) {
        if (listener != null) {
            listener.onWorkingAreaClick();
        }
    }

    private void onSalaryTabClick(View view) {
        if (listener != null) {
            listener.onSalaryClick();
        }
    }

    private void onExperienceTabClick(View view) {
        if (listener != null) {
            listener.onExperienceClick();
        }
    }

    private void onSelectionTabClick(View view) {
        if (listener != null) {
            listener.onSelectionClick();
        }
    }

    private void onPersonAgeTabClick(View view) {
        if (listener != null) {
            listener.onPersonAgeClick();
        }
    }

    private void onSortTabClick(View view) {
        if (listener != null) {
            listener.onSortClick();
        }
    }

    /**
     * A null config falls back to string resources for every caption.
     */
    public void refreshText(TextSiteConfigResp config) {
        workingAreaText = config == null ?
                context.getString(ResourceIds.working_area) : config.getTextWorkingArea();
        salaryText = config == null ?
                context.getString(ResourceIds.salary) : config.getTextSalary();
        experienceText = config == null ?
                context.getString(ResourceIds.experience) : config.getTextExperience();
        personAgeText = config == null ?
                context.getString(ResourceIds.person_age) : config.getTextPersonAge();
        selectionText = config == null ?
                context.getString(ResourceIds.selection) : config.getTextSelection();
    }

    public void setRecruitmentMode(boolean isSelected) {
        // true shows the selected working-area layout and hides the unselected one; false does the
        // reverse.
        if (isSelected) {
            workingAreaUnselected.setVisibility(GONE);
            workingAreaSelected.setVisibility(VISIBLE);
        } else {
            workingAreaSelected.setVisibility(GONE);
            workingAreaUnselected.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces any earlier listener; null turns forwarding off.
     */
    public void setOnClickTabSelectionListener(TabSelectionListener listener) {
        this.listener = listener;
    }

    public interface TabSelectionListener {
        void onWorkingAreaClick();
        void onSalaryClick();
        void onExperienceClick();
        void onSelectionClick();
        void onPersonAgeClick();
        void onSortClick();
    }
}
