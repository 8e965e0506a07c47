/*
 * Drives a drop-down multi-select panel for takeout filters: a three-column grid of special tags,
 * which may be picked together, and a grid of the three delivery styles, of which one is kept.
 * Taps change working state (selectedSpecialParams, pendingDeliveryIndex, selectCount) and the
 * count on the finish button. The finish button copies that state into the committed copies and
 * filterParams and reports it through OnConfigParamListener. A mask tap rolls the working state
 * back to the last commit and hides the panel, while reset clears both copies. showPanel and
 * hidePanel animate panel height and mask alpha together.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.model.TakeoutFilterParams;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutDeliveryTagsAdapter;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutSpecialTagsAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.res.ids2.ColorRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res.ids2.ViewIdRes;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 外卖-多选面板
 */
public class TakeoutParamSelectionExpandView extends BaseView {

    private ViewGroup panelView;

    private TextView finishButton;

    private View maskView;

    private TextView clearButton;

    private TextView specialActivityLabel;

    private RecyclerView specialTagsRecycler;

    private TakeoutSpecialTagsAdapter specialTagsAdapter;

    private TextView deliveryStyleLabel;

    private RecyclerView deliveryTagsRecycler;

    private TakeoutDeliveryTagsAdapter deliveryTagsAdapter;

    // 文案
    private String clearText;
    private String finishText;
    private String specialActivityText;
    private String deliveryStyleText;
    private String platformDistributionText;
    private String merchantDeliveryText;
    private String pickUpText;

    private int itemWidth;

    private OnConfigParamListener configListener;

    /**
     * Holds the running hide animation so its end listener can tell whether it is still the
     * current one; showPanel nulls it before cancelling.
     */
    private AnimatorSet hideAnimatorSet;

    // 选中的数量
    private int selectCount = 0;


    // 面板弹出之前已选中数量
    private int savedSelectCount = 0;

    // 本次面板中选中的特殊标签（不包括配送方式）
    private final List<SelectionParam> selectedSpecialParams = new ArrayList<>();

    // 上次提交时选中的特殊标签（不包括配送方式）
    private final List<SelectionParam> pendingSpecialParams = new ArrayList<>();

    // 本次选中的配送方式，-1无(不包括特殊标签)
    private int pendingDeliveryIndex = -1;

    // 上次提交，选中的配送方式，-1无（不包括特殊标签）
    private int deliveryIndex = -1;

    // 当前筛选参数
    private TakeoutFilterParams filterParams;


    public TakeoutParamSelectionExpandView(@NonNull Context context) {
        super(context);
    }

    public TakeoutParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Host callbacks: onReset after the clear button, onFilterUpdated with the committed filter
     * and count after confirm or an outside tag change, and onSelectionChanged with four of the
     * special tags after reset or confirm.
     */
    public interface OnConfigParamListener {

        /**
         * 点击（重置）
         */
        void onReset();

        /**
         * 配送方式和特殊标签的总选择数量
         */
        void onFilterUpdated(TakeoutFilterParams filterParams, int selectCount);

        /**
         * 对应的特殊标签
         */
        void onSelectionChanged(List<SelectionParam> specialTags);

    }

    @Override
    public void initConfigBeforeView() {
        // Each text comes from the stored site config when there is one, else from the bundled
        // string resource.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        clearText = config == null ? context.getString(StringRes.textClear) : config.getTextClear();
        finishText = config == null ? context.getString(StringRes.textFinish) : config.getTextFinish();
        specialActivityText = config == null ? context.getString(StringRes.textSpecialActivity) : config.getTextSpecialActivity();
        deliveryStyleText = config == null ? context.getString(StringRes.textDeliveryStyle) : config.getTextDeliveryStyle();
        platformDistributionText = config == null ? context.getString(StringRes.textPlatformDistribution) : config.getTextPlatformDistribution();
        merchantDeliveryText = config == null ? context.getString(StringRes.textMerchantDelivery) : config.getTextMerchantDelivery();
        pickUpText = config == null ? context.getString(StringRes.textPickUpBySelf) : config.getTextPickUpBySelf();


        itemWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, 40.0F)) / 3;

        // The one filter object that every later change mutates and that listeners receive; it
        // must exist before any tag handler or outside change runs.
        filterParams = new TakeoutFilterParams();

    }

    @Override
    public void initView() {

        View view = View.inflate(context, LayoutRes2.viewTakeoutParamSelectionExpand, this);


        // Clicks on the root that no child consumes count as mask taps: uncommitted choices are
        // discarded by restoreSelection before the panel hides.
        view.setOnClickListener(this::onMaskClick);
        clearButton = (TextView) getView(view, ViewIdRes.tvClear);
        clearButton.setText(clearText);
        clearButton.setOnClickListener(this::onResetClick);

        finishButton = (TextView) getView(view, ViewIdRes.tvFinish);
        finishButton.setText(finishText);
        finishButton.setOnClickListener(this::onConfirmClick);

        specialActivityLabel = (TextView) getView(view, ViewIdRes.tvSpecialActivity);
        deliveryStyleLabel = (TextView) getView(view, ViewIdRes.tvDeliveryStyle);

        // One vertical and one horizontal divider are built once and shared by both grids; the
        // horizontal one is also given the vertical one.
        FlexibleDividerDecoration.Builder<VerticalDividerItemDecoration.Builder> dividerBuilder = new VerticalDividerItemDecoration.Builder(context);
        VerticalDividerItemDecoration verticalDivider = dividerBuilder.paint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 8.0F))
                .secondaryPaint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 4.0F))
                .showLastDivider(true)
                .build();

        HorizontalDividerItemDecoration horizontalDivider = new HorizontalDividerItemDecoration.Builder(context)
                .verticalDivider(verticalDivider)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 8.0F))
                .showLastDivider(true)
                .build();


        specialTagsRecycler = (RecyclerView) getView(view, ViewIdRes.rvSpecialTags);
        specialTagsRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        specialTagsRecycler.addItemDecoration(verticalDivider);
        specialTagsRecycler.addItemDecoration(horizontalDivider);
        specialTagsAdapter = new TakeoutSpecialTagsAdapter(context);
        specialTagsRecycler.setAdapter(specialTagsAdapter);
        specialTagsAdapter.setOnTagClickListener(this::onSpecialTagClick);

        deliveryTagsRecycler = (RecyclerView) getView(view, ViewIdRes.rvDeliveryTags);
        // Three columns, so the three delivery tags fill exactly one row.
        deliveryTagsRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        deliveryTagsRecycler.addItemDecoration(verticalDivider);
        deliveryTagsRecycler.addItemDecoration(horizontalDivider);
        deliveryTagsAdapter = new TakeoutDeliveryTagsAdapter(context);
        deliveryTagsRecycler.setAdapter(deliveryTagsAdapter);
        deliveryTagsAdapter.setOnTagClickListener(this::onDeliveryTagClick);

        maskView = getView(view, ViewIdRes.viewMask);
        panelView = (ViewGroup) getView(view, ViewIdRes.layoutPanel);

    }

    /**
     * 隐藏面板
     */
    public void hidePanel() {
        // Height shrinks from 318 dp to 0 while mask alpha falls from 0.3 to 0, both over 200 ms;
        // showPanel runs the same pair in reverse.
        ValueAnimator panelAnim = ValueAnimator.ofInt(DensityUtil.dp2px(context, 318.0F), 0);
        panelAnim.addUpdateListener(this::updatePanelHeightHide);
        panelAnim.setTarget(panelView);
        panelAnim.setDuration(200);


        ValueAnimator maskAnim = ValueAnimator.ofFloat(0.3f, 0.0f);
        maskAnim.addUpdateListener(this::updateMaskAlphaHide);
        maskAnim.setTarget(maskView);
        maskAnim.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(panelAnim, maskAnim);
        // Stored before start so that both the end listener and showPanel can recognise this
        // particular run.
        hideAnimatorSet = set;
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // AnimatorSet also calls onAnimationEnd after a cancel; because showPanel clears
                // hideAnimatorSet before cancelling, an interrupted hide fails this check and the
                // view stays visible.
                if (animation == hideAnimatorSet) {
                    TakeoutParamSelectionExpandView.this.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Simulates a tap on the clear button, so it runs onResetClick with its listener callbacks;
     * before initView it does nothing.
     */
    public void triggerClear() {
        if (clearButton != null) {
            clearButton.performClick();
        }
    }

    /**
     * 显示面板
     */
    public void showPanel() {
        // A hide still in flight is cancelled first so it cannot set the view GONE after this show
        // starts (see the identity check in hidePanel).
        AnimatorSet runningHide = hideAnimatorSet;
        hideAnimatorSet = null;
        if (runningHide != null) {
            runningHide.cancel();
        }
        // Made visible before animating because a finished hide leaves it GONE.
        this.setVisibility(View.VISIBLE);
        ValueAnimator panelAnim = ValueAnimator.ofInt(0, DensityUtil.dp2px(context, 318.0F));
        panelAnim.addUpdateListener(this::updatePanelHeightShow);
        panelAnim.setTarget(panelView);
        panelAnim.setDuration(200);

        ValueAnimator maskAnim = ValueAnimator.ofFloat(0.0f, 0.3f);
        maskAnim.addUpdateListener(this::updateMaskAlphaShow);
        maskAnim.setTarget(maskView);
        maskAnim.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(panelAnim, maskAnim);
        set.start();
    }

    /**
     * Only four texts are replaced here; the delivery names keep their old values, so
     * fillDeliveryTags would still use them. Needs initView to have run, since it writes to the
     * labels.
     */
    public void refreshText(TextSiteConfigResp config) {
        clearText = config.getTextClear();
        finishText = config.getTextFinish();
        specialActivityText = config.getTextSpecialActivity();
        deliveryStyleText = config.getTextDeliveryStyle();
        specialActivityLabel.setText(specialActivityText);
        deliveryStyleLabel.setText(deliveryStyleText);
        clearButton.setText(clearText);

        updateFinishText();
    }

    public void setOnConfigParamListener(OnConfigParamListener listener) {
        configListener = listener;
    }

    /**
     * 设置外面标签的选中状态
     */
    public void setOutSpecialTagSelectStatus(SelectionParam item) {
        // Applies a tag change made outside the panel straight to the working set, the committed
        // set and filterParams, so it needs no confirm; savedSelectCount is synced so a later mask
        // tap keeps it. A deselect of an item not in selectedSpecialParams changes no count, and a
        // select is not checked against the lists, so the same item passed as selected twice is
        // added and counted twice.
        boolean isSelect = item.isSelected();
        if (specialTagsAdapter != null) {
            specialTagsAdapter.setParamSelected(item, isSelect);
        }

        if (isSelect) {
            selectedSpecialParams.add(item);
            pendingSpecialParams.add(item);
            filterParams.addSpecialTagId(item.getId());
            selectCount += 1;
        } else if (selectedSpecialParams.contains(item)) {
            selectedSpecialParams.remove(item);
            pendingSpecialParams.remove(item);
            filterParams.removeSpecialTagId(item.getId());
            selectCount -= 1;
        }

        updateFinishText();

        savedSelectCount = selectCount;

        if (configListener != null) {
            configListener.onFilterUpdated(filterParams, selectCount);
        }
    }

    /**
     * Sets only the working count; savedSelectCount and the finish label are left as they are.
     */
    public void setSelectCount(int count) {
        selectCount = count;
    }

    /**
     * 填充配送方式
     */
    public void fillDeliveryTags() {
        // Fixed ids "1" to "3" in this order; onConfirmClick maps pendingDeliveryIndex back to one
        // of these by position.
        List<SelectionParam> tags = new ArrayList<>();
        tags.add(new SelectionParam("1", platformDistributionText));
        tags.add(new SelectionParam("2", merchantDeliveryText));
        tags.add(new SelectionParam("3", pickUpText));
        deliveryTagsAdapter.refresh(tags);
    }

    /**
     * 填充特殊标签
     */
    public void fillSpecialTags(List<SelectionParam> tags) {
        specialTagsAdapter.refresh(tags);
    }

    /**
     * 重置标签
     */
    public void reset() {
        // Clears working and committed state, both adapters' selection and both filter lists, and
        // shows the bare finish text; the listener is called by onResetClick, not here.
        selectCount = 0;
        savedSelectCount = 0;
        pendingSpecialParams.clear();
        selectedSpecialParams.clear();
        pendingDeliveryIndex = -1;
        deliveryIndex = -1;

        specialTagsAdapter.clearSelection();
        deliveryTagsAdapter.clearSelection();

        filterParams.setDeliveryStyleList(Collections.emptyList());
        filterParams.setSpecialTagList(Collections.emptyList());

        selectCount = 0;
        finishButton.setText(finishText);
    }

    /**
     * 恢复选中状态
     */
    public void restoreSelection() {

        // Undoes taps since the last confirm: every item in the working set is unmarked, then the
        // committed set is copied back and its items marked again. Example: nothing committed,
        // user taps tag A and delivery tag 2, so the count is 2 and savedSelectCount 0; a mask tap
        // unmarks A, clears the delivery grid and the count returns to 0.
        if (!selectedSpecialParams.isEmpty()) {
            for (SelectionParam param : selectedSpecialParams) {
                specialTagsAdapter.setParamSelected(param, false);
            }
            selectedSpecialParams.clear();
        }

        selectedSpecialParams.addAll(pendingSpecialParams);

        if (!pendingSpecialParams.isEmpty()) {
            for (SelectionParam param : pendingSpecialParams) {
                // Only items whose flag is now off are re-marked; items still flagged are left as
                // they are.
                if (!param.isSelected()) {
                    specialTagsAdapter.setParamSelected(param, true);
                }
            }
        }

        // With nothing committed, a pending delivery tap is dropped and the grid cleared; with one
        // committed and a different one tapped, the committed position is selected again.
        if (deliveryIndex < 0) { // ==-1，没选中
            if (pendingDeliveryIndex >= 0) { // 本次，选中了
                selectCount -= 1;
                deliveryIndex = pendingDeliveryIndex = -1;
                deliveryTagsAdapter.clearSelection();

            }
        } else { // 上次，选中了
            if (pendingDeliveryIndex >= 0 && deliveryIndex != pendingDeliveryIndex) { // 本次改变了
                pendingDeliveryIndex = -1;
                deliveryTagsAdapter.selectPosition(deliveryIndex);
            }
        }

        // The count is restored from savedSelectCount, the value fixed at the last confirm,
        // outside change or reset.
        selectCount = savedSelectCount;
        updateFinishText();

    }


    /**
     * Each frame writes the animated height into the panel's layout params and reassigns them so
     * that a new layout pass is requested.
     */
    private void updatePanelHeightHide(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
        layoutParams.height = value;
        panelView.setLayoutParams(layoutParams);
    }

    private void updateMaskAlphaHide(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        maskView.setAlpha(value);
    }

    private void updatePanelHeightShow(ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
        layoutParams.height = (Integer) animation.getAnimatedValue();
        panelView.setLayoutParams(layoutParams);
    }

    private void updateMaskAlphaShow(ValueAnimator animation) {
        maskView.setAlpha((Float) animation.getAnimatedValue());
    }

    private void onMaskClick(View v) {
        restoreSelection();
        hidePanel();
    }

    private void onResetClick(View v) {
        this.reset();
        if (configListener != null) {
            configListener.onReset();
            // The adapter must hold at least five items; those at positions 0, 1, 2 and 4 are
            // reported and the one at 3 is not.
            List<SelectionParam> list = specialTagsAdapter.getItems();
            configListener.onSelectionChanged(Arrays.asList(list.get(0), list.get(1), list.get(2), list.get(4)));
        }
    }

    private void onConfirmClick(View v) {
        // 配送方式，点击确定后，才保存
        if (pendingDeliveryIndex >= 0) {
            // A delivery tap stays only pending until here; with none pending, the committed style
            // in filterParams is kept as it was.
            deliveryIndex = pendingDeliveryIndex;
            SelectionParam selectionParam = deliveryTagsAdapter.getItems().get(pendingDeliveryIndex);
            filterParams.setDeliveryStyleList(Collections.singletonList(selectionParam.getId()));
        }
        // Cleared either way so that a later mask tap sees no pending delivery change.
        pendingDeliveryIndex = -1;

        // 特殊标签
        pendingSpecialParams.clear();
        // The committed special tags are rebuilt from the adapter's current flags, not from
        // selectedSpecialParams, so null entries are skipped and order follows the grid.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < specialTagsAdapter.getItems().size(); i++) {
            SelectionParam item = specialTagsAdapter.getItems().get(i);
            if (item != null && item.isSelected()) {
                ids.add(item.getId());
                pendingSpecialParams.add(item);
            }
        }

        // 特殊标签
        filterParams.setSpecialTagList(ids);

        selectedSpecialParams.clear();
        selectedSpecialParams.addAll(pendingSpecialParams);

        // Fixes the count that restoreSelection goes back to on a later mask tap.
        savedSelectCount = selectCount;

        if (configListener != null) {
            configListener.onFilterUpdated(filterParams, savedSelectCount);


            List<SelectionParam> list = specialTagsAdapter.getItems();
            // Same four positions as in onResetClick.
            configListener.onSelectionChanged(Arrays.asList(list.get(0), list.get(1), list.get(2), list.get(4)));
        }

    }

    private void onSpecialTagClick(int page, int index, SelectionParam item) {
        // The item's flag is read as its new state: selected adds it and counts up, while
        // deselecting an item not in the working set leaves the count unchanged.
        if (item.isSelected()) {
            selectedSpecialParams.add(item);
            selectCount += 1;
        } else {
            if (selectedSpecialParams.contains(item)) {
                selectedSpecialParams.remove(item);
                selectCount -= 1;
            }
        }
        updateFinishText();
    }

    private void onDeliveryTagClick(int position, int column, SelectionParam param) {
        // The count rises only for the first delivery choice, when there is neither a committed
        // nor a pending one, because only one style can be held. Example: nothing committed, tap
        // position 0 gives count +1 and pendingDeliveryIndex 0; tapping position 2 next keeps the
        // count and sets pendingDeliveryIndex 2.
        if (deliveryIndex < 0 && pendingDeliveryIndex < 0) {
            selectCount += 1;
            updateFinishText();
        }

        pendingDeliveryIndex = position;
    }

    private void updateFinishText() {
        // Zero or below shows the bare text; a count of 3 shows finishText followed by "(3)".
        if (selectCount <= 0) {
            finishButton.setText(finishText);
        } else {
            finishButton.setText(finishText + "(" + selectCount + ")");
        }
    }
}
