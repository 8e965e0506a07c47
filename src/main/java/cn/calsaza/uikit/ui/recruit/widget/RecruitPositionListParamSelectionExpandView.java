/*
 * Implements a drop-down filter panel for a job list, covering salary, education, working years,
 * enterprise scale, enterprise nature and industry categories, shown over a dimming mask with
 * slide and fade animations. Texts come from the site text config, with string-resource fallbacks.
 * The salary options are built locally, and the other four option lists are fetched through
 * RecruitRepository callbacks. Picks live in the child views, while a running selectedCount,
 * guarded by salarySelected so salary counts at most once, drives the number on the confirm
 * button. Confirm writes the picks into the shared RecruitFilterParams and reports it through
 * ConfigParamListener. Closing through the mask or toggle rebuilds the UI from that object, and
 * salary type 2 switches to an hourly layout.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import error.ApiError;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ResultCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;

import java.util.ArrayList;
import java.util.List;

import app.util.LanguagePrefs;

import api2.RecruitRepository;

import resources.R;

/**
 * 职位列表结果页展开筛选面板。
 * 支持：展开/收起、月薪/时薪切换、重置、确定操作、行业分类二级页面。
 */
public class RecruitPositionListParamSelectionExpandView extends BaseView {
    /** 默认月薪选项列表。 */
    private List<RecruitSelectionParamResp> monthlySalaryOptions;
    /** 默认时薪选项列表。 */
    private List<RecruitSelectionParamResp> hourlySalaryOptions;
    /** 文本站点配置。 */
    private TextSiteConfigResp textConfig;
    /** 重置 文本文案。 */
    private String resetText;
    /** 确定 文本文案。 */
    private String confirmText;
    /** 期望月薪 文本文案。 */
    private String expectSalaryTitle;
    /** 期望时薪 文本文案。 */
    private String hourlyWageTitle;
    /** 学历要求 文本文案。 */
    private String educationTitle;
    /** 工作年限 文本文案。 */
    private String workingYearsTitle;
    /** 单位规模 文本文案。 */
    private String enterpriseScaleTitle;
    /** 单位性质 文本文案。 */
    private String enterpriseNatureTitle;
    /** 月薪3K以下 文本文案。 */
    private String monthlyPayBelow3kText;
    /** 月薪3k~5k 文本文案。 */
    private String monthlyPayBetween3kAnd5kText;
    /** 月薪5k~8k 文本文案。 */
    private String monthlyPayBetween5kAnd8kText;
    /** 月薪8k~10k 文本文案。 */
    private String monthlyPayBetween8kAnd10kText;
    /** 月薪10k~15k 文本文案。 */
    private String monthlyPayBetween10kAnd15kText;
    /** 月薪15k以上 文本文案。 */
    private String monthlyPayAbove15kText;
    /** 时薪15元以下 文本文案。 */
    private String hourlyPayBelow15Text;
    /** 时薪15~30元 文本文案。 */
    private String hourlyPayBetween15And30Text;
    /** 时薪30~50元 文本文案。 */
    private String hourlyPayBetween30And50Text;
    /** 时薪50~100元 文本文案。 */
    private String hourlyPayBetween50And100Text;
    /** 时薪100元以上 文本文案。 */
    private String hourlyPayAbove100Text;
    /** 招聘筛选参数数据源。 */
    private RecruitRepository selectionRepository;
    /** 根视图。 */
    private View rootView;
    /** 蒙层视图。 */
    private View maskView;
    /** 内容布局视图。 */
    private ViewGroup contentLayout;
    /** 筛选结果滚动容器（监听滚动以收起键盘） */
    private HomeNestedScrollView scrollView;
    /** 薪资要求区块控件。 */
    private RecruitSelectionItemView salaryItem;
    /** 学历要求区块控件。 */
    private RecruitSelectionItemView educationItem;
    /** 工作年限区块控件。 */
    private RecruitSelectionItemView workingYearsItem;
    /** 单位规模区块控件。 */
    private RecruitSelectionItemView enterpriseScaleItem;
    /** 单位性质区块控件。 */
    private RecruitSelectionItemView enterpriseNatureItem;
    /** 行业分类区块控件。 */
    private RecruitSelectionIndustryView industryView;
    /** 行业分类二级页面。 */
    private RecruitHome2IndustryCategoryExpandView industryCategoryView;
    /** 重置按钮。 */
    private TextView resetButton;
    /** 确定按钮。 */
    private TextView confirmButton;
    /** 筛选结果上下文中的筛选参数对象。 */
    private RecruitFilterParams filterParams;
    /** 当前已选选项总数，用于在确定按钮显示数字。 */
    private int selectedCount = 0;
    /** 配置参数监听器。 */
    private ConfigParamListener configListener;
    /** 当前选中的薪资选项 id。 */
    private String selectedSalaryId = "";

    /**
     * 创建一个RecruitPositionListParamSelectionExpand视图。
     */
    public RecruitPositionListParamSelectionExpandView(@NonNull Context context) {
        // Delegates to the two-argument constructor with no attributes, which in turn reaches the
        // three-argument one where all setup happens.
        this(context, null);
    }

    /**
     * 创建一个RecruitPositionListParamSelectionExpand视图。
     */
    public RecruitPositionListParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 创建一个RecruitPositionListParamSelectionExpand视图。
     */
    public RecruitPositionListParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // After the base constructor returns, the four remote option lists are requested.
        // loadSelectionParams dereferences salaryItem, monthlySalaryOptions and
        // selectionRepository, so all three must already be set by this point or the constructor
        // fails with a NullPointerException.
        super(context, attrs, defStyleAttr);
        // 拉取数据
        loadSelectionParams();
    }

    /**
     * 在视图初始化之前配置参数。
     */
    @Override
    public void initConfigBeforeView() {
        // 读取站点文案配置
        refreshText(LanguagePrefs.getSiteConfig(context));

        // The labels here are captured from the fields that refreshText just filled, so texts must
        // be read first. A later refreshText call does not change these already built lists.
        // Monthly ids run 1 to 6 in display order, and applySelectionToFilterParams maps each to a
        // range; for example, id 2 becomes 3000 to 5000.
        monthlySalaryOptions = new ArrayList<>();
        monthlySalaryOptions.add(new RecruitSelectionParamResp("1", monthlyPayBelow3kText));
        monthlySalaryOptions.add(new RecruitSelectionParamResp("2", monthlyPayBetween3kAnd5kText));
        monthlySalaryOptions.add(new RecruitSelectionParamResp("3", monthlyPayBetween5kAnd8kText));
        monthlySalaryOptions.add(new RecruitSelectionParamResp("4", monthlyPayBetween8kAnd10kText));
        monthlySalaryOptions.add(new RecruitSelectionParamResp("5", monthlyPayBetween10kAnd15kText));
        monthlySalaryOptions.add(new RecruitSelectionParamResp("6", monthlyPayAbove15kText));

        // Hourly ids start at 11, so they never collide with the monthly ids 1 to 6 or the custom
        // id 7. For example, id 14 maps to 50 to 100, and id 15 leaves the maximum empty as an
        // open upper bound.
        hourlySalaryOptions = new ArrayList<>();
        hourlySalaryOptions.add(new RecruitSelectionParamResp("11", hourlyPayBelow15Text));
        hourlySalaryOptions.add(new RecruitSelectionParamResp("12", hourlyPayBetween15And30Text));
        hourlySalaryOptions.add(new RecruitSelectionParamResp("13", hourlyPayBetween30And50Text));
        hourlySalaryOptions.add(new RecruitSelectionParamResp("14", hourlyPayBetween50And100Text));
        hourlySalaryOptions.add(new RecruitSelectionParamResp("15", hourlyPayAbove100Text));

        // A fresh params object is created here. setSelectSalaryType also creates one lazily if
        // this is still null when it is called.
        filterParams = new RecruitFilterParams();
        // The repository is built with the same context and serves the four option requests made
        // in loadSelectionParams.
        selectionRepository = new RecruitRepository(context);
    }

    /**
     * 初始化视图。
     */
    @Override
    public void initView() {
        // Inflating with this view as root attaches the layout to the panel itself, so rootView is
        // the panel and every lookup below searches inside it.
        rootView = View.inflate(context, R.layout.view_recruit_position_list_param_selection_expand, this);

        scrollView = (HomeNestedScrollView) getView(rootView, R.id.scroll_selection);
        // Any scroll state change hides the salary keyboard; see onScrollStateChanged.
        scrollView.setOnScrollStateChangeListener(this::onScrollStateChanged);

        maskView = getView(rootView, R.id.view_mask);
        // Tapping the dimmed area closes the panel without applying anything, because it restores
        // from filterParams before hiding.
        maskView.setOnClickListener(this::onMaskClicked);

        contentLayout = (ViewGroup) getView(rootView, R.id.layout_content);

        salaryItem = (RecruitSelectionItemView) getView(rootView, R.id.item_salary);
        // Monthly mode is the starting layout, so the custom range input is shown until
        // resetSelections or restoreFromFilterParams pick the layout from the salary type.
        salaryItem.showDefineSalary(); // 展开扩展面板支持自定义薪资范围输入
        // Salary is a single-choice section. Its three callbacks keep selectedSalaryId and the
        // salarySelected guard in step with selectedCount.
        salaryItem.setOnClickSingleParamListener(new RecruitSelectionItemView.OnClickSingleParamListener() {
            @Override
            public void onSelect(RecruitSelectionParamResp option) {
                // A preset tap adds to selectedCount only the first time salary becomes selected.
                // Moving from one preset to another keeps salarySelected at 1 and the count
                // unchanged. Example: with a count of 2, the first pick makes it 3, and a second,
                // different pick leaves it at 3.
                selectedSalaryId = option.getId();
                if (salarySelected == 0) {
                    salarySelected = 1;
                    selectedCount += salarySelected;
                    refreshSelectedCount();
                }
            }

            @Override
            public void onSalaryChanged(String minSalary, String maxSalary) {
                // Clearing both custom fields unselects salary and takes its single unit off the
                // count. Typing any value marks the custom id 7 and counts salary once, however
                // many keystrokes follow.
                if (TextUtils.isEmpty(minSalary) && TextUtils.isEmpty(maxSalary)) {
                    selectedSalaryId = "";
                    if (salarySelected == 1) {
                        selectedCount -= salarySelected;
                        refreshSelectedCount();
                        salarySelected = 0;
                    }
                } else {
                    selectedSalaryId = "7"; // 自定义
                    if (salarySelected == 0) {
                        salarySelected = 1;
                        selectedCount += salarySelected;
                        refreshSelectedCount();
                    }
                }
            }

            @Override
            public void onSelectionCleared() {
                // 清除选项
                if (!TextUtils.isEmpty(selectedSalaryId)) {
                    // Acts only while a salary id is held. The salarySelected guard stops the
                    // count from dropping twice when this event follows an already emptied custom
                    // range.
                    selectedSalaryId = "";
                    if (salarySelected == 1) {
                        selectedCount -= salarySelected;
                        refreshSelectedCount();
                        salarySelected = 0;
                    }
                }
            }
        });

        educationItem = (RecruitSelectionItemView) getView(rootView, R.id.item_education);
        // Education, working years, scale and nature are multi-choice sections, and all four share
        // onMultiParamClicked for counting.
        educationItem.setTitle(educationTitle);
        // 设置点击单个选项的监听器
        educationItem.setOnClickMultiParamListener(this::onMultiParamClicked);

        workingYearsItem = (RecruitSelectionItemView) getView(rootView, R.id.item_working_years);
        workingYearsItem.setTitle(workingYearsTitle);
        // 设置点击单个选项的监听器
        workingYearsItem.setOnClickMultiParamListener(this::onMultiParamClicked);

        enterpriseScaleItem = (RecruitSelectionItemView) getView(rootView, R.id.item_enterprise_scale);
        enterpriseScaleItem.setTitle(enterpriseScaleTitle);
        // 设置点击单个选项的监听器
        enterpriseScaleItem.setOnClickMultiParamListener(this::onMultiParamClicked);

        enterpriseNatureItem = (RecruitSelectionItemView) getView(rootView, R.id.item_enterprise_nature);
        enterpriseNatureItem.setTitle(enterpriseNatureTitle);
        // 设置点击单个选项的监听器
        enterpriseNatureItem.setOnClickMultiParamListener(this::onMultiParamClicked);

        industryView = (RecruitSelectionIndustryView) getView(rootView, R.id.view_industry);
        // The industry section receives the whole text config rather than single strings.
        industryView.refreshText(textConfig);
        // 设置监听器
        industryView.setOnClickViewMoreIndustryListener(new RecruitSelectionIndustryView.OnClickViewMoreIndustryListener() {
            @Override
            public void onMoreClick() {
                // The second-level page is seeded with the current inline selection, so it opens
                // with the same categories checked. It is attached to a window only by
                // setBaseActivity.
                industryCategoryView.setSelectedIndustryCategoryList(industryView.getSelectedIndustryCategoryList());
                industryCategoryView.show();
            }

            @Override
            public void onCategoriesUpdated() {
                // 行业分类 移除
                if (selectedCount > 0) {
                    // Removing one category inline lowers the count by exactly one, floored at
                    // zero so it cannot go negative.
                    selectedCount--;
                }
                refreshSelectedCount();
            }
        });

        // 初始化行业选择详情
        industryCategoryView = new RecruitHome2IndustryCategoryExpandView(context);
        // The page starts hidden. The more-click listener above reads the industryCategoryView
        // field only at click time, so assigning it after registering that listener still works.
        industryCategoryView.setVisibility(GONE);
        industryCategoryView.refreshText(textConfig);
        // 设置确定监听
        industryCategoryView.setOnConfirmSelectedIndustryCategoryListener(this::onIndustryConfirmed);

        resetButton = (TextView) getView(rootView, R.id.tv_reset);
        resetButton.setText(resetText);
        resetButton.setOnClickListener(this::onResetClicked);

        confirmButton = (TextView) getView(rootView, R.id.tv_confirm);
        // The plain confirm text is the zero-count state; refreshSelectedCount appends the number
        // later.
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * 刷新完整文本内容。
     */
    public void refreshText(TextSiteConfigResp siteConfigResp) {
        // Every text falls back to its bundled string resource when no site config is given. With
        // a config, each getter's result is used as returned, with no fallback per field.
        textConfig = siteConfigResp;

        resetText = siteConfigResp == null ? context.getString(R.string.reset) : siteConfigResp.getTextReset();
        confirmText = siteConfigResp == null ? context.getString(R.string.confirm) : siteConfigResp.getTextConfirm();

        expectSalaryTitle = siteConfigResp == null ? context.getString(R.string.expect_salary) : siteConfigResp.getTextExpectSalary();
        hourlyWageTitle = siteConfigResp == null ? context.getString(R.string.expect_hourly_wage) :siteConfigResp.getTextExpectHourlyWage();

        educationTitle = siteConfigResp == null ? context.getString(R.string.education_requirement) : siteConfigResp.getTextEducationRequirement();
        workingYearsTitle = siteConfigResp == null ? context.getString(R.string.working_years) : siteConfigResp.getTextWorkingYears();
        enterpriseScaleTitle = siteConfigResp == null ? context.getString(R.string.enterprise_scale) : siteConfigResp.getTextEnterpriseScale();
        enterpriseNatureTitle = siteConfigResp == null ? context.getString(R.string.enterprise_nature) : siteConfigResp.getTextEnterpriseNature();

        monthlyPayBelow3kText = siteConfigResp == null ? context.getString(R.string.monthly_pay_below_3k) : siteConfigResp.getTextMonthlyPayBelow3k();
        monthlyPayBetween3kAnd5kText = siteConfigResp == null ? context.getString(R.string.monthly_pay_between_3k_and_5k) : siteConfigResp.getTextMonthlyPayBetween3kAnd5k();
        monthlyPayBetween5kAnd8kText = siteConfigResp == null ? context.getString(R.string.monthly_pay_between_5k_and_8k) : siteConfigResp.getTextMonthlyPayBetween5kAnd8k();
        monthlyPayBetween8kAnd10kText = siteConfigResp == null ? context.getString(R.string.monthly_pay_between_8k_and_10k) : siteConfigResp.getTextMonthlyPayBetween8kAnd10k();
        monthlyPayBetween10kAnd15kText = siteConfigResp == null ? context.getString(R.string.monthly_pay_between_10k_and_15k) : siteConfigResp.getTextMonthlyPayBetween10kAnd15k();
        monthlyPayAbove15kText = siteConfigResp == null ? context.getString(R.string.monthly_pay_above_15k) : siteConfigResp.getTextMonthlyPayAbove15k();

        hourlyPayBelow15Text = siteConfigResp == null ? context.getString(R.string.hourly_pay_below_15) : siteConfigResp.getTextHourlyPayBelow15();
        hourlyPayBetween15And30Text = siteConfigResp == null ? context.getString(R.string.hourly_pay_between_15_and_30) : siteConfigResp.getTextHourlyPayBetween15And30();
        hourlyPayBetween30And50Text = siteConfigResp == null ? context.getString(R.string.hourly_pay_between_30_and_50) : siteConfigResp.getTextHourlyPayBetween30And50();
        hourlyPayBetween50And100Text = siteConfigResp == null ? context.getString(R.string.hourly_pay_between_50_and_100) : siteConfigResp.getTextHourlyPayBetween50And100();
        hourlyPayAbove100Text = siteConfigResp == null ? context.getString(R.string.hourly_pay_above_100) : siteConfigResp.getTextHourlyPayBetweenAbove100();
    }

    /**
     * 设置BaseActivity。
     */
    public void setBaseActivity(BaseActivity baseActivity) {
        // A null activity is ignored. The industry page is added full screen over the activity
        // content, so this must run after initView has created it. It should run only once,
        // because Android refuses to add a view that already has a parent.
        if (baseActivity != null) {
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            baseActivity.addContentView(industryCategoryView, rootLayoutParams);
        }
    }

    /**
     * 设置配置参数监听器。
     */
    public void setOnConfigParamListener(ConfigParamListener configListener) {
        this.configListener = configListener;
    }

    /**
     * 设置薪资类型。
     */
    public void setSelectSalaryType(int salaryType) {
        // Only the stored type changes here. The visible layout follows it at the next
        // resetSelections or restoreFromFilterParams, where type 2 means hourly and any other
        // value means monthly.
        if (filterParams == null) {
            filterParams = new RecruitFilterParams();
        }
        filterParams.setSalaryType(salaryType);
    }

    /**
     * 加载选择参数配置。
     */
    protected void loadSelectionParams() {
        // Salary options are local and are set at once. The other four lists arrive asynchronously
        // in any order, and a failed request sets a null list on that section.
        salaryItem.setParamList(monthlySalaryOptions);
        // 学历要求
        selectionRepository.getEducationParams(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitSelectionParamResp> result) {
                educationItem.setParamList(result);
            }

            @Override
            public void onFail(ApiError error) {
                educationItem.setParamList(null);
            }
        });

        // 工作年限
        selectionRepository.getExperienceParams(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitSelectionParamResp> result) {
                workingYearsItem.setParamList(result);
            }

            @Override
            public void onFail(ApiError error) {
                workingYearsItem.setParamList(null);
            }
        });

        // 企业规模
        selectionRepository.getScaleParams(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitSelectionParamResp> result) {
                enterpriseScaleItem.setParamList(result);
            }

            @Override
            public void onFail(ApiError error) {
                enterpriseScaleItem.setParamList(null);
            }
        });

        // 企业性质列表
        selectionRepository.getNatureParams(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitSelectionParamResp> result) {
                enterpriseNatureItem.setParamList(result);
            }

            @Override
            public void onFail(ApiError error) {
                enterpriseNatureItem.setParamList(null);
            }
        });
    }

    /** 薪资是否已计入选中数（0 或 1）。 */
    private int salarySelected = 0;

    /**
     * 处理点击多个参数的事件。
     */
    private void onMultiParamClicked(RecruitSelectionParamResp option) {
        // A null option is ignored. A selected option adds one and an unselected one removes one,
        // floored at zero. Example: two education picks and then one unpick give 1.
        if (option == null) {
            return;
        }
        if (option.isSelected()) {
            selectedCount++;
        } else {
            if (selectedCount > 0) {
                selectedCount--;
            }
        }
        refreshSelectedCount();
    }

    /**
     * 刷新选中数量显示。
     */
    private void refreshSelectedCount() {
        // A count of zero or below shows the bare confirm text. Otherwise the count follows after
        // a single space; a count of 3, for example, shows the confirm text followed by " 3".
        if (selectedCount <= 0) {
            confirmButton.setText(confirmText);
        } else {
            confirmButton.setText(confirmText + " " + selectedCount);
        }
    }

    /**
     * 行业二级分类确认选择回调。
     */
    private void onIndustryConfirmed(List selectedList) {
        // The old size must be read before refreshIndustryList replaces the inline list, because
        // the count swaps the old category total for the new one. Example: a count of 5 with 2
        // categories inline, confirmed with 3, gives 5 - 2 + 3 = 6. A null list counts as 0.
        int oldCount = 0;
        int newCount = 0;
        if (industryView.getSelectedIndustryCategoryList() != null) {
            oldCount = industryView.getSelectedIndustryCategoryList().size();
        }
        if (selectedList != null) {
            newCount = selectedList.size();
        }
        selectedCount = selectedCount - oldCount + newCount;
        refreshSelectedCount();
        industryView.refreshIndustryList(selectedList);
    }

    /**
     * 点击重置的事件。
     */
    private void onResetClicked(View source) {
        // 快速连点保护，重复点击直接忽略
        if (CommonUtil.isFastDoubleClick(resetButton)) return;

        // Hiding first clears the temporary salary input and the keyboard. The selections and
        // filterParams are reset next, and only then is the listener told.
        hideWithAnimation();
        resetSelections();
        if (configListener != null) {
            configListener.onReset();
        }
    }

    /**
     * 清除薪资选择状态。
     */
    public void clearSalarySelection() {
        // Does nothing until initView has created the salary section.
        if (salaryItem != null) {
            salaryItem.onSalaryInputDone();
        }
    }

    /**
     * 重置全部选择。
     */
    public void resetSelections() {
        // Every multi-select section and the inline industry list are cleared whatever the mode;
        // the salary section is then rebuilt for the current salary type.
        educationItem.clearSelection();
        workingYearsItem.clearSelection();
        enterpriseScaleItem.clearSelection();
        enterpriseNatureItem.clearSelection();
        industryView.resetIndustryList();

        // Type 2 is hourly, giving hourly options, no custom range, and no enterprise or industry
        // sections. Any other type restores the monthly layout with all three sections visible.
        if (filterParams.getSalaryType() != 2) {
            salaryItem.setTitle(expectSalaryTitle);
            salaryItem.setParamList(monthlySalaryOptions);
            salaryItem.showDefineSalary();
            salaryItem.clearSelection();
            enterpriseScaleItem.setVisibility(VISIBLE);
            enterpriseNatureItem.setVisibility(VISIBLE);
            industryView.setVisibility(VISIBLE);
        } else {
            salaryItem.setTitle(hourlyWageTitle);
            salaryItem.setParamList(hourlySalaryOptions);
            salaryItem.hideSalary();
            salaryItem.clearSelection();
            enterpriseScaleItem.setVisibility(GONE);
            enterpriseNatureItem.setVisibility(GONE);
            industryView.setVisibility(GONE);
        }
        filterParams.resetPositionListSelectionParams();
        // The count is set straight to zero rather than decremented. The salary guard fields below
        // are reset with it, so the next salary pick counts again.
        selectedCount = 0;
        refreshSelectedCount();

        selectedSalaryId = "";
        salarySelected = 0;
    }

    /**
     * 点击确定按钮时构建所有选中的选项数据，回调给调用者。
     */
    private void onConfirmClicked(View source) {
        // 快速连点保护，重复点击直接忽略
        if (CommonUtil.isFastDoubleClick(confirmButton)) return;

        // The panel hides before the picks are written out. The listener then receives this same
        // filterParams object together with the running selectedCount.
        hideWithAnimation();
        applySelectionToFilterParams();

        if (configListener != null) {
            configListener.onParamsConfigured(filterParams, selectedCount);
        }
    }

    /**
     * 将当前选中的选项写入筛选参数。
     */
    private void applySelectionToFilterParams() {
        // 薪资区块
        String selectedSalaryId = salaryItem.getSingleSelectionParamId();
        // The local selectedSalaryId shadows the field and is read from the salary section itself,
        // so the field's value is not what gets stored. An empty id means no salary choice.
        if (!TextUtils.isEmpty(selectedSalaryId)) {
            switch (selectedSalaryId) {
                // Preset ids map to fixed string bounds; for example, id 4 stores 8000 and 10000.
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
                // The range is open-ended, so the maximum is cleared.
                case "6":
                    filterParams.setMinSalary("15000");
                    filterParams.setMaxSalary("");
                    break;
                // Id 7 is the custom range typed into the two input fields.
                case "7":
                    String minDefined = salaryItem.getDefinedMinSalary();
                    String maxDefined = salaryItem.getDefinedMaxSalary();
                    // 当 最小/最大 都为空时，恢复之前的薪资选项
                    if (TextUtils.isEmpty(minDefined) && TextUtils.isEmpty(maxDefined)) {

                        // With both fields blank, the previously confirmed salary id is reinstated
                        // and the stored bounds stay as they were. Confirming an empty custom
                        // range therefore does not wipe an earlier choice.
                        String salaryId = filterParams.getSalaryId();
                        selectedSalaryId = salaryId;
                        // With no previous choice the salary unit is removed from the count and
                        // the salary stays unselected.
                        if (TextUtils.isEmpty(salaryId)) {
                            // The break below leaves the outer switch, so the empty previous id is
                            // what gets stored as the salary id afterwards.
                            salaryItem.clearSelection();
                            if (salarySelected == 1) {
                                selectedCount -= salarySelected;
                                salarySelected = 0;
                            }
                            refreshSelectedCount();
                            break;
                        } else {
                            salaryItem.clearSelection();
                        }

                        // Preset ids 1 to 6 map to list positions 0 to 5, and custom 7 maps to
                        // position 6, whose stored bounds are written back into the inputs. Any
                        // other id, hourly ones included, leaves salary cleared. The break after
                        // this inner switch leaves the outer one.
                        switch (salaryId) {
                            case "1":
                                salaryItem.selectSingleItem(0);
                                break;
                            case "2":
                                salaryItem.selectSingleItem(1);
                                break;
                            case "3":
                                salaryItem.selectSingleItem(2);
                                break;
                            case "4":
                                salaryItem.selectSingleItem(3);
                                break;
                            case "5":
                                salaryItem.selectSingleItem(4);
                                break;
                            case "6":
                                salaryItem.selectSingleItem(5);
                                break;
                            case "7":
                                salaryItem.selectSingleItem(6);
                                salaryItem.setMinSalary(filterParams.getMinSalary());
                                salaryItem.setMaxSalary(filterParams.getMaxSalary());
                                break;
                            default:
                                salaryItem.clearSelection();
                                break;
                        }
                        break;
                    } else {
                        // An empty maximum is never swapped; the stored strings are the typed
                        // text.
                        float minSalary = TextUtils.isEmpty(minDefined) ? 0f : Float.parseFloat(minDefined);
                        // An empty minimum compares as 0, so a maximum of 2000 with no minimum
                        // passes the test below and keeps the minimum empty.
                        float maxSalary = TextUtils.isEmpty(maxDefined) ? 0f : Float.parseFloat(maxDefined);
                        // Example: a minimum of 8000 with a maximum of 5000 fails this test. The
                        // bounds are stored as 5000 to 8000, and the inputs are rewritten so the
                        // fields match what is sent.
                        if (TextUtils.isEmpty(maxDefined) || minSalary <= maxSalary) {
                            filterParams.setMinSalary(minDefined);
                            filterParams.setMaxSalary(maxDefined);
                        } else {
                            // 互换
                            filterParams.setMinSalary(maxDefined);
                            filterParams.setMaxSalary(minDefined);

                            salaryItem.setMinSalary(maxDefined);
                            salaryItem.setMaxSalary(minDefined);
                        }
                    }
                    break;
                // Hourly ids map the same way; for example, id 12 stores 15 and 30, and id 15
                // leaves the maximum empty.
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
                    filterParams.setMaxSalary("");
                    break;
            }
            // The id is stored even when no case above matched it, in which case the bounds stay
            // as they were.
            filterParams.setSalaryId(selectedSalaryId);
        } else {
            // A null salary id marks that no salary was chosen.
            filterParams.setSalaryId(null);
        }
        // 学历要求
        filterParams.setEducationIdList(educationItem.getMultiSelectedSelectionParamIdList());
        // 工作年限
        filterParams.setWorkingYearsIdList(workingYearsItem.getMultiSelectedSelectionParamIdList());
        // 企业规模
        filterParams.setEnterpriseScaleIdList(filterParams.getSalaryType() == 2 ? null : enterpriseScaleItem.getMultiSelectedSelectionParamIdList());
        // 企业性质
        filterParams.setEnterpriseNatureIdList(filterParams.getSalaryType() == 2 ? null : enterpriseNatureItem.getMultiSelectedSelectionParamIdList());
        // 行业
        filterParams.setIndustryList(filterParams.getSalaryType() == 2 ? null : industryView.getSelectedIndustryCategoryList());
    }

    /**
     * 从筛选配置还原全部已选参数，配置器回显。
     */
    private void restoreFromFilterParams() {
        // Rebuilds the panel from filterParams alone, so any picks made since the last confirm are
        // dropped. The layout for the salary type is set before applySelection, so the stored id
        // is applied against the option list of that type.
        String selectedSalaryId = filterParams.getSalaryId();
        // 薪资期望：可能是月薪或者时薪，本地回显
        if (filterParams.getSalaryType() == 2) {
            salaryItem.setTitle(hourlyWageTitle);
            salaryItem.setParamList(hourlySalaryOptions);
            salaryItem.hideSalary();
            enterpriseScaleItem.setVisibility(GONE);
            enterpriseNatureItem.setVisibility(GONE);
            industryView.setVisibility(GONE);
        } else {
            salaryItem.setTitle(expectSalaryTitle);
            salaryItem.setParamList(monthlySalaryOptions);
            salaryItem.showDefineSalary();
            enterpriseScaleItem.setVisibility(VISIBLE);
            enterpriseNatureItem.setVisibility(VISIBLE);
            industryView.setVisibility(VISIBLE);
        }
        // 回显薪资期望
        salaryItem.applySelection(selectedSalaryId, filterParams.getMinSalary(), filterParams.getMaxSalary());

        // 学历要求
        educationItem.setSelectedIds(filterParams.getEducationIdList());
        // 工作年限
        workingYearsItem.setSelectedIds(filterParams.getWorkingYearsIdList());
        // 企业规模
        enterpriseScaleItem.setSelectedIds(filterParams.getEnterpriseScaleIdList());
        // 企业性质
        enterpriseNatureItem.setSelectedIds(filterParams.getEnterpriseNatureIdList());

        // 行业
        industryView.refreshIndustryList(filterParams.getIndustryList() == null ? null : new ArrayList<>(filterParams.getIndustryList()));

        // The count comes from filterParams rather than being summed from the views.
        selectedCount = filterParams == null ? 0 : filterParams.getPositionSelectSelectionCount();
        refreshSelectedCount();

        // The salary guard is set to 1 only when a salary id is stored, so later salary picks
        // still count salary at most once.
        this.selectedSalaryId = (TextUtils.isEmpty(selectedSalaryId) ? "" : selectedSalaryId);
        this.salarySelected = !TextUtils.isEmpty(selectedSalaryId) ? 1 : 0;
    }

    /**
     * 从筛选参数还原选择，然后收起。
     */
    public void restoreAndHide() {
        // Restoring runs before the hide animation, so the panel closes showing the last confirmed
        // state. A mask tap and toggle both close the panel this way.
        restoreFromFilterParams();
        hideWithAnimation();
    }

    /**
     * 执行切换展开/收起操作。
     */
    public void toggle() {
        // Only GONE opens the panel; a visible or invisible panel is restored and hidden instead.
        if (getVisibility() == GONE) {
            showWithAnimation();
        } else {
            restoreAndHide();
        }
    }

    /**
     * 切换成时薪模式：重置需要处理的参数，重新设置标题、重新设置可选参数、自定义/期望 互斥
     */
    public void switchToHourlyMode() {
        // The salary choice and custom range are dropped on entering hourly mode, because the
        // monthly ids are not in the hourly option list.
        salaryItem.setTitle(hourlyWageTitle);

        salaryItem.setParamList(hourlySalaryOptions);
        salaryItem.hideSalary();
        salaryItem.clearSelection();

        // 其他参数回显
        int selectedCount = 0;
        // The new count is summed from the current picks in the education and working-years
        // sections only, since enterprise and industry choices are removed in this mode. Example:
        // 2 education picks and 1 working-years pick give 3.
        if (null != educationItem.getMultiSelectedSelectionParamIdList()) selectedCount += educationItem.getMultiSelectedSelectionParamIdList().size();
        if (null != workingYearsItem.getMultiSelectedSelectionParamIdList()) selectedCount += workingYearsItem.getMultiSelectedSelectionParamIdList().size();

        this.selectedCount = selectedCount;
        refreshSelectedCount();

        this.salarySelected = 0;
        this.selectedSalaryId = "";

        // 清空薪资参数
        filterParams.setMinSalary("");
        // Salary fields are emptied and the enterprise lists are reset in filterParams itself. The
        // listener hears of this at once, without waiting for confirm.
        filterParams.setMaxSalary("");
        filterParams.setSalaryId("");
        filterParams.resetEnterpriseListSelectionParams();

        if (null != configListener) {
            configListener.onParamsConfigured(filterParams, this.selectedCount);
        }

        // The three monthly-only sections are hidden last, after the listener has been called.
        enterpriseScaleItem.setVisibility(GONE);
        enterpriseNatureItem.setVisibility(GONE);
        industryView.setVisibility(GONE);
    }

    /**
     * 切换成月薪模式：重置需要处理的参数，重新设置标题、重新设置可选参数、自定义/期望 互斥
     */
    public void switchToMonthlyMode() {
        // Same pattern as hourly mode, except that the salary section gets the custom range input
        // back.
        salaryItem.setTitle(expectSalaryTitle);
        salaryItem.setParamList(monthlySalaryOptions);
        salaryItem.showDefineSalary();
        salaryItem.clearSelection();

        // 其他参数回显
        int selectedCount = 0;
        // Unlike hourly mode, this count is summed from the lists stored in filterParams, so
        // unconfirmed picks in the sections are not counted. Example: 1 education id, 2 scale ids
        // and 1 industry give 4, and null lists add nothing.
        if (null != filterParams.getEducationIdList()) selectedCount += filterParams.getEducationIdList().size();
        if (null != filterParams.getWorkingYearsIdList()) selectedCount += filterParams.getWorkingYearsIdList().size();
        if (null != filterParams.getEnterpriseScaleIdList()) selectedCount += filterParams.getEnterpriseScaleIdList().size();
        if (null != filterParams.getEnterpriseNatureIdList()) selectedCount += filterParams.getEnterpriseNatureIdList().size();
        if (null != filterParams.getIndustryList()) selectedCount += filterParams.getIndustryList().size();
        this.selectedCount = selectedCount;
        refreshSelectedCount();

        this.salarySelected = 0;
        this.selectedSalaryId = "";

        // 清空薪资参数
        filterParams.setMinSalary("");
        // Enterprise and industry lists are left as stored; only the salary is emptied before the
        // listener is told.
        filterParams.setMaxSalary("");
        filterParams.setSalaryId("");

        if (null != configListener) {
            configListener.onParamsConfigured(filterParams, this.selectedCount);
        }

        // The scale, nature and industry sections become visible again.
        enterpriseScaleItem.setVisibility(VISIBLE);
        enterpriseNatureItem.setVisibility(VISIBLE);
        industryView.setVisibility(VISIBLE);
    }

    /**
     * 带滑动动画显示面板。
     */
    private void showWithAnimation() {
        // The panel is made visible before animating so the motion can be seen. The content slides
        // down from one own height above its place over 200 ms, while the mask fades in over 150
        // ms.
        setVisibility(VISIBLE);

        TranslateAnimation slideDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        slideDown.setDuration(200);
        contentLayout.startAnimation(slideDown);

        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(150);
        maskView.startAnimation(alpha);
    }

    /**
     * 带滑动动画收起面板。
     */
    private void hideWithAnimation() {
        // 收起时清除临时保存的薪资参数并收起键盘
        if (salaryItem != null) {
            // Runs first, so the temporary salary input is cleared and the keyboard is down before
            // the panel slides away.
            salaryItem.clearSavedSalary();
            salaryItem.hideKeyboard();
        }

        // The content slides up by its own height over 200 ms.
        TranslateAnimation slideUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        slideUp.setDuration(200);
        contentLayout.startAnimation(slideUp);

        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        alpha.setDuration(150);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set when the 150 ms mask fade ends, not when the longer slide ends.
                // toggle reads this state to decide whether to open.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        maskView.startAnimation(alpha);
    }

    /** 滚动时收起键盘 */
    private void onScrollStateChanged(int scrollState) {
        // Every scroll state change hides the keyboard; the call is skipped while the salary
        // section does not exist.
        if (salaryItem != null) salaryItem.hideKeyboard();
    }

    /**
     * 点击蒙层时收起面板。
     */
    private void onMaskClicked(View source) {
        // A mask tap behaves like closing through toggle: changes made since the last confirm are
        // undone.
        restoreAndHide();
    }

    /**
     * 配置参数监听器。
     */
    public interface ConfigParamListener {
        /**
         * 重置时回调。
         */
        void onReset();

        /**
         * 筛选参数变化时回调，带已选数量。
         */
        void onParamsConfigured(RecruitFilterParams filterParams, int selectedCount);
    }
}
