/*
 * Holds a slide-out filter panel with an open-time row and a service-tag row, and writes the
 * chosen values into a shared MallStoreParams. Tag taps update a running count shown on the finish
 * button. Finish writes the selected service ids and the open time into the params and reports
 * them with the count. Reset wipes everything and reports a zero count, and close restores the
 * last finished state and reports a dismiss. Each of these three first runs hidePanel, which
 * shrinks the panel and fades the overlay before hiding the view. setBusinessParams must be called
 * before finish, reset or the open-time button is used, since those paths read the params.
 */
package cn.calsaza.uikit.ui.mall.widget;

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

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.MallStoreParams;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import app.listener.IndexedDataListener;
import util.DensityUtil;
import app.util.LanguagePrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

/**
 * Expandable panel for the open-time and service filters. Pending values are what the panel shows
 * now, and applied values are what the last finish stored; the two service lists are the other way
 * round. Finish copies pending to applied, and close rolls the panel back.
 */
public class MallMapToStoreSelectionExpandView extends BaseView {

    private TextView titleView;

    private MultiLineFlowLayout openTimeFlowLayout;
    private MultiLineFlowLayout serviceFlowLayout;
    private ViewGroup panelView;
    private View overlayView;
    private TextView openTimeButton;
    private TextView selectionSummaryView;

    /**
     * Width of one tag in pixels: a quarter of the window width after 50 dp is taken off.
     */
    private int tagWidth;
    /**
     * Count shown on the finish button; each selected service tag adds one, and an open-time
     * choice adds one at most.
     */
    private int pendingCount = 0;
    private int appliedCount = 0;
    /**
     * Open-time indexes use -1 for no choice.
     */
    private int pendingOpenTimeIndex = -1;
    private int appliedOpenTimeIndex = -1;

    private String cancelText;
    private String confirmText;
    private String finishText;
    private String newShopText;
    private String certificateText;
    private String textAm6To12;
    private String textPm12To18;
    private String textPm18To24;
    private String inOpeningText;
    private String openFor24HoursText;
    private String textAm0To6;
    private String textPromotionInShop;
    private String textParkAvailable;
    private String textPrivateRoomsAvailable;

    private MallStoreParams businessParams;
    private OnConfigParamListener configListener;

    private TextView serviceLabel;
    private TextView discountLabel;
    /**
     * The fixed service options, ids 1 to 7, built once in initConfigBeforeView.
     */
    private List<SelectionParam> serviceOptions;
    private List<SelectionParam> appliedServiceParams = new ArrayList<>();
    private List<SelectionParam> pendingServiceParams = new ArrayList<>();

    @Override
    public void initConfigBeforeView() {
        // Worked example: a 1080 px window at density 3 leaves 1080 - 150 = 930 px, and 930 / 4
        // gives 232 px after integer division.
        tagWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, 50.0F)) / 4;

        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // Each label takes the site config value when a config is stored, otherwise the bundled
        // string.
        this.cancelText = config == null ? context.getString(StringIds.textCancel) : config.getTextCancel();
        this.confirmText = config == null ? context.getString(StringIds.textConfirm) : config.getTextConfirm();
        this.finishText = config == null ? context.getString(StringIds.textFinish) : config.getTextFinish();
        this.newShopText = config == null ? context.getString(StringIds.textNewShop) : config.getTextNewShop();
        this.certificateText = config == null ? context.getString(StringIds.textCertificateBusiness) : config.getTextCertificateBusiness();
        this.inOpeningText = config == null ? context.getString(StringIds.textInOpening) : config.getTextInOpening();
        this.openFor24HoursText = config == null ? context.getString(StringIds.textOpenFor24Hours) : config.getTextOpenFor24Hours();
        this.textAm0To6 = config == null ? context.getString(StringIds.textAm0To6) : config.getTextAm0To6();
        this.textAm6To12 = config == null ? context.getString(StringIds.textAm6To12) : config.getTextAm6To12();
        this.textPm12To18 = config == null ? context.getString(StringIds.textPm12To18) : config.getTextPm12To18();
        this.textPm18To24 = config == null ? context.getString(StringIds.textPm18To24) : config.getTextPm18To24();
        this.textPromotionInShop = config == null ? context.getString(StringIds.textPromotionInShop) : config.getTextPromotionInShop();
        this.textParkAvailable = config == null ? context.getString(StringIds.textParkAvailable) : config.getTextParkAvailable();
        this.textPrivateRoomsAvailable = config == null ? context.getString(StringIds.textPrivateRoomsAvailable) : config.getTextPrivateRoomsAvailable();

        serviceOptions = new ArrayList<>();
        serviceOptions.add(new SelectionParam("1", newShopText));
        serviceOptions.add(new SelectionParam("2", inOpeningText));
        serviceOptions.add(new SelectionParam("3", textPromotionInShop));
        serviceOptions.add(new SelectionParam("4", textParkAvailable));
        serviceOptions.add(new SelectionParam("5", textPrivateRoomsAvailable));
        serviceOptions.add(new SelectionParam("6", certificateText));
        serviceOptions.add(new SelectionParam("7", openFor24HoursText));
    }

    @Override
    public void initView() {
        View rootView = View.inflate(context, LayoutIds.mallMapToStoreSelectionExpand, this);
        View closeButton = getView(rootView, ViewIds.expandClose);
        closeButton.setOnClickListener(this::onCloseClick);

        overlayView = getView(rootView, ViewIds.overlay);
        panelView = (ViewGroup) getView(rootView, ViewIds.panelLayout);
        titleView = (TextView) getView(rootView, ViewIds.tvTitle);
        openTimeFlowLayout = (MultiLineFlowLayout) getView(rootView, ViewIds.flowOpenTime);
        openTimeButton = (TextView) getView(rootView, ViewIds.tvOpenTime);
        openTimeButton.setWidth(tagWidth);
        ((ViewGroup.MarginLayoutParams) openTimeButton.getLayoutParams()).setMarginEnd(DensityUtil.dp2px(context, 21.0F) + tagWidth);
        openTimeButton.setOnClickListener(this::onOpenTimeClick);
        serviceLabel = (TextView) getView(rootView, ViewIds.tvServiceLabel);
        serviceFlowLayout = (MultiLineFlowLayout) getView(rootView, ViewIds.flowService);
        // Service tags are built once here with no preselection data; afterwards their selection
        // changes only through taps and the restore and reset paths.
        addFlowItems(serviceFlowLayout, true, serviceOptions, tagWidth, null, this::onServiceSelected);
        discountLabel = (TextView) getView(rootView, ViewIds.tvDiscountLabel);

        ViewGroup resetButton = (ViewGroup) getView(rootView, ViewIds.layoutReset);
        // The reset area calls onConfirmClick, which clears every choice before reporting.
        resetButton.setOnClickListener(this::onConfirmClick);

        selectionSummaryView = (TextView) getView(rootView, ViewIds.tvFinish);
        ViewGroup actionButton = (ViewGroup) getView(rootView, ViewIds.layoutFinish);
        actionButton.setOnClickListener(this::onFinishClick);
    }

    private void updateOverlayAlpha(ValueAnimator overlayAnimator) {
        float alpha = (Float) overlayAnimator.getAnimatedValue();
        overlayView.setAlpha(alpha);
    }

    private void updatePanelHeight(ValueAnimator dialogAnimator) {
        int height = (Integer) dialogAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
        // Assigning the height and reapplying the layout params requests a relayout on every
        // animation frame.
        layoutParams.height = height;
        panelView.setLayoutParams(layoutParams);
    }

    private void onCloseClick(View view) {
        // restoreSelection runs before onDismiss, so any state read from this view inside that
        // callback is already rolled back.
        hidePanel();
        restoreSelection();
        if (configListener != null) {
            configListener.onDismiss();
        }
    }

    private void onOpenTimeSelected(int position, int paramButtonDrawableRes, SelectionParam param) {
        // Open time adds one to the count only the first time any open time is picked: picking
        // index 0 and then index 1 raises pendingCount once, and a later change of pick leaves it
        // as is.
        if (appliedOpenTimeIndex < 0 && pendingOpenTimeIndex < 0) {
            pendingCount += 1;
            updateSelectionCount();
        }
        pendingOpenTimeIndex = position;
        // selectFlowItem makes the row single-choice by deselecting every other tag.
        selectFlowItem(position, openTimeFlowLayout);
    }

    /**
     * The tag's state before the toggle decides the change, and the count follows it. Taps edit
     * appliedServiceParams, which restoreSelection rolls back to pendingServiceParams.
     */
    private void onServiceSelected(int position, int ignore, SelectionParam param) {
        MallListFilterParamTag tag = (MallListFilterParamTag) serviceFlowLayout.getChildAt(position);
        if (tag.isSelectStatus()) {
            if (appliedServiceParams.remove(param)) {
                // The count drops only when the param was really in the list, so a tag that shows
                // as selected without a matching entry does not push the count down.
                pendingCount--;
            }
        } else {
            appliedServiceParams.add(param);
            pendingCount++;
        }
        updateSelectionCount();
        setFlowSelectStatus(tag);
    }

    private void onOpenTimeClick(View view) {
        // The button is replaced by the two open-time tags, which are built only on this tap.
        openTimeButton.setVisibility(View.GONE);

        List<SelectionParam> selectionParams = new ArrayList<>();
        selectionParams.add(new SelectionParam("1", inOpeningText));
        selectionParams.add(new SelectionParam("2", openFor24HoursText));

        // The current open time from businessParams is handed to each tag as extra data, so
        // businessParams must already be set here.
        addFlowItems(openTimeFlowLayout, true,
                selectionParams,
                tagWidth,
                Arrays.asList(new String[]{businessParams.getOpenTime()}),
                this::onOpenTimeSelected);
    }

    private void onConfirmClick(View view) {
        hidePanel();
        // resetSelection sets pendingCount to 0, so the listener always receives a count of 0
        // here.
        resetSelection();
        if (this.configListener != null) {
            configListener.onConfirm(businessParams, pendingCount);
        }
    }

    private void onFinishClick(View view) {
        hidePanel();
        // applySelection runs before the callback so that the params already hold the new service
        // ids and open time.
        applySelection();
        if (this.configListener != null) {
            configListener.onConfirm(businessParams, pendingCount);
        }
    }

    private void applySelection() {
        // The previous finished list is discarded and rebuilt from the tags whose params report
        // isSelected.
        pendingServiceParams.clear();
        List<String> selectedDiscountIds = new ArrayList<>();
        // getSelectedParams returns every tag's param in child order, selected or not, so the loop
        // filters them itself.
        List<SelectionParam> allParams = getSelectedParams(serviceFlowLayout);
        if (allParams != null && !allParams.isEmpty()) {
            for (SelectionParam param : allParams) {
                if (param == null || !param.isSelected()) {
                    continue;
                }
                selectedDiscountIds.add(param.getId());
                pendingServiceParams.add(param);
            }
        }
        // The id list is replaced even when empty, so finishing with no service tags clears the
        // service filter in the params.
        businessParams.setServiceDiscountList(selectedDiscountIds);
        appliedServiceParams.clear();
        // The edit list is made equal to the finished list, so the next round of taps starts from
        // what was just applied.
        appliedServiceParams.addAll(pendingServiceParams);
        // Open time is written only when a pick was made since the last finish; otherwise the
        // earlier value in the params is left alone.
        if (pendingOpenTimeIndex >= 0) {
            appliedOpenTimeIndex = pendingOpenTimeIndex;
            SelectionParam openTimeParam = null;
            List<SelectionParam> openTimeParams = getSelectedParams(openTimeFlowLayout);
            if (openTimeParams != null) {
                openTimeParam = openTimeParams.get(pendingOpenTimeIndex);
            }
            if (openTimeParam != null) {
                businessParams.setOpenTime(openTimeParam.getId());
            }
        }
        // Clearing the pending index marks that nothing is waiting; restoreSelection relies on
        // this to leave the applied pick alone.
        pendingOpenTimeIndex = -1;
        // appliedCount is the snapshot that restoreSelection falls back to.
        appliedCount = pendingCount;
    }

    private void updateSelectionCount() {
        if (pendingCount <= 0) {
            selectionSummaryView.setText(finishText);
        } else {
            // For example, a count of 2 shows the finish label followed by (2).
            selectionSummaryView.setText(finishText + "(" + pendingCount + ")");
        }

    }

    private void setFlowSelectStatus(MallListFilterParamTag tagView) {
        if (tagView == null) {
            return;
        }
        // Toggles the visual state only; the caller keeps the count and lists.
        tagView.setSelectStatus(!tagView.isSelectStatus());
    }

    private void clearFlowSelection(MultiLineFlowLayout flowLayout) {
        if (flowLayout == null) {
            return;
        }
        for (int index = 0; index < flowLayout.getChildCount(); index++) {
            MallListFilterParamTag tagView = (MallListFilterParamTag) flowLayout.getChildAt(index);
            if (tagView != null) {
                tagView.setSelectStatus(false);
            }
        }
    }

    private void selectFlowItem(int targetIndex, MultiLineFlowLayout flowLayout) {
        if (flowLayout == null) {
            return;
        }
        for (int index = 0; index < flowLayout.getChildCount(); index++) {
            MallListFilterParamTag tagView = (MallListFilterParamTag) flowLayout.getChildAt(index);
            if (tagView != null) {
                // An index outside the children, such as -1, leaves every tag deselected.
                if (index == targetIndex) {
                    tagView.setSelectStatus(true);
                } else {
                    tagView.setSelectStatus(false);
                }
            }
        }
    }

    public void addFlowItems(MultiLineFlowLayout flowLayout, boolean resetItems, List<SelectionParam> params, int margin, List<String> extraData, IndexedDataListener<SelectionParam> listener) {
        if (flowLayout == null || params == null || params.isEmpty()) {
            return;
        }
        // With resetItems true, existing tags are removed so repeated calls do not stack
        // duplicates.
        if (resetItems) {
            flowLayout.removeAllViews();
        }
        for (int i = 0; i < params.size(); i++) {
            SelectionParam param = params.get(i);
            if (param == null) {
                continue;
            }
            // Each tag gets its index in params as the position it later reports back to the
            // listener.
            MallListFilterParamTag tag = MallListFilterParamTag.create(context, param, i, margin, extraData, listener);
            flowLayout.addView(tag);
        }
    }

    public void hidePanel() {
        // Height runs from 210 dp to 0 and the overlay alpha from 0.5 to 0, both over 200 ms and
        // played together.
        ValueAnimator dialogAnimator = ValueAnimator.ofInt(DensityUtil.dp2px(context, 210.0F), 0);
        dialogAnimator.addUpdateListener(this::updatePanelHeight);
        dialogAnimator.setTarget(panelView);
        dialogAnimator.setDuration(200);

        ValueAnimator overlayAnimator = ValueAnimator.ofFloat(0.5f, 0);
        overlayAnimator.addUpdateListener(this::updateOverlayAlpha);
        overlayAnimator.setTarget(overlayView);
        overlayAnimator.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(dialogAnimator, overlayAnimator);
        set.start();

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The whole view is set to GONE only when the animations end, and the panel height
                // is left at 0.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        set.addListener(listener);
    }

    public List<SelectionParam> getSelectedParams(MultiLineFlowLayout flowLayout) {
        // Returns null, not an empty list, when the layout is missing or has no children, so
        // callers must check for null.
        List<SelectionParam> params = null;
        if (flowLayout == null) {
            return params;
        }
        int count = flowLayout.getChildCount();
        if (count <= 0) {
            return params;
        }
        params = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MallListFilterParamTag tag = (MallListFilterParamTag) flowLayout.getChildAt(i);
            params.add(tag.getSelectionParam());
        }
        return params;
    }

    public void setBusinessParams(MallStoreParams params) {
        this.businessParams = params;
    }

    public void setOnConfigParamListener(OnConfigParamListener listener) {
        this.configListener = listener;
    }

    public void resetSelection() {
        // Both counts, both open-time indexes and both service lists are cleared together, so a
        // later restoreSelection has nothing to roll back.
        pendingCount = 0;
        appliedCount = 0;
        appliedOpenTimeIndex = -1;
        pendingOpenTimeIndex = -1;
        //重置选择的数据
        pendingServiceParams.clear();
        appliedServiceParams.clear();

        clearFlowSelection(openTimeFlowLayout);
        clearFlowSelection(serviceFlowLayout);
        // businessParams must be set, since its service ids and open time are cleared too.
        businessParams.clearServiceDiscountsAndOpenTime();
        selectionSummaryView.setText(finishText);
    }

    /**
     * 复位上次应用的数据
     */
    public void restoreSelection() {
        // First every tag edited since the last finish is deselected, then the edit list is
        // refilled from the finished list.
        if (!appliedServiceParams.isEmpty()) {
            for (SelectionParam param : appliedServiceParams) {
                setFlowParamSelected(serviceFlowLayout, param, false);
            }
            appliedServiceParams.clear();
        }
        appliedServiceParams.addAll(pendingServiceParams);
        if (!pendingServiceParams.isEmpty()) {
            for (SelectionParam param : pendingServiceParams) {
                // Only finished params whose isSelected is false are reselected, so tags whose
                // params already report selected are not touched.
                if (!param.isSelected()) {
                    setFlowParamSelected(serviceFlowLayout, param, true);
                }
            }
        }
        // With no applied open time, a pending pick is undone; with an applied pick, a different
        // pending pick is replaced by the applied one.
        if (appliedOpenTimeIndex < 0) {
            if (pendingOpenTimeIndex >= 0) {
                setFlowItemSelected(openTimeFlowLayout, pendingOpenTimeIndex, false);
                pendingCount--;
                appliedOpenTimeIndex = -1;
                pendingOpenTimeIndex = -1;
            }
        } else if (pendingOpenTimeIndex >= 0 && appliedOpenTimeIndex != pendingOpenTimeIndex) {
            pendingOpenTimeIndex = -1;
            selectFlowItem(appliedOpenTimeIndex, openTimeFlowLayout);
        }
        // The count always ends at the last finished value, whatever the branches above did: after
        // finishing with 2 services, tapping a third and closing, the count goes from 3 back to 2.
        pendingCount = appliedCount;
        updateSelectionCount();
    }


    public void setFlowItemSelected(MultiLineFlowLayout flowLayout, int index, boolean selected) {
        if (flowLayout == null) {
            return;
        }
        // A negative index, the -1 used for no choice, is ignored.
        if (index < 0) {
            return;
        }
        MallListFilterParamTag tagView = (MallListFilterParamTag) flowLayout.getChildAt(index);
        if (tagView != null) {
            tagView.setSelectStatus(selected);
        }
    }

    public void setFlowParamSelected(MultiLineFlowLayout flowLayout, SelectionParam param, boolean selected) {
        if (flowLayout == null || param == null) {
            return;
        }
        List<SelectionParam> allParams = getSelectedParams(flowLayout);
        // indexOf uses SelectionParam equality; a param that is not found gives -1, for which
        // getChildAt returns null, so nothing changes.
        int index = allParams.indexOf(param);
        MallListFilterParamTag tagView = (MallListFilterParamTag) flowLayout.getChildAt(index);
        if (tagView != null) {
            tagView.setSelectStatus(selected);
        }
    }

    public interface OnConfigParamListener {
        /**
         * onConfirm receives the same MallStoreParams instance set through setBusinessParams.
         */
        void onConfirm(MallStoreParams params, int count);

        void onDismiss();
    }

    public MallMapToStoreSelectionExpandView(@NonNull Context context) {
        super(context);
    }

    public MallMapToStoreSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallMapToStoreSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
