package cn.calsaza.uikit.ui.recruit.widget;

import error.ApiError;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitHome2ParamSelectionExpandBinding;

import api2.RecruitRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.res4.ResourceIds;

import util.SiteConfigUtil;

import callback.ResultCallback;

/**
 * 招聘首页第二版面板选择
 * Recruit home page 2 panel selection view
 */
public class RecruitHome2ParamSelectionExpandView extends BaseBindingView<ViewRecruitHome2ParamSelectionExpandBinding> {

    /**
     * Activity that show() adds this view and the industry category view to as content layers;
     * nothing else reads it.
     */
    private BaseActivity baseActivity;
    /**
     * Source of the five server-backed option lists; it is only used in loadSelectionData, so
     * setting it is what starts those requests.
     */
    private RecruitRepository clientFactory;

    // 行业类别选择对话框（视图）
    private RecruitHome2IndustryCategoryExpandView industryCategoryView;

    // 筛选参数
    private RecruitFilterParams filterParams;

    // 月薪选择列表
    private List<RecruitSelectionParamResp> monthlySalaryItems;

    // 时薪选择列表
    private List<RecruitSelectionParamResp> hourlySalaryItems;

    // 重置按钮内容
    private String resetText;

    // 确定按钮内容
    private String confirmText;

    // 职位性质
    private String positionNatureText;

    // 期望月薪
    private String expectSalaryText;

    // 期望时薪
    private String expectHourlyWageText;

    // 学历要求
    private String educationText;

    // 工作年限
    private String workingYearsText;

    // 企业规模
    private String enterpriseScaleText;

    // 企业性质
    private String enterpriseNatureText;

    // 月薪3千以下
    private String monthlyBelow3kText;

    // 月薪3-5千
    private String monthly3kTo5kText;

    // 月薪5-8千
    private String monthly5kTo8kText;

    // 月薪8-10千
    private String monthly8kTo10kText;

    // 月薪10-15千
    private String monthly10kTo15kText;

    // 月薪15千以上
    private String monthlyAbove15kText;

    // 时薪15元以下
    private String hourlyBelow15Text;

    // 时薪15-30元
    private String hourlyBetween15And30Text;

    // 时薪30-50元
    private String hourlyBetween30And50Text;

    // 时薪50-100元
    private String hourlyBetween50And100Text;

    // 时薪100元以上
    private String hourlyAbove100Text;

    // 已选薪资 ID
    private String selectedSalaryId = "";

    // 选择内容数量
    private int selectedCount = 0;

    // 薪资是否被选中
    private int salarySelected = 0;

    // 工作性质是否被选中
    private int positionSelected = 0;

    // 月薪或时薪
    private int salaryType = 1;

    // 是否已将布局添加到了Activity页面
    private boolean contentAdded = false;

    /**
     * Both shorter constructors delegate to the three-argument one with a null attribute set and a
     * zero default style.
     */
    public RecruitHome2ParamSelectionExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitHome2ParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitHome2ParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按当前「职位性质」选中项判定是走月薪(1)还是时薪(2)选项。
     * 选中项不在月薪职位性质列表中时按时薪。
     */
    private int resolveSelectionMode() {
        // Mode 1 is monthly and 2 is hourly. It falls back to monthly whenever the answer cannot
        // be known: no binding, no position-nature view, no month-salary id list from the server
        // yet, or no position nature selected.
        if (getBinding() == null || getBinding().positionNatureView == null) {
            return 1;
        }
        String positionNatureParamId = getBinding().positionNatureView.getSingleSelectionParamId();
        List<String> monthIds = filterParams == null ? null : filterParams.getMonthSalaryPositionNatureIdList();
        // Example: with month ids {"2", "5"}, selecting id "5" gives 1 and selecting "3" gives 2;
        // clearing the selection gives 1 again.
        if (monthIds == null || monthIds.isEmpty() || TextUtils.isEmpty(positionNatureParamId)) {
            return 1;
        }
        // The selected id is matched against the list entries as whole ids.
        return monthIds.contains(positionNatureParamId)
                ? 1
                : 2;
    }

    /**
     * 列表滚动状态变化时，收起键盘
     * when list scroll state changes, hide soft keyboard
     */
    private void onScrollStateChanged(int newState) {
        if (getBinding() == null) {
            return;
        }
        // newState is ignored: any scroll-state change hides the keyboard through the salary view,
        // which holds the custom salary inputs.
        getBinding().salaryView.hideKeyboard();
    }

    /**
     * 返回
     */
    private void onBackClick(View v) {
        // The fast-click check on the back button drops repeated taps, so the restore-and-hide
        // runs once per burst of taps.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().backButton)) {
            return;
        }
        finishSelection();
    }

    /**
     * A tap on the mask closes the panel the same way as back, discarding unconfirmed edits, but
     * without the fast-click check.
     */
    private void onCloseClick(View v) {
        finishSelection();
    }

    /**
     * 选择了行业类别
     * industry selection confirmed
     */
    private void onIndustrySelected(List selectedItems) {
        // The count swaps the old industry selection for the new one: it subtracts the size of the
        // list still held by the industry view and adds the new size. For example a count of 5
        // with 2 industries shown, confirmed with 3, becomes 5 - 2 + 3 = 6. This must run before
        // refreshIndustryList, which replaces the list being subtracted.
        selectedCount  = selectedCount - (getBinding() == null  ? 0 : (getBinding().industryView.getSelectedIndustryCategoryList() == null ? 0 : getBinding().industryView.getSelectedIndustryCategoryList().size())) + (selectedItems == null ? 0 : selectedItems.size());
        updateSelectedCountText();
        if (getBinding() == null) {
            return;
        }
        getBinding().industryView.refreshIndustryList(selectedItems);
    }

    /**
     * 重置
     */
    private void onResetClick(View v) {
        // Reset clears both the widgets and filterParams, closes the panel and then tells the
        // listener; no onConfirm follows, so the listener gets no parameter object from this path.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().resetButton)) {
            return;
        }
        resetAll();
        hideWithAnimation();
        if (configListener != null) {
            configListener.onReset();
        }
    }

    /**
     * 点击确定
     */
    private void onConfirmClick(View v) {
        // Confirm order matters: applyFilterParams writes the widget state into filterParams
        // before the listener receives that same filterParams instance together with the current
        // count.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().confirmButton)) {
            return;
        }
        applyFilterParams();
        hideWithAnimation();
        if (configListener != null) {
            configListener.onConfirm(filterParams, selectedCount);
        }
    }

    /**
     * 键盘出现或消失
     */
    private void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        // Only the keyboard-shown edge is handled; a hide event does nothing here.
        if (keyboardVisible && getBinding() != null) {
            // 键盘出现
            getBinding().salaryView.onSalaryInputDone();
        }
    }

    private void applyFilterParams() {

        // Copies the working selection into filterParams. Salary ids map to fixed ranges stored as
        // text, the single position nature and the multi-select id lists are copied as the views
        // return them, and in hourly mode the enterprise scale, enterprise nature and industry
        // entries are set to null so hidden selections are not applied.
        if (getBinding() == null) {
            return;
        }

        // 薪资范围
        String salaryId = getBinding().salaryView.getSingleSelectionParamId();
        if (TextUtils.isEmpty(salaryId)) {

            filterParams.setSalaryId(null);

        } else {

            // Monthly ids 1 to 6 and hourly ids 11 to 15 must match the ids built in
            // initConfigBeforeView. Each preset writes its bounds as text: id "3" stores min
            // "5000" and max "8000".
            switch (salaryId) {
                case "1":
                    filterParams.setMinSalary("0");
                    filterParams.setMaxSalary("3000");
                    break;
                case "2":
                    filterParams.setMinSalary("3000");
                    filterParams.setMaxSalary("5000");
                    break;
                case "3":
                    filterParams.setMinSalary("5000");
                    filterParams.setMaxSalary("8000");
                    break;
                case "4":
                    filterParams.setMinSalary("8000");
                    filterParams.setMaxSalary("10000");
                    break;
                case "5":
                    filterParams.setMinSalary("10000");
                    filterParams.setMaxSalary("15000");
                    break;
                case "6":
                    filterParams.setMinSalary("15000");
                    // A null max marks the top preset as open-ended: id 6 means 15000 and above.
                    filterParams.setMaxSalary(null);
                    break;
                // Id 7 is the custom range; its bounds come from the two inputs of the salary view
                // rather than from a fixed table.
                case "7": {
                    // 自定义薪资
                    String minSalary = getBinding().salaryView.getDefinedMinSalary();
                    String maxSalary = getBinding().salaryView.getDefinedMaxSalary();
                    // Custom salary is chosen but both inputs are empty. The panel is put back to
                    // the last applied salary, which stays in filterParams, and the other filter
                    // groups are still copied into filterParams on this confirm.
                    if (TextUtils.isEmpty(minSalary) && TextUtils.isEmpty(maxSalary)) {
                        salaryId = filterParams.getSalaryId();
                        if (TextUtils.isEmpty(salaryId)) {
                            getBinding().salaryView.clearSelection();
                            // If the custom item is still counted as one selection, dropping it
                            // lowers the count by one.
                            if (salarySelected == 1) {
                                selectedCount--;
                                salarySelected = 0;
                            }
                            selectedSalaryId = "";
                            updateSelectedCountText();
                        } else {
                            getBinding().salaryView.clearSelection();
                            // The previous id is shown again by position: ids 1 to 6 select items
                            // 0 to 5, id 7 selects item 6 and refills both inputs from
                            // filterParams, and any other id leaves nothing selected.
                            switch (salaryId) {
                                case "1":
                                    getBinding().salaryView.selectSingleItem(0);
                                    break;
                                case "2":
                                    getBinding().salaryView.selectSingleItem(1);
                                    break;
                                case "3":
                                    getBinding().salaryView.selectSingleItem(2);
                                    break;
                                case "4":
                                    getBinding().salaryView.selectSingleItem(3);
                                    break;
                                case "5":
                                    getBinding().salaryView.selectSingleItem(4);
                                    break;
                                case "6":
                                    getBinding().salaryView.selectSingleItem(5);
                                    break;
                                case "7":

                                    getBinding().salaryView.selectSingleItem(6);
                                    getBinding().salaryView.setMinSalary(filterParams.getMinSalary());
                                    getBinding().salaryView.setMaxSalary(filterParams.getMaxSalary());
                                    break;
                                default:
                                    getBinding().salaryView.clearSelection();
                                    break;
                            }
                        }
                        break;
                    } else {
                        // An empty side leaves that end of the range open and is never swapped.
                        // The original text is what gets stored.
                        float _minSalary = TextUtils.isEmpty(minSalary) ? 0 : Float.parseFloat(minSalary);
                        float _maxSalary = TextUtils.isEmpty(maxSalary) ? 0 : Float.parseFloat(maxSalary);
                        // Worked example: min "8000" and max "5000" parse to 8000 > 5000, so
                        // filterParams gets min "5000" and max "8000" and the two inputs are
                        // rewritten to match.
                        if (TextUtils.isEmpty(minSalary) || TextUtils.isEmpty(maxSalary) || _minSalary <= _maxSalary) {
                            filterParams.setMinSalary(minSalary);
                            filterParams.setMaxSalary(maxSalary);
                        } else {
                            filterParams.setMinSalary(maxSalary);
                            filterParams.setMaxSalary(minSalary);
                            getBinding().salaryView.setMinSalary(maxSalary);
                            getBinding().salaryView.setMaxSalary(minSalary);
                        }
                    }
                    break;
                }
                // Hourly presets use the same text form per hour: id 12 stores 15 to 30, and id 15
                // has no upper bound.
                case "11":
                    filterParams.setMinSalary("0");
                    filterParams.setMaxSalary("15");
                    break;
                case "12":
                    filterParams.setMinSalary("15");
                    filterParams.setMaxSalary("30");
                    break;
                case "13":
                    filterParams.setMinSalary("30");
                    filterParams.setMaxSalary("50");
                    break;
                case "14":
                    filterParams.setMinSalary("50");
                    filterParams.setMaxSalary("100");
                    break;
                case "15":
                    filterParams.setMinSalary("100");
                    filterParams.setMaxSalary(null);
                    break;
                // An unknown id leaves min and max as they were but is still stored as the salary
                // id below.
                default:
                    break;
            }
            // For an empty custom range this keeps the last applied salary id.
            filterParams.setSalaryId(salaryId);
        }

        // 职位性质
        filterParams.setPositionNatureId(getBinding().positionNatureView.getSingleSelectionParamId());

        // 学历要求
        filterParams.setEducationIdList(getBinding().educationView.getMultiSelectedSelectionParamIdList());

        // 工作年限
        filterParams.setWorkingYearsIdList(getBinding().workingYearsView.getMultiSelectedSelectionParamIdList());

        // 企业规模
        filterParams.setEnterpriseScaleIdList(salaryType == 2 ? null : getBinding().enterpriseScaleView.getMultiSelectedSelectionParamIdList());

        // 企业性质
        filterParams.setEnterpriseNatureIdList(salaryType == 2 ? null : getBinding().enterpriseNatureView.getMultiSelectedSelectionParamIdList());

        // 行业类别
        filterParams.setIndustryList(salaryType == 2 ? null : getBinding().industryView.getSelectedIndustryCategoryList());
    }

    private void onMultiParamClick(RecruitSelectionParamResp selectionParam) {

        if (selectionParam == null) {
            return;
        }

        // Keeps the running count in step with multi-select taps, reading the item's state after
        // the tap: a now-selected item adds one, a now-unselected item removes one, and the count
        // never goes below zero. A null item changes nothing.
        if (selectionParam.isSelected()) {
            selectedCount += 1;
        } else if (selectedCount > 0) {
            selectedCount = selectedCount - 1;
        }
        updateSelectedCountText();
    }

    private void updateSelectedCountText() {

        if (getBinding() == null) {
            return;
        }

        // With a count of 3 the button reads the confirm text, a space and 3; zero or a negative
        // count shows the bare confirm text.
        if (selectedCount <= 0) {
            getBinding().confirmButton.setText(confirmText);
        } else {
            getBinding().confirmButton.setText(confirmText + " " + selectedCount);
        }
    }

    private void restoreFilterState() {

        // Rebuilds every widget from filterParams, the applied state, and then recomputes the
        // counters from it rather than from the widgets, so edits made since the last confirm are
        // discarded.
        if (getBinding() == null) {
            return;
        }

        String salaryId = filterParams.getSalaryId();

        // Any salary type other than 2 shows the monthly items with custom inputs and the
        // enterprise and industry groups; type 2 shows the hourly items without custom inputs and
        // hides those groups.
        if (filterParams.getSalaryType() != 2) {

            getBinding().salaryView.setTitle(expectSalaryText);
            getBinding().salaryView.setParamList(monthlySalaryItems);
            getBinding().salaryView.showDefineSalary();
            getBinding().enterpriseScaleView.setVisibility(View.VISIBLE);
            getBinding().enterpriseNatureView.setVisibility(View.VISIBLE);
            getBinding().industryView.setVisibility(View.VISIBLE);

        } else {

            getBinding().salaryView.setTitle(expectHourlyWageText);
            getBinding().salaryView.setParamList(hourlySalaryItems);
            getBinding().salaryView.hideSalary();
            getBinding().enterpriseScaleView.setVisibility(View.GONE);
            getBinding().enterpriseNatureView.setVisibility(View.GONE);
            getBinding().industryView.setVisibility(View.GONE);
        }
        salaryType = filterParams.getSalaryType();
        // The matching salary list is set above before applySelection, so the stored id is applied
        // to the list of the same mode.
        getBinding().salaryView.applySelection(salaryId, filterParams.getMinSalary(), filterParams.getMaxSalary());

        String positionNatureId = filterParams.getPositionNatureId();
        // The single-select view takes a list of ids, so the stored position nature is wrapped in
        // a one-item list, or passed as null when empty.
        getBinding().positionNatureView.setSelectedIds(TextUtils.isEmpty(positionNatureId) ? null : Collections.singletonList(positionNatureId));
        getBinding().educationView.setSelectedIds(filterParams.getEducationIdList());
        getBinding().workingYearsView.setSelectedIds(filterParams.getWorkingYearsIdList());
        getBinding().enterpriseScaleView.setSelectedIds(filterParams.getEnterpriseScaleIdList());
        getBinding().enterpriseNatureView.setSelectedIds(filterParams.getEnterpriseNatureIdList());

        // The industry list is handed over as a new ArrayList, so later edits in the industry view
        // do not change the list object held by filterParams.
        getBinding().industryView.refreshIndustryList(filterParams.getIndustryList() != null
                ? new ArrayList<>(filterParams.getIndustryList()) : null);

        // 计算选择项数量
        selectedCount = filterParams == null ? 0 : filterParams.getPositionSelectSelectionCount();
        updateSelectedCountText();
        // The 0/1 flags are rebuilt from the applied ids so the next tap in the salary or position
        // group counts once: a stored salary id sets salarySelected to 1, an empty one leaves it
        // 0, and the same holds for the position nature.
        selectedSalaryId = TextUtils.isEmpty(salaryId) ? "" : salaryId;
        salarySelected = TextUtils.isEmpty(salaryId) ? 0 : 1;
        positionSelected = TextUtils.isEmpty(positionNatureId) ? 0 : 1;
    }

    /**
     * 视图消失，动画效果
     */
    public void hideWithAnimation() {
        if (getBinding() == null) {
            return;
        }
        // The panel slides from its resting place down by its own full height over 200 ms while
        // the mask fades out over 150 ms; the whole view becomes GONE when the mask fade ends, not
        // when the slide ends.
        Animation transIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f
        );
        transIn.setDuration(200L);
        getBinding().panelView.startAnimation(transIn);

        // 渐变隐藏
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(150L);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Going GONE here is what makes show() treat the panel as closed and animate it in
                // on the next call.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getBinding().maskView.startAnimation(fadeOut);
    }

    /**
     * 视图显示，动画效果
     */
    public void showWithAnimation() {
        if (getBinding() == null) {
            return;
        }
        // Visibility is set before the animations start so they run on a shown view; the panel
        // slides up from one full height below into place over 200 ms and the mask fades in over
        // 150 ms.
        setVisibility(View.VISIBLE);
        Animation transOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        transOut.setDuration(200L);
        getBinding().panelView.startAnimation(transOut);

        // 渐变
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(150L);
        getBinding().maskView.startAnimation(fadeIn);
    }

    protected void loadSelectionData() {

        // Needs clientFactory to be set and returns at once with no binding. Five separate
        // requests fill the position nature, education, working years, enterprise scale and
        // enterprise nature groups, each clearing its group on failure.
        if (getBinding() == null) {
            return;
        }
        // The monthly list is set first because salaryType starts at 1, so the panel opens in
        // monthly mode before any reply arrives.
        getBinding().salaryView.setParamList(monthlySalaryItems);

        // 加载职位性质
        clientFactory.getJobNatureParams(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitSelectionParamResp> dataList) {

                if (getBinding() != null) {
                    getBinding().positionNatureView.setParamList(dataList);
                }

                // The salary type is read before and after the month-salary id list is stored, so
                // that storing the list can be checked for a change in the applied type; the panel
                // only switches mode when the value actually changes.
                int beforeSalaryType = filterParams.getSalaryType();
                // A null or empty reply leaves any month-salary list already in filterParams
                // untouched.
                if (dataList != null && !dataList.isEmpty()) {


                    // 重点！！！！
                    // 根据每个名字去推断哪些职位性质按月薪
                    List<String> monthSalaryPositionNatureIdList = new ArrayList<>();
                    // Null entries and entries with an empty id are skipped; an entry counts as
                    // monthly-paid when its name contains either of the two fragments below, and
                    // its id is collected.
                    for (RecruitSelectionParamResp paramResp : dataList) {
                        if (paramResp == null || TextUtils.isEmpty(paramResp.getId())) {
                            continue;
                        }
                        String name = paramResp.getName();
                        if (name != null && (name.contains("全职") || name.contains("实习/校招"))) {
                            monthSalaryPositionNatureIdList.add(paramResp.getId());
                        }
                    }
                    // The collected ids become the list that resolveSelectionMode checks the
                    // selected position nature against.
                    filterParams.setMonthSalaryPositionNatureIdList(monthSalaryPositionNatureIdList);
                }

                int afterSalaryType = filterParams.getSalaryType();


                // salaryType is updated before the switch call; the switch methods clear the
                // salary selection and recount from the remaining groups.
                if (beforeSalaryType != afterSalaryType) {
                    salaryType = afterSalaryType;
                    if (afterSalaryType != 2) {
                        switchToMonthlyMode();
                    } else {
                        switchToHourlyMode();
                    }
                }
            }

            @Override
            public void onFail(ApiError e) {
                // On failure the group is emptied by passing null, and the month-salary list in
                // filterParams is left as it was.
                if (getBinding() != null) {
                    getBinding().positionNatureView.setParamList(null);
                }
            }
        });

        // 加载学历要求
        clientFactory.getEducationParams(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitSelectionParamResp> dataList) {

                // The remaining four groups only fill or clear their own view; none of them
                // affects the salary mode.
                if (getBinding() != null) {
                    getBinding().educationView.setParamList(dataList);
                }
            }

            @Override
            public void onFail(ApiError e) {
                if (getBinding() != null) {
                    getBinding().educationView.setParamList(null);
                }
            }
        });

        // 加载工作年限
        clientFactory.getExperienceParams(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitSelectionParamResp> dataList) {

                if (getBinding() != null) {
                    getBinding().workingYearsView.setParamList(dataList);
                }
            }

            @Override
            public void onFail(ApiError e) {
                if (getBinding() != null) {
                    getBinding().workingYearsView.setParamList(null);
                }
            }
        });

        // 加载企业规模
        clientFactory.getScaleParams(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitSelectionParamResp> dataList) {

                if (getBinding() != null) {
                    getBinding().enterpriseScaleView.setParamList(dataList);
                }
            }

            @Override
            public void onFail(ApiError e) {
                if (getBinding() != null) {
                    getBinding().enterpriseScaleView.setParamList(null);
                }
            }
        });

        // 加载企业性质
        clientFactory.getNatureParams(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitSelectionParamResp> dataList) {

                if (getBinding() != null) {
                    getBinding().enterpriseNatureView.setParamList(dataList);
                }
            }

            @Override
            public void onFail(ApiError e) {
                if (getBinding() != null) {
                    getBinding().enterpriseNatureView.setParamList(null);
                }
            }
        });
    }

    @Override
    protected ViewRecruitHome2ParamSelectionExpandBinding createBinding() {
        // Inflates the layout with attachToRoot true, so its views become children of this view.
        return ViewRecruitHome2ParamSelectionExpandBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 重置筛选内容
     */
    public void resetAll() {

        // Resets the working selection, the applied filterParams and all counters together, and
        // returns the salary group to monthly mode with its custom inputs, whatever mode was
        // active.
        if (getBinding() == null) {
            return;
        }

        // 职位性质（类型）
        getBinding().positionNatureView.clearSelection();

        // 学历要求
        getBinding().educationView.clearSelection();

        // 工作年限
        getBinding().workingYearsView.clearSelection();

        // 企业规模
        getBinding().enterpriseScaleView.clearSelection();

        // 企业性质
        getBinding().enterpriseNatureView.clearSelection();

        // 行业类别
        getBinding().industryView.resetIndustryList();

        // 薪资
        getBinding().salaryView.setTitle(expectSalaryText);
        getBinding().salaryView.setParamList(monthlySalaryItems);
        getBinding().salaryView.showDefineSalary();
        getBinding().salaryView.clearSelection();

        // 企业规模
        getBinding().enterpriseScaleView.setVisibility(View.VISIBLE);

        // 企业性质
        getBinding().enterpriseNatureView.setVisibility(View.VISIBLE);

        // 行业类别
        getBinding().industryView.setVisibility(View.VISIBLE);

        // 重新赋值
        filterParams.resetHome2SelectionParams();
        selectedCount = 0;
        updateSelectedCountText();
        selectedSalaryId = "";
        salarySelected = 0;
        positionSelected = 0;
        // salaryType returns to monthly (1) to match the monthly salary list shown above.
        salaryType = 1;
    }

    /**
     * 将面板恢复为当前已生效的筛选参数，关闭视图，并回调选择项数量
     * restore the panel from the current filterParams, close view, callback with selection count
     */
    public void finishSelection() {
        // Discards unconfirmed edits by rebuilding the panel from filterParams, hides it, and
        // reports the count of the applied selection, not of the discarded edits.
        restoreFilterState();
        hideWithAnimation();
        if (configListener != null) {
            configListener.onCountChanged(selectedCount);
        }
    }

    /**
     * 切换为时薪形式
     */
    public void switchToHourlyMode() {

        // Entering hourly mode drops any salary choice, since monthly ids 1 to 7 do not exist in
        // the hourly list, and recounts only the groups that stay visible.
        if (getBinding() == null) {
            return;
        }

        getBinding().salaryView.setTitle(expectHourlyWageText);
        getBinding().salaryView.setParamList(hourlySalaryItems);
        getBinding().salaryView.hideSalary();
        getBinding().salaryView.clearSelection();
        int educationSelected = getBinding().educationView.getMultiSelectedSelectionParamIdList() == null ? 0 : getBinding().educationView.getMultiSelectedSelectionParamIdList().size();
        int workingSelected = getBinding().workingYearsView.getMultiSelectedSelectionParamIdList() == null ? 0 : getBinding().workingYearsView.getMultiSelectedSelectionParamIdList().size();
        // Example: a chosen position nature (1), two education items and one working-years item
        // give 1 + 2 + 1 = 4. Enterprise and industry selections stay in their views but are not
        // counted while hidden.
        selectedCount = positionSelected + educationSelected + workingSelected;
        updateSelectedCountText();
        salarySelected = 0;
        selectedSalaryId = "";
        getBinding().enterpriseScaleView.setVisibility(View.GONE);
        getBinding().enterpriseNatureView.setVisibility(View.GONE);
        getBinding().industryView.setVisibility(View.GONE);
    }

    /**
     * 切换至月薪形式
     */
    public void switchToMonthlyMode() {

        // Entering monthly mode also drops the salary choice and recounts from scratch, this time
        // adding the enterprise scale, enterprise nature and industry selections that stayed in
        // their views.
        if (getBinding() == null) {
            return;
        }
        getBinding().salaryView.setTitle(expectSalaryText);
        getBinding().salaryView.setParamList(monthlySalaryItems);
        getBinding().salaryView.showDefineSalary();
        getBinding().salaryView.clearSelection();


        int educationSelected = getBinding().educationView.getMultiSelectedSelectionParamIdList() == null ? 0 : getBinding().educationView.getMultiSelectedSelectionParamIdList().size();

        int workingSelected = getBinding().workingYearsView.getMultiSelectedSelectionParamIdList() == null ? 0 : getBinding().workingYearsView.getMultiSelectedSelectionParamIdList().size();

        int entScaleSelected = getBinding().enterpriseScaleView.getMultiSelectedSelectionParamIdList() == null ? 0 : getBinding().enterpriseScaleView.getMultiSelectedSelectionParamIdList().size();

        int entNatureSelect = getBinding().enterpriseNatureView.getMultiSelectedSelectionParamIdList() == null ? 0 : getBinding().enterpriseNatureView.getMultiSelectedSelectionParamIdList().size();

        int industrySelect = getBinding().industryView.getSelectedIndustryCategoryList() == null ? 0 : getBinding().industryView.getSelectedIndustryCategoryList().size();

        // Example: position 1, education 2, working years 0, scale 1, nature 0 and industry 3 give
        // 7.
        selectedCount = positionSelected + educationSelected + workingSelected  + entScaleSelected + entNatureSelect + industrySelect;
        updateSelectedCountText();
        salarySelected = 0;
        selectedSalaryId = "";
        getBinding().enterpriseScaleView.setVisibility(View.VISIBLE);
        getBinding().enterpriseNatureView.setVisibility(View.VISIBLE);
        getBinding().industryView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示选择视图，如果已经展示，则回调选择项
     * show the selection view, or callback if already shown
     */
    public void show() {
        // The first call adds this view and the industry category view to the activity content as
        // full-screen layers, in that order, so the category view sits above this panel.
        if (!contentAdded) {
            // contentAdded is set before the baseActivity check, so setBaseActivity must be called
            // before the first show or the views are never added.
            contentAdded = true;

            if (baseActivity != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                baseActivity.addContentView(this, params);

                params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                baseActivity.addContentView(industryCategoryView, params);

                if (getBinding() != null) {
                    // Keyboard visibility is tracked through the mask view and forwarded to
                    // onKeyboardVisibilityChanged.
                    baseActivity.setKeyboardListener(getBinding().maskView, (keyboardVisible) -> {
                        onKeyboardVisibilityChanged(keyboardVisible);
                    });
                }
            }
        }
        // 展示视图
        if (this.getVisibility() == GONE) {
            // A GONE panel is opened; a visible one is closed through finishSelection, so repeated
            // calls toggle it and each close discards unconfirmed edits.
            showWithAnimation();
            // 已展示，则回调选择项
        } else {
            finishSelection();
        }
    }

    /**
     * look up the industry category expand view
     */
    public RecruitHome2IndustryCategoryExpandView getIndustryCategoryExpandView() {
        // Created in initView, so this returns null before initView runs.
        return industryCategoryView;
    }

    @Override
    public void initConfigBeforeView() {

        // refreshText must run before the salary lists are built, since it fills the label fields
        // their items take; with no site config each label comes from app resources.
        refreshText(SiteConfigUtil.getSiteConfig(context));

        // A fresh filterParams is the applied state; restore, confirm and reset all read or write
        // this one instance.
        filterParams = new RecruitFilterParams();

        // Monthly presets get ids 1 to 6, leaving 7 for the custom range; hourly presets start at
        // 11, so their ids never collide with monthly ones.
        monthlySalaryItems = new ArrayList<>();
        monthlySalaryItems.add(new RecruitSelectionParamResp("1", monthlyBelow3kText));
        monthlySalaryItems.add(new RecruitSelectionParamResp("2", monthly3kTo5kText));
        monthlySalaryItems.add(new RecruitSelectionParamResp("3", monthly5kTo8kText));
        monthlySalaryItems.add(new RecruitSelectionParamResp("4", monthly8kTo10kText));
        monthlySalaryItems.add(new RecruitSelectionParamResp("5", monthly10kTo15kText));
        monthlySalaryItems.add(new RecruitSelectionParamResp("6", monthlyAbove15kText));

        hourlySalaryItems = new ArrayList<>();
        hourlySalaryItems.add(new RecruitSelectionParamResp("11", hourlyBelow15Text));
        hourlySalaryItems.add(new RecruitSelectionParamResp("12", hourlyBetween15And30Text));
        hourlySalaryItems.add(new RecruitSelectionParamResp("13", hourlyBetween30And50Text));
        hourlySalaryItems.add(new RecruitSelectionParamResp("14", hourlyBetween50And100Text));
        hourlySalaryItems.add(new RecruitSelectionParamResp("15", hourlyAbove100Text));
    }

    @Override
    public void initView() {
        super.initView();

        // Every scroll-state change is routed to hide the keyboard.
        getBinding().scrollView.setOnScrollStateChangeListener((newState) -> {
            onScrollStateChanged(newState);
        });

         // 初始化view
        getBinding().backButton.setOnClickListener((v) -> {
            onBackClick(v);
        });

        getBinding().maskView.setOnClickListener((v) -> {
            onCloseClick(v);
        });

        // 初始化职位性质
        getBinding().positionNatureView.setOnClickSingleParamListener(new RecruitSelectionItemView.OnClickSingleParamListener() {

            @Override
            public void onSelect(RecruitSelectionParamResp selectionParam) {

                // positionSelected is raised before the mode check so that a switch method, which
                // recounts from positionSelected, includes this selection; the flag stops repeated
                // selections in the same group from counting twice.
                if (positionSelected == 0) {
                    positionSelected = 1;
                    selectedCount += positionSelected;
                    updateSelectedCountText();
                }

                // The mode is re-derived from the new selection; only an actual change calls a
                // switch method, which clears the salary choice and recounts.
                int newType = resolveSelectionMode();
                if (salaryType != newType) {
                    if (newType != 2) {
                        switchToMonthlyMode();
                    } else {
                        switchToHourlyMode();
                    }
                }
                 salaryType = newType;
            }

            @Override
            public void onSalaryChanged(String minSalary, String maxSalary) {
                // nothing to do here
            }

            @Override
            public void onSelectionCleared() {


                // Clearing the position nature removes its single count; resolveSelectionMode then
                // returns monthly, so an hourly panel switches back to monthly.
                if (positionSelected == 1) {
                    selectedCount -= positionSelected;
                    positionSelected = 0;
                    updateSelectedCountText();
                }


                int newType = resolveSelectionMode();
                if (salaryType != newType) {
                    if (newType != 2) {
                        switchToMonthlyMode();
                    } else {
                        switchToHourlyMode();
                    }
                }
                 salaryType = newType;
            }
        });

        // 薪资范围
        getBinding().salaryView.showDefineSalary();

        getBinding().salaryView.setOnClickSingleParamListener(new RecruitSelectionItemView.OnClickSingleParamListener() {

            @Override
            public void onSelect(RecruitSelectionParamResp dataResp) {

                // Any preset tap records its id; only the first salary choice raises the count,
                // since a new preset replaces the old one in the same group.
                selectedSalaryId = dataResp.getId();
                if (salarySelected == 0) {
                    salarySelected = 1;
                    selectedCount += salarySelected;
                    updateSelectedCountText();
                }
            }

            @Override
            public void onSalaryChanged(String minSalary, String maxSalary) {
                // Both custom inputs empty means no custom salary, so the id is dropped and its
                // count removed; any text in either input marks the custom id 7 and counts the
                // group once.
                if (TextUtils.isEmpty(minSalary) && TextUtils.isEmpty(maxSalary)) {
                    selectedSalaryId = "";

                    if (salarySelected == 1) {
                        selectedCount -= salarySelected;
                        updateSelectedCountText();
                        salarySelected = 0;
                    }
                } else {
                    // 自定义薪资
                    selectedSalaryId = "7";
                    if (salarySelected == 0) {
                        salarySelected = 1;
                        selectedCount += salarySelected;
                        updateSelectedCountText();
                    }
                }
            }

            @Override
            public void onSelectionCleared() {
                // Acts only when an id was recorded, so clearing an already empty salary group
                // leaves the count alone.
                if (!TextUtils.isEmpty(selectedSalaryId)) {
                    selectedSalaryId = "";
                    if (salarySelected == 1) {
                        selectedCount -= salarySelected;
                        updateSelectedCountText();
                        salarySelected = 0;
                    }
                }
            }

        });

        // 学历要求
        getBinding().educationView.setOnClickMultiParamListener((paramResp) -> {
            onMultiParamClick(paramResp);
        });

        // 工作年限
        getBinding().workingYearsView.setOnClickMultiParamListener((paramResp) -> {
            onMultiParamClick(paramResp);
        });

        // 企业规模
        getBinding().enterpriseScaleView.setOnClickMultiParamListener((paramResp) -> {
            onMultiParamClick(paramResp);
        });

        // 企业性质
        getBinding().enterpriseNatureView.setOnClickMultiParamListener((paramResp) -> {
            onMultiParamClick(paramResp);
        });

        // 行业类别
        getBinding().industryView.setOnClickViewMoreIndustryListener(new RecruitSelectionIndustryView.OnClickViewMoreIndustryListener() {
            @Override
            public void onMoreClick() {
                // The category view is seeded with the industries currently shown in the panel
                // before it opens; its confirm comes back through onIndustrySelected.
                industryCategoryView.setSelectedIndustryCategoryList(
                        getBinding() == null ? null :
                                getBinding().industryView.getSelectedIndustryCategoryList());
                industryCategoryView.show();
            }

            @Override
            public void onCategoriesUpdated() {
                // Lowers the count by one on each category update, never below zero.
                if (selectedCount > 0) {
                    selectedCount -= 1;
                }
                updateSelectedCountText();
            }
        });

        // 初始化行业类别对话框
        industryCategoryView = new RecruitHome2IndustryCategoryExpandView(context);
        // The category view starts GONE and gets the same site-config labels as this panel; it
        // reaches the screen only through show().
        industryCategoryView.setVisibility(GONE);
        industryCategoryView.refreshText(SiteConfigUtil.getSiteConfig(context));
        industryCategoryView.setOnConfirmSelectedIndustryCategoryListener((selectedItems) -> {
            onIndustrySelected(selectedItems);
        });

        // 重置
        getBinding().resetButton.setText(resetText);
        getBinding().resetButton.setOnClickListener((v) -> {
            onResetClick(v);
        });

        // 确定
        getBinding().confirmButton.setText(confirmText);
        getBinding().confirmButton.setOnClickListener((v) -> {
            onConfirmClick(v);
        });

    }

    /**
     * @param textSiteConfigResp 多语言包资源内容
     *                   multi-language package resource content
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp) {

        // 重置
        resetText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textReset)
                : textSiteConfigResp.getTextReset();

        // 确定
        confirmText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textConfirm)
                : textSiteConfigResp.getTextConfirm();

        // 职位性质
        positionNatureText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textPositionNature)
                : textSiteConfigResp.getTextPositionNature();

        // 期望月薪
        expectSalaryText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textExpectSalary)
                : textSiteConfigResp.getTextExpectSalary();

        // 期望时薪
        expectHourlyWageText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textExpectHourlyWage)
                : textSiteConfigResp.getTextExpectHourlyWage();

        // 学历要求
        educationText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textEducationRequirement)
                : textSiteConfigResp.getTextEducationRequirement();

        // 工作年限
        workingYearsText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textWorkingYears)
                : textSiteConfigResp.getTextWorkingYears();

        // 企业规模
        enterpriseScaleText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textEnterpriseScale)
                : textSiteConfigResp.getTextEnterpriseScale();

        // 企业性质
        enterpriseNatureText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textEnterpriseNature)
                : textSiteConfigResp.getTextEnterpriseNature();

        // 月薪3千以下
        monthlyBelow3kText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textMonthlyPayBelow3k)
                : textSiteConfigResp.getTextMonthlyPayBelow3k();

        // 月薪3-5千
        monthly3kTo5kText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textMonthlyPayBetween3kAnd5k)
                : textSiteConfigResp.getTextMonthlyPayBetween3kAnd5k();

        // 月薪5-8千
        monthly5kTo8kText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textMonthlyPayBetween5kAnd8k)
                : textSiteConfigResp.getTextMonthlyPayBetween5kAnd8k();

        // 月薪8-10千
        monthly8kTo10kText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textMonthlyPayBetween8kAnd10k)
                : textSiteConfigResp.getTextMonthlyPayBetween8kAnd10k();

        // 月薪10-15千
        monthly10kTo15kText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textMonthlyPayBetween10kAnd15k)
                : textSiteConfigResp.getTextMonthlyPayBetween10kAnd15k();

        // 月薪15千以上
        monthlyAbove15kText = textSiteConfigResp == null
                ? context.getString(ResourceIds.textMonthlyPayAbove15k)
                : textSiteConfigResp.getTextMonthlyPayAbove15k();

        // 时薪15元以下
        hourlyBelow15Text = textSiteConfigResp == null
                ? context.getString(ResourceIds.textHourlyPayBelow15)
                : textSiteConfigResp.getTextHourlyPayBelow15();

        // 时薪15-30元
        hourlyBetween15And30Text = textSiteConfigResp == null
                ? context.getString(ResourceIds.textHourlyPayBetween15And30)
                : textSiteConfigResp.getTextHourlyPayBetween15And30();

        // 时薪30-50元
        hourlyBetween30And50Text = textSiteConfigResp == null
                ? context.getString(ResourceIds.textHourlyPayBetween30And50)
                : textSiteConfigResp.getTextHourlyPayBetween30And50();

        // 时薪50-100元
        hourlyBetween50And100Text = textSiteConfigResp == null
                ? context.getString(ResourceIds.textHourlyPayBetween50And100)
                : textSiteConfigResp.getTextHourlyPayBetween50And100();

        // 时薪100元以上
        hourlyAbove100Text = textSiteConfigResp == null
                ? context.getString(ResourceIds.textHourlyPayAbove100)
                : textSiteConfigResp.getTextHourlyPayBetweenAbove100();

        // All label fields are stored before this check, so a call made before the binding exists
        // still sets the texts used later by initView and resetAll; only the view updates are
        // skipped.
        if (getBinding() == null) {
            return;
        }

        // 重置
        getBinding().resetButton.setText(resetText);

        // 确定
        updateSelectedCountText();

        // 职位筛选
        getBinding().positionSelectionText.setText(textSiteConfigResp == null ? context.getString(ResourceIds.textPositionSelection) : textSiteConfigResp.getTextPositionSelection());

        // 职位性质
        getBinding().positionNatureView.setTitle(positionNatureText);

        // 期望月薪
        getBinding().salaryView.setTitle(expectSalaryText);

        // 学历要求
        getBinding().educationView.setTitle(educationText);

        // 工作经验
        getBinding().workingYearsView.setTitle(workingYearsText);

        // 企业规模
        getBinding().enterpriseScaleView.setTitle(enterpriseScaleText);

        // 企业性质
        getBinding().enterpriseNatureView.setTitle(enterpriseNatureText);

        // 行业类别
        getBinding().industryView.refreshText(textSiteConfigResp);
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        // Only stored here; it takes effect on the first show().
        this.baseActivity = baseActivity;

    }

    /**
     * Set through setOnConfigParamListener; every callback site checks it for null, so the panel
     * works without one.
     */
    private SelectionListener configListener;

    /**
     * onReset fires after a reset closes the panel, onConfirm after confirm with the applied
     * filterParams and the count, and onCountChanged after any close that discards edits.
     */
    public interface SelectionListener {
        void onReset();
        void onConfirm(RecruitFilterParams params, int count);
        void onCountChanged(int count);
    }

    /**
     * 设置可回调的监听
     * callbackable listener
     */
    public void setOnConfigParamListener(SelectionListener listener) {
        this.configListener = listener;
    }

    /**
     * 设置招聘客户端工厂对象
     * set the recruit client factory
     */
    public void setRecruitHomeClientFactory(RecruitRepository clientFactory) {
        // Setting the repository starts the option requests at once, so the binding must already
        // exist here or no lists are loaded.
        this.clientFactory = clientFactory;
        loadSelectionData();
    }
}
