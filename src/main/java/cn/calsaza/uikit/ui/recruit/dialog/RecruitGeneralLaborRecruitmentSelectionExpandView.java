/*
 * Drop-down filter panel for a general-labor job list. It builds option sections for area, salary,
 * job nature, welfare, publish date and requirements, and counts the user's non-default choices so
 * the confirm button can show that count. Edits stay in the item views until confirm copies them
 * into the shared RecruitGeneralLaborFilterParams and hands it, with the count, to the listener. A
 * cancel (mask tap or toggle) rebuilds the views from that object, and reset clears both.
 * setAreaSalaryEnabled fills the option lists, and its flag decides whether area and salary take
 * part in save, restore and reset.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import error.ApiError;

import api2.ServerApiClient;

import res.IdRes;
import app.res4.ResIdsGroupC;
import app.res4.ResIdsGroupG;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.SiteCityUtils;

import callback.ResultCallback;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborRecruitRequirementAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborSelectionMultiChoiceAdapter;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSelectionItemView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecruitGeneralLaborRecruitmentSelectionExpandView extends BaseView {
    /**
     * Receives confirm and reset events. It may stay null, and both click handlers check for that
     * before calling it.
     */
    private RecruitmentSelectionListener listener;
    private View maskView;
    private ViewGroup contentLayout;
    private RecruitGeneralLaborSelectionItemView areaItemView;
    private RecruitGeneralLaborSelectionItemView salaryItemView;
    private RecruitGeneralLaborSelectionItemView natureItemView;
    private RecruitGeneralLaborSelectionItemView welfareItemView;
    private RecruitGeneralLaborSelectionItemView publishDateItemView;
    private ViewGroup requirementLayout;
    private RecyclerView requirementRecyclerView;
    private RecruitGeneralLaborRecruitRequirementAdapter requirementAdapter;
    private TextView resetTextView;
    private TextView confirmTextView;
    private ViewGroup resetLayout;
    private ViewGroup confirmLayout;
    private ConsecutiveScrollView scrollView;
    private String textReset;
    private String textConfirm;
    private String textWorkingArea;
    private String textSalary;
    private String textJobNature;
    private String textAccommodationTransportation;
    private String textRecruitRequirement;
    private String textPublishDate;
    private String textNoLimit;
    private String textFullTimeJob;
    private String textPartTimeJob;
    private String textThisWeek;
    private String textThisMonth;
    private String textIncludeMeat;
    private String textIncludeAccommodation;
    private String textFreeShuttle;
    private String textNoLimitEducation;
    private String textNoLimitExperience;
    private String textBelow;
    private String textAbove;
    /**
     * Running total of non-default choices across all sections, shown after the confirm label. The
     * click callbacks adjust it step by step, restoreFilterParams reloads it from filterParams,
     * and resetFilters zeroes it.
     */
    private int selectionCount = 0;
    /**
     * The committed filter state. It only changes on confirm (saveFilterParams) or reset, so
     * cancelling an edit can rebuild the views from it.
     */
    private RecruitGeneralLaborFilterParams filterParams;
    /**
     * Mirrors the requirement chips with ids "41" and "42". saveFilterParams turns these flags
     * into filterParams values, and restoreFilterParams derives them back.
     */
    private boolean educationNoLimit = false;
    private boolean experienceNoLimit = false;
    /**
     * When false, the area and salary sections are hidden and skipped in save, restore and reset.
     * Their earlier values in filterParams are then left untouched.
     */
    private boolean areaSalaryEnabled = true;
    private ServerApiClient apiClient;
    /**
     * Created in initConfigBeforeView on the current thread's looper. It is only used here to post
     * the delayed multi-selection reset.
     */
    private SelectionHandler selectionHandler;

    public RecruitGeneralLaborRecruitmentSelectionExpandView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Copies the on-screen choices into filterParams. Education becomes a one-element list ["0"]
     * when its flag is set and null otherwise. Working years become "0"/"0" or empty strings.
     * restoreFilterParams reads exactly these encodings back, so changing one side means changing
     * the other.
     */
    private void saveFilterParams() {
        if (this.areaSalaryEnabled) {
            this.filterParams.setAreaIdList(this.areaItemView.getMultiSelectedSelectionParamIdList());
            this.filterParams.setSalaryId(this.salaryItemView.getSingleSelectionParamId());
        }
        this.filterParams.setNatureIdList(this.natureItemView.getMultiSelectedSelectionParamIdList());
        this.filterParams.setWelfareIdList(this.welfareItemView.getMultiSelectedSelectionParamIdList());
        this.filterParams.setPublishDate(this.publishDateItemView.getSingleSelectionParamId());
        this.filterParams.setEducationIdList(this.educationNoLimit ? Collections.singletonList("0") : null);
        this.filterParams.setMinWorkingYears(this.experienceNoLimit ? "0" : "");
        this.filterParams.setMaxWorkingYears(this.experienceNoLimit ? "0" : "");
    }

    /**
     * Updates selectionCount after a tap in a multi-choice section. Picking a specific option adds
     * one, and unpicking it subtracts one but never goes below zero. Picking the "-1" option
     * subtracts selectedCount. Example: with two areas chosen and a count of 2, tapping the
     * no-limit option with selectedCount 2 gives 0, and the button shows the plain confirm label.
     */
    private void onMultiParamClicked(RecruitGeneralLaborSelectionItemView itemView, RecruitSelectionParamResp resp, int selectedCount, boolean allSelected, boolean resetWhenAllSelected) {
        if (resp == null) {
            return;
        }
        // When the tap leaves every option picked, sections flagged with resetWhenAllSelected fall
        // back to no-limit after 200 ms through the handler. Other sections just count the tap.
        if (allSelected) {
            if (resetWhenAllSelected) {
                // The delay lets the tapped option's selection show before the section is reset.
                // The runnable captures the selectedCount of this tap, not a later one.
                this.selectionHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RecruitGeneralLaborRecruitmentSelectionExpandView.this.resetMultiSelection(selectedCount, itemView);
                    }
                }, 200L);
                return;
            }
            this.selectionCount++;
            refreshConfirmText();
            return;
        }
        // "-1" is the "no limit" option
        if (resp.isSelected()) {
            if ("-1".equals(resp.getId())) {
                this.selectionCount -= selectedCount;
            } else {
                this.selectionCount++;
            }
        } else if (!"-1".equals(resp.getId())) {
            // Deselecting "-1" itself changes nothing. For other options, the count is clamped at
            // zero so it can't go negative.
            int count = this.selectionCount;
            if (count > 0) {
                this.selectionCount = count - 1;
            }
        }
        refreshConfirmText();
    }

    /**
     * Fixed job-nature options with no-limit preselected. selectDefault applies that default in
     * the item view.
     */
    private void initJobNatureItems() {
        ArrayList arrayList = new ArrayList();
        RecruitSelectionParamResp recruitSelectionParamResp = new RecruitSelectionParamResp("-1", this.textNoLimit);
        recruitSelectionParamResp.setSelected(true);
        arrayList.add(recruitSelectionParamResp);
        arrayList.add(new RecruitSelectionParamResp("1", this.textFullTimeJob));
        arrayList.add(new RecruitSelectionParamResp("2", this.textPartTimeJob));
        this.natureItemView.setItems(arrayList);
        this.natureItemView.selectDefault();
    }

    /**
     * Unlike nature and welfare, no option is preselected here and selectDefault is not called.
     */
    private void initPublishDateItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new RecruitSelectionParamResp("-1", this.textNoLimit));
        arrayList.add(new RecruitSelectionParamResp("1", this.textThisWeek));
        arrayList.add(new RecruitSelectionParamResp("2", this.textThisMonth));
        this.publishDateItemView.setItems(arrayList);
    }

    /**
     * The requirement chips start with nothing selected, so both no-limit flags begin false.
     */
    private void initRecruitRequirementItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new RecruitSelectionParamResp("-1", this.textNoLimit));
        arrayList.add(new RecruitSelectionParamResp("41", this.textNoLimitEducation));
        arrayList.add(new RecruitSelectionParamResp("42", this.textNoLimitExperience));
        this.requirementAdapter.refresh(arrayList);
        this.requirementAdapter.selectNone();
    }

    /**
     * Builds the fixed salary bands only when area and salary are enabled; otherwise it just hides
     * the section. The lower and upper bands join the number with the localized below/above text,
     * so refreshText must have run first.
     */
    private void initSalaryItems() {
        if (!this.areaSalaryEnabled) {
            this.salaryItemView.setVisibility(View.GONE);
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(new RecruitSelectionParamResp("-1", this.textNoLimit));
        arrayList.add(new RecruitSelectionParamResp("1", "3000" + this.textBelow));
        arrayList.add(new RecruitSelectionParamResp("2", "3000-5000"));
        arrayList.add(new RecruitSelectionParamResp("3", "5000-8000"));
        arrayList.add(new RecruitSelectionParamResp("4", "8000-10000"));
        arrayList.add(new RecruitSelectionParamResp("5", "10000" + this.textAbove));
        this.salaryItemView.setItems(arrayList);
        this.salaryItemView.setVisibility(View.VISIBLE);
    }

    /**
     * A count of zero or less shows the bare label; otherwise the count is appended after a space,
     * for example a count of 3 shows the confirm text followed by " 3".
     */
    private void refreshConfirmText() {
        if (this.selectionCount <= 0) {
            this.confirmTextView.setText(this.textConfirm);
            return;
        }
        this.confirmTextView.setText(this.textConfirm + " " + this.selectionCount);
    }

    /**
     * Welfare options with no-limit preselected. In onClickWelfareParam this section passes false
     * for resetWhenAllSelected, so picking every option is counted rather than reset.
     */
    private void initWelfareItems() {
        ArrayList arrayList = new ArrayList();
        RecruitSelectionParamResp recruitSelectionParamResp = new RecruitSelectionParamResp("-1", this.textNoLimit);
        recruitSelectionParamResp.setSelected(true);
        arrayList.add(recruitSelectionParamResp);
        arrayList.add(new RecruitSelectionParamResp("11", this.textIncludeMeat));
        arrayList.add(new RecruitSelectionParamResp("33", this.textIncludeAccommodation));
        arrayList.add(new RecruitSelectionParamResp("44", this.textFreeShuttle));
        this.welfareItemView.setItems(arrayList);
        this.welfareItemView.selectDefault();
    }

    /**
     * Requests the area list for the current city from the server. The section stays hidden on
     * failure and on an empty or null reply. On success, a preselected no-limit option comes
     * first, followed by each non-null area. This runs asynchronously, so area options can arrive
     * after every other section is filled.
     */
    private void loadAreaItems() {
        if (!this.areaSalaryEnabled) {
            this.areaItemView.setVisibility(View.GONE);
            return;
        }
        String cityId = SiteCityUtils.getCityId(this.context);
        this.apiClient.getAreaList(cityId, new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                RecruitGeneralLaborRecruitmentSelectionExpandView.this.areaItemView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<AreaParamResp> list) {
                if (list != null && !list.isEmpty()) {
                    ArrayList arrayList = new ArrayList();
                    RecruitSelectionParamResp recruitSelectionParamResp = new RecruitSelectionParamResp("-1", RecruitGeneralLaborRecruitmentSelectionExpandView.this.textNoLimit);
                    recruitSelectionParamResp.setSelected(true);
                    arrayList.add(recruitSelectionParamResp);
                    for (AreaParamResp areaParamResp : list) {
                        if (areaParamResp != null) {
                            arrayList.add(new RecruitSelectionParamResp(areaParamResp.getId(), areaParamResp.getName()));
                        }
                    }
                    RecruitGeneralLaborRecruitmentSelectionExpandView.this.areaItemView.setItems(arrayList);
                    RecruitGeneralLaborRecruitmentSelectionExpandView.this.areaItemView.selectDefault();
                    RecruitGeneralLaborRecruitmentSelectionExpandView.this.areaItemView.setVisibility(View.VISIBLE);
                    return;
                }
                RecruitGeneralLaborRecruitmentSelectionExpandView.this.areaItemView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds every section from filterParams, throwing away uncommitted edits. The requirement
     * flags are recomputed from the stored education list and working years, matching the encoding
     * written by saveFilterParams. selectionCount is reloaded from filterParams rather than
     * recalculated from the views.
     */
    private void restoreFilterParams() {
        if (this.areaSalaryEnabled) {
            this.areaItemView.setSelectedItems(this.filterParams.getAreaIdList());
            this.salaryItemView.setSelectedItems(Collections.singletonList(this.filterParams.getSalaryId()));
        }
        this.natureItemView.setSelectedItems(this.filterParams.getNatureIdList());
        this.welfareItemView.setSelectedItems(this.filterParams.getWelfareIdList());
        this.publishDateItemView.setSelectedItems(Collections.singletonList(this.filterParams.getPublishDate()));
        // Cleared first so that a flag left over from an unconfirmed edit can't survive when the
        // stored values don't set it.
        this.educationNoLimit = false;
        this.experienceNoLimit = false;
        ArrayList arrayList = new ArrayList();
        if (this.filterParams.getEducationIdList() != null && "0".equals(this.filterParams.getEducationIds())) {
            arrayList.add("41");
            this.educationNoLimit = true;
        }
        // Experience counts as no-limit only when both the minimum and maximum stored working
        // years are "0". One "0" alone leaves the chip unselected.
        if (!TextUtils.isEmpty(this.filterParams.getMinWorkingYears()) && "0".equals(this.filterParams.getMinWorkingYears()) && !TextUtils.isEmpty(this.filterParams.getMaxWorkingYears()) && "0".equals(this.filterParams.getMaxWorkingYears())) {
            arrayList.add("42");
            this.experienceNoLimit = true;
        }
        this.requirementAdapter.selectByIds(arrayList);
        RecruitGeneralLaborFilterParams recruitGeneralLaborFilterParams = this.filterParams;
        this.selectionCount = recruitGeneralLaborFilterParams != null ? recruitGeneralLaborFilterParams.getRecruitmentSelectSelectionCount() : 0;
        refreshConfirmText();
    }

    /**
     * Area taps reset the section back to no-limit when every area ends up picked.
     */
    private void onClickAreaParam(RecruitGeneralLaborSelectionMultiChoiceAdapter recruitGeneralLaborSelectionMultiChoiceAdapter, RecruitSelectionParamResp recruitSelectionParamResp, int position, int selectedCount, boolean allSelected) {
        onMultiParamClicked(this.areaItemView, recruitSelectionParamResp, selectedCount, allSelected, true);
    }

    /**
     * Job-nature taps also reset to no-limit once every option is picked.
     */
    private void onClickNatureParam(RecruitGeneralLaborSelectionMultiChoiceAdapter recruitGeneralLaborSelectionMultiChoiceAdapter, RecruitSelectionParamResp recruitSelectionParamResp, int position, int selectedCount, boolean allSelected) {
        onMultiParamClicked(this.natureItemView, recruitSelectionParamResp, selectedCount, allSelected, true);
    }

    private void onClickWelfareParam(RecruitGeneralLaborSelectionMultiChoiceAdapter recruitGeneralLaborSelectionMultiChoiceAdapter, RecruitSelectionParamResp recruitSelectionParamResp, int position, int selectedCount, boolean allSelected) {
        onMultiParamClicked(this.welfareItemView, recruitSelectionParamResp, selectedCount, allSelected, false);
    }

    // "41" is education without limit, "42" is experience without limit
    private void onClickRequirementItem(int position, int selectedPosition, RecruitSelectionParamResp recruitSelectionParamResp) {
        // Read after the adapter has toggled the chip, so for "41" and "42" it is the new state:
        // selecting adds one to the count and deselecting removes one.
        boolean selected = recruitSelectionParamResp.isSelected();
        switch (recruitSelectionParamResp.getId()) {
            // The no-limit chip clears both flags and removes as many counts as were set. Example:
            // with both flags on and a count of 5, tapping it leaves 3.
            case "-1":
                if (this.experienceNoLimit && this.educationNoLimit) {
                    this.selectionCount -= 2;
                } else if (this.experienceNoLimit || this.educationNoLimit) {
                    this.selectionCount--;
                }
                this.educationNoLimit = false;
                this.experienceNoLimit = false;
                break;
            case "41":
                if (selected) {
                    this.selectionCount++;
                } else {
                    this.selectionCount--;
                }
                this.educationNoLimit = selected;
                break;
            case "42":
                if (selected) {
                    this.selectionCount++;
                } else {
                    this.selectionCount--;
                }
                this.experienceNoLimit = selected;
                break;
            default:
                break;
        }
        refreshConfirmText();
    }

    /**
     * Runs from the delayed runnable. It removes the selectedCount captured at tap time, clears
     * the section's multi-selection, and refreshes the label.
     */
    private void resetMultiSelection(int selectedCount, RecruitGeneralLaborSelectionItemView recruitGeneralLaborSelectionItemView) {
        this.selectionCount -= selectedCount;
        recruitGeneralLaborSelectionItemView.resetMultiSelection();
        refreshConfirmText();
    }

    /**
     * Tapping the dimmed area outside the panel acts as cancel: edits are discarded and the panel
     * hides.
     */
    private void onClickMask(View view) {
        cancelFilters();
    }

    /**
     * The fast-click guard on resetLayout drops repeated taps. Reset clears the views,
     * filterParams and the count, and then the listener's onReset is called.
     */
    private void onClickReset(View view) {
        if (CommonUtil.isFastClick(this.resetLayout)) {
            return;
        }
        hideWithAnimation();
        resetFilters();
        RecruitmentSelectionListener recruitmentSelectionListener = this.listener;
        if (recruitmentSelectionListener != null) {
            recruitmentSelectionListener.onReset();
        }
    }

    /**
     * Saves before notifying, so the listener receives filterParams and selectionCount as they
     * stand after this confirm. Repeated fast taps are ignored.
     */
    private void onClickConfirm(View view) {
        if (CommonUtil.isFastClick(this.confirmLayout)) {
            return;
        }
        hideWithAnimation();
        saveFilterParams();
        RecruitmentSelectionListener recruitmentSelectionListener = this.listener;
        if (recruitmentSelectionListener != null) {
            recruitmentSelectionListener.onConfirm(this.filterParams, this.selectionCount);
        }
    }

    /**
     * Does nothing before initView has assigned scrollView.
     */
    public void scrollToTop() {
        ConsecutiveScrollView consecutiveScrollView = this.scrollView;
        if (consecutiveScrollView != null) {
            consecutiveScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Clears every section, both requirement flags and the recruitment fields of filterParams, so
     * a later cancel restores the cleared state. Area and salary are only reset while enabled.
     */
    public void resetFilters() {
        if (this.areaSalaryEnabled) {
            this.areaItemView.resetSelection();
            this.salaryItemView.resetSelection();
        }
        this.natureItemView.resetSelection();
        this.welfareItemView.resetSelection();
        this.publishDateItemView.resetSelection();
        this.requirementAdapter.selectNone();
        this.educationNoLimit = false;
        this.experienceNoLimit = false;
        this.filterParams.resetRecruitmentParams();
        this.selectionCount = 0;
        refreshConfirmText();
    }

    /**
     * Restores the views from the last committed filterParams before hiding, so reopening the
     * panel shows the confirmed choices.
     */
    public void cancelFilters() {
        restoreFilterParams();
        hideWithAnimation();
    }

    /**
     * Any state other than GONE, including INVISIBLE, takes the cancel path, so closing through
     * the toggle discards unconfirmed edits.
     */
    public void toggleVisibility() {
        if (getVisibility() == View.GONE) {
            showWithAnimation();
        } else {
            cancelFilters();
        }
    }

    @Override
    public void initConfigBeforeView() {
        refreshText(LanguagePrefs.getSiteConfig(this.context));
        this.filterParams = new RecruitGeneralLaborFilterParams();
        this.apiClient = new ServerApiClient(this.context);
        this.selectionHandler = new SelectionHandler(Looper.myLooper(), this);
    }

    @Override
    public void initView() {
        // Inflates the panel into this view and wires each section to its click handler. It sets
        // titles from strings loaded earlier, but does not fill any option lists; those come from
        // setAreaSalaryEnabled.
        View view = View.inflate(this.context, ResIdsGroupG.view_recruitment_selection_expand, this);
        this.areaItemView = (RecruitGeneralLaborSelectionItemView) getView(view, IdRes.selection_area);
        this.areaItemView.setTitle(this.textWorkingArea);
        this.areaItemView.setOnClickMultiParamListener((adapter, resp, position, selectedCount, allSelected) -> onClickAreaParam(adapter, resp, position, selectedCount, allSelected));
        this.salaryItemView = (RecruitGeneralLaborSelectionItemView) getView(view, IdRes.selection_salary);
        this.salaryItemView.setTitle(this.textSalary);
        // Single-choice salary: only moves between "-1" and a real band change the count.
        // Switching from one band to another (for example "1" to "2") leaves it as is. Clearing a
        // real band removes one.
        this.salaryItemView.setOnClickSingleParamListener(new RecruitGeneralLaborSelectionItemView.OnSingleParamSelectedListener() {
            @Override
            public void onSingleSelected(String oldId, String newId) {
                if (oldId.equals("-1") && !newId.equals("-1")) {
                    RecruitGeneralLaborRecruitmentSelectionExpandView.this.selectionCount++;
                } else if (!oldId.equals("-1") && newId.equals("-1")) {
                    RecruitGeneralLaborRecruitmentSelectionExpandView.this.selectionCount--;
                }
                RecruitGeneralLaborRecruitmentSelectionExpandView.this.refreshConfirmText();
            }

            @Override
            public void onSingleCleared(String id) {
                RecruitGeneralLaborRecruitmentSelectionExpandView.this.selectionCount = id.equals("-1") ? RecruitGeneralLaborRecruitmentSelectionExpandView.this.selectionCount : RecruitGeneralLaborRecruitmentSelectionExpandView.this.selectionCount - 1;
                RecruitGeneralLaborRecruitmentSelectionExpandView.this.refreshConfirmText();
            }
        });
        this.natureItemView = (RecruitGeneralLaborSelectionItemView) getView(view, IdRes.selection_nature);
        this.natureItemView.setTitle(this.textJobNature);
        this.natureItemView.setOnClickMultiParamListener((adapter, resp, position, selectedCount, allSelected) -> onClickNatureParam(adapter, resp, position, selectedCount, allSelected));
        this.welfareItemView = (RecruitGeneralLaborSelectionItemView) getView(view, IdRes.selection_welfare);
        this.welfareItemView.setTitle(this.textAccommodationTransportation);
        this.welfareItemView.setOnClickMultiParamListener((adapter, resp, position, selectedCount, allSelected) -> onClickWelfareParam(adapter, resp, position, selectedCount, allSelected));
        this.publishDateItemView = (RecruitGeneralLaborSelectionItemView) getView(view, IdRes.selection_publish_date);
        this.publishDateItemView.setTitle(this.textPublishDate);
        // Publish date uses the same counting as salary: one count for any non-"-1" choice,
        // however often it changes.
        this.publishDateItemView.setOnClickSingleParamListener(new RecruitGeneralLaborSelectionItemView.OnSingleParamSelectedListener() {
            @Override
            public void onSingleSelected(String oldId, String newId) {
                if (oldId.equals("-1") && !newId.equals("-1")) {
                    RecruitGeneralLaborRecruitmentSelectionExpandView.this.selectionCount++;
                } else if (!oldId.equals("-1") && newId.equals("-1")) {
                    RecruitGeneralLaborRecruitmentSelectionExpandView.this.selectionCount--;
                }
                RecruitGeneralLaborRecruitmentSelectionExpandView.this.refreshConfirmText();
            }

            @Override
            public void onSingleCleared(String id) {
                RecruitGeneralLaborRecruitmentSelectionExpandView.this.selectionCount = id.equals("-1") ? RecruitGeneralLaborRecruitmentSelectionExpandView.this.selectionCount : RecruitGeneralLaborRecruitmentSelectionExpandView.this.selectionCount - 1;
                RecruitGeneralLaborRecruitmentSelectionExpandView.this.refreshConfirmText();
            }
        });
        this.requirementLayout = (ViewGroup) getView(view, IdRes.layout_recruit_requirement);
        ((TextView) getView(view, IdRes.tv_recruit_requirement_title)).setText(this.textRecruitRequirement);
        this.requirementRecyclerView = (RecyclerView) getView(view, IdRes.rv_recruit_requirement);
        // The requirement chips lay out in one row, not reversed.
        this.requirementRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        // The requirement chips get separate paints for the dividers between chips and at the
        // edges, and the last divider is drawn too. The horizontal decoration is paired with this
        // vertical one.
        FlexibleDividerDecoration.Builder<VerticalDividerItemDecoration.Builder> verticalBuilder = new VerticalDividerItemDecoration.Builder(this.context);
        int dividerColor = ResIdsGroupC.selection_divider;
        VerticalDividerItemDecoration verticalDecoration = verticalBuilder.paint(PaintFactory.createResColorPaint(this.context, dividerColor, 8.0F)).edgePaint(PaintFactory.createResColorPaint(this.context, dividerColor, 15.0F)).showLastDivider(true).build();
        HorizontalDividerItemDecoration horizontalDecoration = new HorizontalDividerItemDecoration.Builder(this.context).pairWith(verticalDecoration).paint(PaintFactory.createResColorPaint(this.context, dividerColor, 10.0F)).build();
        this.requirementRecyclerView.addItemDecoration(verticalDecoration);
        this.requirementRecyclerView.addItemDecoration(horizontalDecoration);
        this.requirementAdapter = new RecruitGeneralLaborRecruitRequirementAdapter(this.context);
        this.requirementRecyclerView.setAdapter(this.requirementAdapter);
        this.requirementAdapter.setOnClickItemListener((position, selectedPosition, resp) -> onClickRequirementItem(position, selectedPosition, resp));
        this.maskView = getView(view, IdRes.view_mask);
        this.maskView.setOnClickListener(v -> onClickMask(v));
        this.contentLayout = (ViewGroup) getView(view, IdRes.layout_selection_content);
        this.resetTextView = (TextView) getView(view, IdRes.tv_reset);
        this.resetTextView.setText(this.textReset);
        this.resetLayout = (ViewGroup) getView(view, IdRes.layout_reset);
        this.resetLayout.setOnClickListener(v -> onClickReset(v));
        this.confirmTextView = (TextView) getView(view, IdRes.tv_confirm);
        this.confirmTextView.setText(this.textConfirm);
        this.confirmLayout = (ViewGroup) getView(view, IdRes.layout_confirm);
        this.confirmLayout.setOnClickListener(v -> onClickConfirm(v));
        this.scrollView = (ConsecutiveScrollView) getView(view, IdRes.scroll_view_selection);
    }

    /**
     * Slides the content up by its own height over 200 ms while the mask fades out over 150 ms.
     * The panel is set to GONE from the fade's end listener, not from the slide's.
     */
    public void hideWithAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        translateAnimation.setDuration(200L);
        this.contentLayout.startAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(150L);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RecruitGeneralLaborRecruitmentSelectionExpandView.this.setVisibility(View.GONE);
            }
        });
        this.maskView.startAnimation(alphaAnimation);
    }

    /**
     * Visibility is set first so the slide-down from one height above and the mask fade-in run on
     * a shown view.
     */
    public void showWithAnimation() {
        setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        translateAnimation.setDuration(200L);
        this.contentLayout.startAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(150L);
        this.maskView.startAnimation(alphaAnimation);
    }

    /**
     * Stores the flag, then rebuilds every section's options. The shown code fills option lists
     * only here, so it must be called once before the panel is used. The area list loads
     * asynchronously, while the other sections are filled at once.
     */
    public void setAreaSalaryEnabled(boolean enabled) {
        this.areaSalaryEnabled = enabled;
        loadAreaItems();
        initSalaryItems();
        initJobNatureItems();
        initWelfareItems();
        initPublishDateItems();
        initRecruitRequirementItems();
    }

    /**
     * Each string comes from the site config when one is given; a null config falls back to the
     * app resources. Labels already set on views in initView or in the init methods are not
     * updated. Only the confirm label changes at the next refreshConfirmText.
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        this.textReset = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_reset) : textSiteConfigResp.getTextReset();
        this.textConfirm = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_confirm) : textSiteConfigResp.getTextConfirm();
        this.textWorkingArea = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_working_area) : textSiteConfigResp.getTextWorkingArea();
        this.textSalary = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_salary) : textSiteConfigResp.getTextSalary();
        this.textJobNature = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_job_nature) : textSiteConfigResp.getTextJobNature();
        this.textAccommodationTransportation = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_accommodation_transportation) : textSiteConfigResp.getTextAccommodationTransportation();
        this.textRecruitRequirement = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_recruit_requirement) : textSiteConfigResp.getTextRecruitRequirement();
        this.textPublishDate = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_publish_date) : textSiteConfigResp.getTextPublishDate();
        this.textNoLimit = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_no_limit) : textSiteConfigResp.getTextNoLimit();
        this.textFullTimeJob = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_full_time_job) : textSiteConfigResp.getTextFullTimeJob();
        this.textPartTimeJob = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_part_time_job) : textSiteConfigResp.getTextPartTimeJob();
        this.textThisWeek = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_this_week) : textSiteConfigResp.getTextThisWeek();
        this.textThisMonth = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_this_month) : textSiteConfigResp.getTextThisMonth();
        this.textIncludeMeat = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_include_meat) : textSiteConfigResp.getTextIncludeMeat();
        this.textIncludeAccommodation = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_include_accommodation) : textSiteConfigResp.getTextIncludeAccommodation();
        this.textFreeShuttle = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_free_shuttle) : textSiteConfigResp.getTextFreeShuttle();
        this.textNoLimitEducation = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_no_limit_education) : textSiteConfigResp.getTextNoLimitEducation();
        this.textNoLimitExperience = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_no_limit_experience) : textSiteConfigResp.getTextNoLimitExperience();
        this.textBelow = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_below) : textSiteConfigResp.getTextBelow();
        this.textAbove = textSiteConfigResp == null ? this.context.getString(ResourceIds.text_above) : textSiteConfigResp.getTextAbove();
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnClickRecruitmentSelectionListener(RecruitmentSelectionListener recruitmentSelectionListener) {
        this.listener = recruitmentSelectionListener;
    }

    public RecruitGeneralLaborRecruitmentSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RecruitGeneralLaborRecruitmentSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * onConfirm gets the committed filter params and the number of non-default choices. onReset
     * follows a reset that has already cleared both.
     */
    public interface RecruitmentSelectionListener {
        void onConfirm(RecruitGeneralLaborFilterParams recruitGeneralLaborFilterParams, int i);

        void onReset();
    }

    /**
     * Only carries the delayed reset runnables posted by onMultiParamClicked; handleMessage
     * ignores messages.
     */
    static class SelectionHandler extends MessageHandler<RecruitGeneralLaborRecruitmentSelectionExpandView> {
        public SelectionHandler(Looper looper, RecruitGeneralLaborRecruitmentSelectionExpandView recruitGeneralLaborRecruitmentSelectionExpandView) {
            super(looper, recruitGeneralLaborRecruitmentSelectionExpandView);
        }

        @Override
        protected void handleMessage(RecruitGeneralLaborRecruitmentSelectionExpandView recruitGeneralLaborRecruitmentSelectionExpandView, Message message) {
        }
    }
}
