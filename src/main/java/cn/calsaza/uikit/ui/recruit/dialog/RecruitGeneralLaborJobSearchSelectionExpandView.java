/*
 * Drives a drop-down job-search filter: a panel that slides over a dimming mask and holds
 * experience, age, education and gender selection items. Each selection callback adjusts a running
 * selectedCount, and that count is shown after the confirm label. Confirm copies the item views
 * into the shared filterParams and hands both to the listener. Reset clears the items and the
 * params. Closing through the mask or toggleVisibility first pushes filterParams back into the
 * items, so unconfirmed edits are dropped. initView reads the labels that refreshText fills in
 * initConfigBeforeView, and setExtendedMode touches panelView and fills the option lists, so it
 * can only run after initView.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import error.ApiError;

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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborSelectionMultiChoiceAdapter;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSelectionItemView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;

import api2.RecruitRepository;

import res.IdRes;
import res.LayoutRes;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.ResultCallback;

/**
 * 找工作展开的好工作选项
 */
public class RecruitGeneralLaborJobSearchSelectionExpandView extends BaseView {

    /**
     * 选中的数量
     */
    private int selectedCount = 0;
    /**
     * 最小年龄
     */
    private String minAgeText;
    /**
     * 最大年龄
     */
    private String maxAgeText;
    /**
     * 年龄选项ID
     */
    private String ageId = "-1";

    /**
     * 是否显示高级筛选项
     * true：显示（默认）
     * false：不显示
     */
    private boolean showExtendedFilters = true;

    /**
     * 点击事件监听器
     */
    private OnJobSearchSelectionListener listener;

    /**
     * 参数对象
     */
    private RecruitGeneralLaborFilterParams filterParams;

    /**
     * 数据仓库
     */
    private RecruitRepository selectionRepository;

    /**
     * 延时处理器
     */
    private ExpandViewHandler handler;

    /**
     * 重置按钮
     */
    private TextView resetButton;
    /**
     * 重置文案
     */
    private String resetText;
    /**
     * 确定按钮
     */
    private TextView confirmButton;
    /**
     * 确定文案
     */
    private String confirmText;

    /**
     * 经验项
     */
    private RecruitGeneralLaborSelectionItemView experienceItem;
    /**
     * 经验文案
     */
    private String experienceTitle;
    /**
     * 年龄组
     */
    private RecruitGeneralLaborSelectionItemView ageItem;
    /**
     * 年龄文案
     */
    private String ageTitle;
    /**
     * 学历组
     */
    private RecruitGeneralLaborSelectionItemView educationItem;
    /**
     * 学历文案
     */
    private String educationTitle;
    /**
     * 性别组
     */
    private RecruitGeneralLaborSelectionItemView genderItem;
    /**
     * 性别文案
     */
    private String genderTitle;


    /**
     * 不限文案
     */
    private String noLimitText;
    /**
     * 男、女文案
     */
    private String maleText, femaleText;
    /**
     * 1至3年文案
     */
    private String year1To3Text;
    /**
     * 3至5年文案
     */
    private String year3To5Text;
    /**
     * 5至8年文案
     */
    private String year5To8Text;
    /**
     * 8年以上文案
     */
    private String yearAbove8Text;

    /**
     * 遮罩
     */
    private View maskView;
    /**
     * 内容容器、重置和确定按钮容器
     */
    private ViewGroup panelView, resetContainer, confirmContainer;

    /**
     * 内容容器滚动视图
     */
    private ConsecutiveScrollView scrollView;

    public RecruitGeneralLaborJobSearchSelectionExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitGeneralLaborJobSearchSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitGeneralLaborJobSearchSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // One params object is kept for the view's lifetime, and the listener's onConfirm receives
        // this same instance each time.
        filterParams = new RecruitGeneralLaborFilterParams();
        selectionRepository = new RecruitRepository(context);
        // The handler is bound to the looper of the calling thread. It is used only for the
        // delayed deselect in updateSelectedCount.
        handler = new ExpandViewHandler(Looper.myLooper(), this);
        // Labels are resolved here, before any view exists, so initView can apply them.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        View view = inflate(context,
                LayoutRes.viewRecruitGeneralLaborJobSearchSelectionExpand, this);

        experienceItem = getView(view, IdRes.experienceItem);
        experienceItem.setTitle(experienceTitle);
        // The count rises by one when firstId is "-1" and id is a real option, and falls by one in
        // the reverse case. Moving between two real options leaves it unchanged, e.g. "-1"→"101"
        // gives 0→1, "101"→"102" stays 1, and "102"→"-1" goes back to 0.
        experienceItem.setOnClickSingleParamListener(new RecruitGeneralLaborSelectionItemView.OnSingleParamSelectedListener() {
            @Override
            public void onSingleSelected(String firstId, String id) {
                if (firstId.equals("-1") && !id.equals("-1")) {
                    selectedCount++;
                } else if (!firstId.equals("-1") && id.equals("-1")) {
                    selectedCount--;
                }
                refreshCountText();
            }

            @Override
            public void onSingleCleared(String id) {
                // Clearing a real option lowers the count by one; clearing "-1" leaves it as it
                // is.
                selectedCount = id.equals("-1") ? selectedCount : selectedCount - 1;
                refreshCountText();
            }
        });

        ageItem = getView(view, IdRes.ageItem);
        ageItem.setTitle(ageTitle);
        // Age edits are only stored as pending text in onAgeSelected; they reach filterParams on
        // confirm.
        ageItem.setOnClickAgeListener(this::onAgeSelected);

        educationItem = getView(view, IdRes.educationItem);
        educationItem.setTitle(educationTitle);
        educationItem.setOnClickMultiParamListener(this::onEducationSelected);

        genderItem = getView(view, IdRes.genderItem);
        genderItem.setTitle(genderTitle);
        // Gender follows exactly the same counting rule as experience.
        genderItem.setOnClickSingleParamListener(new RecruitGeneralLaborSelectionItemView.OnSingleParamSelectedListener() {
            @Override
            public void onSingleSelected(String firstId, String id) {
                if (firstId.equals("-1") && !id.equals("-1")) {
                    selectedCount++;
                } else if (!firstId.equals("-1") && id.equals("-1")) {
                    selectedCount--;
                }
                refreshCountText();
            }

            @Override
            public void onSingleCleared(String id) {
                selectedCount = id.equals("-1") ? selectedCount : selectedCount - 1;
                refreshCountText();
            }
        });

        maskView = getView(view, IdRes.maskView);
        // Tapping outside the panel discards unconfirmed edits, because syncAndHide restores the
        // views from filterParams.
        maskView.setOnClickListener(this::onMaskClick);

        panelView = getView(view, IdRes.contentPanel);

        resetButton = getView(view, IdRes.resetLabel);
        resetButton.setText(resetText);
        resetContainer = getView(view, IdRes.resetLayout);
        // Clicks are taken on the containers; the label TextViews only show text.
        resetContainer.setOnClickListener(this::onResetClick);

        confirmButton = getView(view, IdRes.confirmLabel);
        confirmButton.setText(confirmText);
        confirmContainer = getView(view, IdRes.confirmLayout);
        confirmContainer.setOnClickListener(this::onConfirmClick);

        scrollView = getView(view, IdRes.scrollView);

    }

    /**
     * 隐藏动画
     */
    public void hideWithAnimation() {
        // The panel slides up by its own full height (Y from 0 to -1, relative to itself) over 200
        // ms.
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(200);
        panelView.startAnimation(translateAnimation);

        // The mask fades out over 150 ms, and its end handler hides the whole view. The view
        // therefore turns GONE at 150 ms, before the 200 ms slide has finished.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(150);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        maskView.startAnimation(alphaAnimation);
    }

    /**
     * 显示动画
     */
    public void showWithAnimation() {
        // The view must be visible before the animations start, or nothing would be drawn. The
        // panel then slides down from -1 to 0 while the mask fades in.
        setVisibility(View.VISIBLE);

        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        panelView.startAnimation(translateAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(150);
        maskView.startAnimation(alphaAnimation);
    }

    /**
     * 点击遮罩
     * @param view {@link View}
     */
    private void onMaskClick(View view) {
        syncAndHide();
    }

    /**
     * 点击重置按钮
     * @param view {@link View}
     */
    private void onResetClick(View view) {
        // Taps that CommonUtil.isFastClick reports as fast repeats on the container are ignored.
        if (CommonUtil.isFastClick(resetContainer)) {
            return;
        }
        hideWithAnimation();
        // Filters and params are cleared before onReset, so the listener sees the reset state.
        resetFilters();
        if (null != listener) {
            listener.onReset();
        }
    }

    /**
     * 点击确认按钮
     * @param view {@link View}
     */
    private void onConfirmClick(View view) {
        if (CommonUtil.isFastClick(confirmContainer)) {
            return;
        }
        hideWithAnimation();
        // Views are read into filterParams before the listener is called. Without this, the
        // listener would get the values from the previous confirm.
        applyParamsFromViews();
        if (null != listener) {
            listener.onConfirm(filterParams, selectedCount);
        }
    }

    /**
     * 应用参数
     */
    private void applyParamsFromViews() {
        // Experience and age are written only in extended mode. Education and gender, further
        // down, are written in every mode.
        if (showExtendedFilters) {
            this.filterParams.setExperienceId(experienceItem.getSingleSelectionParamId());
            // 同步年龄选项
            if (!TextUtils.isEmpty(minAgeText) && !TextUtils.isEmpty(maxAgeText)) {
                // Both texts are non-empty at this point and are parsed with Float.parseFloat, so
                // they must be numeric text.
                float minAge = TextUtils.isEmpty(minAgeText) ? 0 : Float.parseFloat(minAgeText);
                float maxAge = TextUtils.isEmpty(maxAgeText) ? 0 : Float.parseFloat(maxAgeText);
                // Reversed bounds are swapped both in the params and in the age item, e.g. min
                // "40", max "20" gives params min "20", max "40". The pending minAgeText and
                // maxAgeText fields keep their original order.
                if (minAge > maxAge) {
                    this.filterParams.setMinAge(maxAgeText);
                    this.filterParams.setMaxAge(minAgeText);
                    this.ageItem.setMinAge(this.filterParams.getMinAge());
                    this.ageItem.setMaxAge(this.filterParams.getMaxAge());
                } else {
                    this.filterParams.setMinAge(minAgeText);
                    this.filterParams.setMaxAge(maxAgeText);
                }
                this.filterParams.setAgeId(ageId);
            } else if (TextUtils.isEmpty(minAgeText) || TextUtils.isEmpty(maxAgeText)) {
                // With both bounds empty, age is cleared completely: empty bounds, the age item
                // reset, and ageId "-1".
                if (TextUtils.isEmpty(minAgeText) && TextUtils.isEmpty(maxAgeText)) {
                    // 都为空
                    this.filterParams.setMinAge("");
                    this.filterParams.setMaxAge("");
                    this.ageItem.resetSelection();
                    this.filterParams.setAgeId("-1");
                } else {
                    // When only one bound is filled, it passes through unchanged and the other
                    // stays empty.
                    this.filterParams.setMinAge(minAgeText);
                    this.filterParams.setMaxAge(maxAgeText);
                    this.filterParams.setAgeId(ageId);
                }
            }
        }
        this.filterParams.setEducationIdList(educationItem.getMultiSelectedSelectionParamIdList());
        this.filterParams.setGenderId(genderItem.getSingleSelectionParamId());
    }

    /**
     * 重置项
     * @param max {@link Integer}
     * @param item {@link RecruitGeneralLaborSelectionItemView}
     */
    private void deselectItem(int max, RecruitGeneralLaborSelectionItemView item) {
        // Subtracts max in one step and clears the multi-selection. It runs 200 ms after the clear
        // callback.
        selectedCount = selectedCount - max;
        item.resetMultiSelection();
        refreshCountText();
    }

    /**
     * 更新选中数量
     * @param item {@link RecruitGeneralLaborSelectionItemView}
     * @param paramModel {@link RecruitSelectionParamResp}
     * @param max 可选最大数量，如果type为多选的情况下
     * @param clear 是否清空了已选项，如果type为多选的情况下
     * @param deselect 是否要取消选中，如果type为多选的情况下
     */
    private void updateSelectedCount(RecruitGeneralLaborSelectionItemView item, RecruitSelectionParamResp paramModel, int max, boolean clear, boolean deselect) {
        // A null model changes nothing, not even the label.
        if (null == paramModel) {
            return;
        }
        // For a clear with deselect, the count drop and the reset are posted with a 200 ms delay.
        // Without deselect, the clear adds one to the count.
        if (clear) {
            // 清空了选项
            if (deselect) {
                // 需要取消勾选
                handler.postDelayed(() -> deselectItem(max, item), 200);
            } else {
                // 不需要取消勾选，加1
                selectedCount += 1;
                refreshCountText();
            }
        } else {
            // 点击了选项
            if (paramModel.isSelected()) {
                // Selecting the "-1" no-limit option subtracts max, e.g. count 5 with max 3 gives
                // 2. Selecting any real option adds one.
                if ("-1".equals(paramModel.getId())) {
                    // 选中的是不限项，减max
                    selectedCount -= max;
                } else {
                    // 选中的 不是 不限项，加1
                    selectedCount += 1;
                }
            } else {
                // Deselecting a real option lowers the count but never below zero. Deselecting
                // "-1" leaves it unchanged.
                if (!"-1".equals(paramModel.getId())) {
                    // 取消选中的 不是 不限项
                    selectedCount = selectedCount > 0 ? selectedCount - 1 : selectedCount;
                }
            }
            refreshCountText();
        }
    }

    /**
     * 同步并隐藏
     */
    public void syncAndHide() {
        // Views are reset to the last confirmed or reset params before hiding, so the next show
        // starts from them.
        syncViewsFromParams();
        hideWithAnimation();
    }

    /**
     * 切换显隐
     */
    public void toggleVisibility() {
        // Showing does not sync the views; they keep whatever the last sync or edit left.
        if (getVisibility() == GONE) {
            showWithAnimation();
        } else {
            syncAndHide();
        }
    }

    /**
     * 刷新按钮文案
     */
    private void refreshCountText() {
        // A count of zero or less shows the bare label; a count of 3 shows the label followed by "
        // 3".
        if (selectedCount <= 0) {
            confirmButton.setText(confirmText);
        } else {
            confirmButton.setText(confirmText + " " + selectedCount);
        }
    }

    /**
     * 同步视图
     */
    private void syncViewsFromParams() {
        if (showExtendedFilters) {
            // A null ageId is passed as "-1", which the age item gets as its no-limit id.
            this.experienceItem.setSelectedItems(Collections.singletonList(this.filterParams.getExperienceId()));
            this.ageItem.applyState(
                    this.filterParams.getAgeId() == null ? "-1" : this.filterParams.getAgeId(),
                    this.filterParams.getMinAge(),
                    this.filterParams.getMaxAge()
            );
        }
        this.educationItem.setSelectedItems(this.filterParams.getEducationIdList());
        this.genderItem.setSelectedItems(Collections.singletonList(this.filterParams.getGenderId()));
        // 刷新过滤数量
        this.selectedCount = null == filterParams ? 0 : filterParams.getJobSearchSelectSelectionCount();
        refreshCountText();
    }

    /**
     * 重置筛选
     */
    public void resetFilters() {
        // Experience and age items are reset only in extended mode, since in the other mode they
        // are hidden.
        if (showExtendedFilters) {
            experienceItem.resetSelection();
            ageItem.resetSelection();
        }
        educationItem.resetSelection();
        genderItem.resetSelection();

        // The params are cleared too, so a later syncAndHide keeps the reset state.
        filterParams.resetJobSearchParams();
        selectedCount = 0;
        refreshCountText();
    }

    /**
     * 加载学历选项
     */
    private void loadEducationOptions() {
        // 临时列表
        List<RecruitSelectionParamResp> items = new ArrayList<>();
        // A "-1" no-limit entry always comes first and starts selected.
        RecruitSelectionParamResp defaultItem = new RecruitSelectionParamResp("-1", noLimitText);
        defaultItem.setSelected(true);
        items.add(defaultItem);
        selectionRepository.getEducationParams(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // If the request fails, the item still gets the no-limit entry alone, so it is
                // never empty.
                educationItem.setItems(items);
                educationItem.selectDefault();
            }

            @Override
            public void onSuccess(List<RecruitSelectionParamResp> data) {
                // Server options are appended after the no-limit entry.
                items.addAll(data);
                educationItem.setItems(items);
                educationItem.selectDefault();
            }
        });
    }

    /**
     * 加载经验选项
     */
    private void loadExperienceOptions() {
        // In basic mode the item is hidden and given no options.
        if (!showExtendedFilters) {
            experienceItem.setVisibility(GONE);
            return;
        }
        List<RecruitSelectionParamResp> items = new ArrayList<>();
        items.add(new RecruitSelectionParamResp("-1", noLimitText));
        // Experience ids 101–104 are fixed here; they are what getSingleSelectionParamId can
        // return for this item, apart from "-1".
        items.add(new RecruitSelectionParamResp("101", year1To3Text));
        items.add(new RecruitSelectionParamResp("102", year3To5Text));
        items.add(new RecruitSelectionParamResp("103", year5To8Text));
        items.add(new RecruitSelectionParamResp("104", yearAbove8Text));
        experienceItem.setItems(items);
        experienceItem.setVisibility(VISIBLE);
    }

    /**
     * 加载性别选项
     */
    private void loadGenderOptions() {
        List<RecruitSelectionParamResp> items = new ArrayList<>();
        // 不限
        items.add(new RecruitSelectionParamResp("-1", noLimitText));
        // Gender ids are fixed: "-1" is no limit, "1" is male text and "2" is female text.
        items.add(new RecruitSelectionParamResp("1", maleText));
        items.add(new RecruitSelectionParamResp("2", femaleText));
        genderItem.setItems(items);
    }

    /**
     * 选择学历
     * @param adapter {@link RecruitGeneralLaborSelectionMultiChoiceAdapter}
     * @param item {@link RecruitSelectionParamResp}
     * @param position 点击的位置
     * @param max 可选最大数量
     * @param clearAll true: 清空了所有；false: 选中了某一项
     */
    private void onEducationSelected(RecruitGeneralLaborSelectionMultiChoiceAdapter adapter, RecruitSelectionParamResp item, int position, int max, boolean clearAll) {
        // Always passes deselect true, so clearing all education options triggers the delayed
        // deselectItem.
        updateSelectedCount(educationItem, item, max, clearAll, true);
    }

    /**
     * 选择年龄
     */
    private void onAgeSelected(String id, String minAge, String maxAge) {
        // The count changes only when the age moves between no bounds and at least one bound. For
        // example, ("","")→("18","") adds one, ("18","30")→("","") removes one, and
        // ("18","30")→("20","30") leaves it unchanged. The old fields are compared before they are
        // overwritten below, so this order matters.
        if (TextUtils.isEmpty(this.minAgeText)
                && TextUtils.isEmpty(this.maxAgeText)
                && (!TextUtils.isEmpty(minAge) || !TextUtils.isEmpty(maxAge))) {
            // 最小最大，从空到非空值 说明需要加1
            selectedCount += 1;
        } else if ((!TextUtils.isEmpty(this.minAgeText) || !TextUtils.isEmpty(this.maxAgeText))
                && (TextUtils.isEmpty(minAge) && TextUtils.isEmpty(maxAge))) {
            // 最小最大，从非空到空 说明需要减1
            selectedCount -= 1;
        }
        refreshCountText();
        this.ageId = id;
        this.minAgeText = minAge;
        this.maxAgeText = maxAge;
    }

    /**
     * 刷新文案
     */
    public void refreshText(TextSiteConfigResp configModel) {
        // Each label comes from the site config when one is given, and from string resources
        // otherwise. Because setText runs only in initView, calling this afterwards changes the
        // stored text, not the labels already shown.
        resetText = null == configModel ? context.getString(ResourceIds.reset) : configModel.getTextReset();
        confirmText = null == configModel ? context.getString(ResourceIds.confirm) : configModel.getTextConfirm();
        experienceTitle = null == configModel ? context.getString(ResourceIds.experience) : configModel.getTextExperience();
        ageTitle = null == configModel ? context.getString(ResourceIds.personAge) : configModel.getTextPersonAge();
        educationTitle = null == configModel ? context.getString(ResourceIds.education) : configModel.getTextEducation();
        genderTitle = null == configModel ? context.getString(ResourceIds.gender) : configModel.getTextGender();
        noLimitText = null == configModel ? context.getString(ResourceIds.noLimit) : configModel.getTextNoLimit();
        maleText = null == configModel ? context.getString(ResourceIds.male) : configModel.getTextMale();
        femaleText = null == configModel ? context.getString(ResourceIds.female) : configModel.getTextFemale();
        year1To3Text = null == configModel ? context.getString(ResourceIds.year1To3) : configModel.getTextYear1To3();
        year3To5Text = null == configModel ? context.getString(ResourceIds.year3To5) : configModel.getTextYear3To5();
        year5To8Text = null == configModel ? context.getString(ResourceIds.year5To8) : configModel.getTextYear5To8();
        yearAbove8Text = null == configModel ? context.getString(ResourceIds.yearAbove8) : configModel.getTextYearAbove8();
    }

    public void setOnClickJobSearchSelectionListener(OnJobSearchSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * 是否显示高级筛选项
     * @param showExtendedFilters true：显示（默认）；false：不显示
     */
    public void setExtendedMode(boolean showExtendedFilters) {
        // This reads panelView and the items, so it needs initView to have run first. It is also
        // what fills all three option lists.
        this.showExtendedFilters = showExtendedFilters;

        // 修改弹框显示高度
        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
        // The panel is 480 dp tall with the extended filters and 300 dp without them.
        layoutParams.height = DensityUtil.dp2px(context, showExtendedFilters ? 480f : 300f);
        panelView.setLayoutParams(layoutParams);

        ageItem.setVisibility(showExtendedFilters ? VISIBLE : GONE);

        loadExperienceOptions();
        // Each call rebuilds the education list and sends a fresh repository request.
        loadEducationOptions();
        loadGenderOptions();
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        // scrollView is set only in initView, so the null check covers calls made before it.
        if (null != scrollView) {
            scrollView.scrollTo(0, 0);
        }
    }

    public interface OnJobSearchSelectionListener {
        void onReset();

        /**
         * jobSearchParams is the view's own filterParams instance.
         */
        void onConfirm(RecruitGeneralLaborFilterParams jobSearchParams, int selectedCount);
    }

    /**
     * Serves only for postDelayed in updateSelectedCount; handleMessage handles no message.
     */
    static class ExpandViewHandler extends MessageHandler<RecruitGeneralLaborJobSearchSelectionExpandView> {

        public ExpandViewHandler(Looper loop, RecruitGeneralLaborJobSearchSelectionExpandView view) {
            super(loop, view);
        }

        @Override
        protected void handleMessage(RecruitGeneralLaborJobSearchSelectionExpandView currentView, Message msg) {

        }
    }
}
