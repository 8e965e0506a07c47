/*
 * A drop-down panel that lets the user pick a sort order from a list, or filter by service tags,
 * feature tags and a price range, then writes the result into a shared MallCommodityParams and
 * reports it through two listener interfaces. Toggling a tag changes the live lists and
 * selectedCount at once. Confirm or sort copies the tag states and price text into the params and
 * into the saved lists and savedCount. Close rolls the live state back to the saved one, and reset
 * wipes both. setCommodityParams must be called before any loader, apply or reset path, because
 * they all dereference commodityParams.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.MallCommodityParams;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.ui.mall.adapter.MallListSortAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;
import util.DensityUtil;
import app.util.PaintFactory;
import util.SiteConfigUtil;
import app.res2.ColorRes2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

public class MallListInStoreParamExpandView extends BaseView {
    private MallListSortAdapter sortAdapter;
    private ViewGroup panel;
    private ViewGroup emptyView;
    private RecyclerView sortList;
    private View overlay;
    private MultiLineFlowLayout serviceFlow;
    private MultiLineFlowLayout featureFlow;
    /**
     * Bound to the high-price input view, so it holds the upper end of the range despite its name.
     */
    private EditText ensurePriceOrder;
    private EditText lowPriceInput;
    private TextView confirmButton;
    private TextView resetButton;
    private TextView serviceTitle;
    private TextView environmentTitle;
    private TextView priceTitle;

    /**
     * The committed lists track live toggles since the last apply, and the pending lists hold the
     * selection as of the last apply; restoreSelections copies pending back into committed.
     */
    private List<SelectionParam> committedServices = new ArrayList<>();
    private List<SelectionParam> pendingServices = new ArrayList<>();
    private List<SelectionParam> committedFeatures = new ArrayList<>();
    private List<SelectionParam> pendingFeatures = new ArrayList<>();
    /**
     * Live count of selected tags, shown on the confirm button; savedCount keeps its value at the
     * last apply so a close can roll it back.
     */
    private int selectedCount = 0;
    private int serviceTagWidth;
    private int featureTagWidth;
    private SortSelectListener sortListener;
    private ParamConfigListener configListener;
    /**
     * The hide set currently allowed to make the view GONE when it ends; showWithAnimation clears
     * it so an interrupted hide cannot hide a panel that is being shown.
     */
    private AnimatorSet hideAnimatorSet;
    private String finishText;
    private MallCommodityParams commodityParams;
    private String generalSortText;

    private int savedCount = 0;
    private String savedLowPrice;
    private String savedHighPrice;
    private String distanceSortText;
    private String goodReviewsText;
    private String lowPriceSortText;
    private String highPriceSortText;
    private String returnAnytimeText;
    private String eventPromotionsText;
    private String newShopText;

    /**
     * Saves the price text exactly as typed, then rebuilds each saved list from the tags whose
     * params report isSelected(). Null params are skipped. The null check is needed because
     * collectTagParams returns null for a flow with no children, and in that case an empty id list
     * is written.
     */
    private void applySelections() {
        savedLowPrice = lowPriceInput.getText().toString();
        savedHighPrice = ensurePriceOrder.getText().toString();
        commodityParams.setHighPrice(savedHighPrice);
        commodityParams.setLowPrice(savedLowPrice);

        pendingServices.clear();
        List<String> serviceIds = new ArrayList<>();
        List<SelectionParam> params = collectTagParams(serviceFlow);
        if (params != null && !params.isEmpty()) {
            for (SelectionParam param : params) {
                if (param == null || !param.isSelected()) {
                    continue;
                }
                serviceIds.add(param.getId());
                pendingServices.add(param);
            }
        }
        commodityParams.setServiceDiscountList(serviceIds);

        // Live and saved lists are made equal here, so a later close has nothing to roll back.
        committedServices.clear();
        committedServices.addAll(pendingServices);
        pendingFeatures.clear();
        List<String> featureIds = new ArrayList<>();
        List<SelectionParam> featureParams = collectTagParams(featureFlow);
        if (featureParams != null && !featureParams.isEmpty()) {
            for (SelectionParam param : featureParams) {
                if (param == null || !param.isSelected()) {
                    continue;
                }
                featureIds.add(param.getId());
                pendingFeatures.add(param);
            }
        }
        commodityParams.setFeatureList(featureIds);
        committedFeatures.clear();
        committedFeatures.addAll(pendingFeatures);
        savedCount = selectedCount;
    }

    /**
     * With finishText "Done" and three selected tags, the button reads "Done(3)"; at zero or below
     * it shows plain "Done".
     */
    private void updateConfirmText() {
        if (selectedCount <= 0) {
            confirmButton.setText(finishText);
        } else {
            confirmButton.setText(finishText + "(" + selectedCount + ")");
        }
    }

    /**
     * Only clears the visual state of each child, which is cast to MallListFilterParamTag; the
     * selection lists are left for the caller.
     */
    private void clearFlowSelection(MultiLineFlowLayout flowLayout) {
        if (flowLayout == null) return;
        for (int index = 0; index < flowLayout.getChildCount(); index++) {
            MallListFilterParamTag tagView = (MallListFilterParamTag) flowLayout.getChildAt(index);
            if (tagView != null) {
                tagView.setSelectStatus(false);
            }
        }
    }

    /**
     * An empty field leaves that end of the range open. For example, low "200" and high "50" are
     * swapped to "50" and "200"; low "100" with an empty high stays as it is.
     */
    private void checkPriceOrder() {
        String leftPrice = lowPriceInput.getText().toString();
        String rightPrice = ensurePriceOrder.getText().toString();

        // An empty field counts as 0 here, but the swap below still requires a non-empty high
        // field. If either text fails to parse, the method returns and leaves both inputs
        // untouched.
        float leftValue;
        float rightValue;
        try {
            leftValue = TextUtils.isEmpty(leftPrice) ? 0 : Float.parseFloat(leftPrice);
            rightValue = TextUtils.isEmpty(rightPrice) ? 0 : Float.parseFloat(rightPrice);
        } catch (NumberFormatException e) {
            return;
        }

        if (!TextUtils.isEmpty(rightPrice) && leftValue > rightValue) {
            lowPriceInput.setText(rightPrice);
            ensurePriceOrder.setText(leftPrice);
        }
    }

    /**
     * Setting the layout params again is what makes the panel relayout at the new height on each
     * frame.
     */
    private void onHideHeightUpdate(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = panel.getLayoutParams();
        layoutParams.height = value;
        panel.setLayoutParams(layoutParams);
    }

    private void onHideAlphaUpdate(ValueAnimator valueAnimator) {
        float alpha = (float) valueAnimator.getAnimatedValue();
        overlay.setAlpha(alpha);
    }

    private void onShowHeightUpdate(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = panel.getLayoutParams();
        layoutParams.height = (int) valueAnimator.getAnimatedValue();
        panel.setLayoutParams(layoutParams);
    }

    /**
     * Flips the tag's own visual state; callers update the lists and counter before calling this.
     */
    private void setFlowSelectStatus(MallListFilterParamTag tagView) {
        if (tagView == null) return;
        boolean selectStatus = !tagView.isSelectStatus();
        tagView.setSelectStatus(selectStatus);
    }

    private void onShowAlphaUpdate(ValueAnimator valueAnimator) {
        float alpha = (float) valueAnimator.getAnimatedValue();
        overlay.setAlpha(alpha);
    }

    /**
     * Hides, reverts any unconfirmed edits to the last applied state, then notifies the dismiss
     * callback.
     */
    private void onCloseClick(View view) {
        hideWithAnimation();
        restoreSelections();
        if (configListener != null) configListener.onDismiss();
    }

    /**
     * Choosing a sort also applies the current tag and price edits, without checkPriceOrder, so
     * prices are saved exactly as typed.
     */
    private void onSortItemSelected(int position, int sortPosition, SelectionParam param) {
        hideWithAnimation();
        commodityParams.setOrderby(param.getId());
        applySelections();
        if (sortListener != null) sortListener.onSortSelected(param, commodityParams);
    }

    /**
     * After resetFilter the reported count is always 0.
     */
    private void onResetClick(View view) {
        hideWithAnimation();
        resetFilter();
        if (configListener != null) configListener.onConfirm(commodityParams, selectedCount);
    }

    private void onConfirmClick(View view) {
        hideWithAnimation();
        // Reordering runs first so that applySelections saves the corrected low and high values.
        checkPriceOrder();
        applySelections();
        if (configListener != null) configListener.onConfirm(commodityParams, selectedCount);
    }

    /**
     * The tag's state is read before it is flipped. Example: the tag is unselected and the count
     * is 2, so the param is added, the count becomes 3, the button shows the count, and the tag
     * then turns selected. Deselecting only decrements when the param is found in the list, so a
     * tag that was preselected from saved ids but never tracked does not lower the count.
     */
    private void onFeatureItemToggled(int position, int featureIndex, SelectionParam param) {
        MallListFilterParamTag tagView = (MallListFilterParamTag) featureFlow.getChildAt(position);
        if (tagView.isSelectStatus()) {
            if (committedFeatures.contains(param)) {
                committedFeatures.remove(param);
                selectedCount--;
            }
        } else {
            committedFeatures.add(param);
            selectedCount++;
        }
        updateConfirmText();
        setFlowSelectStatus(tagView);
    }

    /**
     * Same bookkeeping as onFeatureItemToggled, applied to the service flow and its list.
     */
    private void onServiceItemToggled(int position, int serviceIndex, SelectionParam param) {
        MallListFilterParamTag tagView = (MallListFilterParamTag) serviceFlow.getChildAt(position);
        if (tagView.isSelectStatus()) {
            if (committedServices.contains(param)) {
                committedServices.remove(param);
                selectedCount--;
            }
        } else {
            committedServices.add(param);
            selectedCount++;
        }
        updateConfirmText();
        setFlowSelectStatus(tagView);
    }

    /**
     * Each feature string serves as both id and label. The ids already in the params' feature list
     * are handed to the tags as preselected, and existing tags are replaced. An empty or null
     * input only hides the flow and leaves its old children in place.
     */
    public void loadFeatureOptions(List<String> features) {
        if (features == null || features.isEmpty()) {
            featureFlow.setVisibility(GONE);
        } else {
            featureFlow.setVisibility(VISIBLE);
            List<SelectionParam> featureParams = new ArrayList<>();
            for (String feature : features) {
                featureParams.add(new SelectionParam(feature, feature));
            }
            addTags(featureFlow, true, featureParams, featureTagWidth, commodityParams.getFeatureList(), (view, position, data) -> onFeatureItemToggled(view, position, data));
        }
    }

    /**
     * Three fixed options; their ids ("1", "2", "3") are what end up in the params' service
     * discount list.
     */
    public void loadServiceOptions() {
        List<SelectionParam> params = new ArrayList<>();
        params.add(new SelectionParam("1", returnAnytimeText));
        params.add(new SelectionParam("2", eventPromotionsText));
        params.add(new SelectionParam("3", newShopText));

        addTags(serviceFlow, true, params, serviceTagWidth, commodityParams.getServiceDiscountList(), (view, position, data) -> onServiceItemToggled(view, position, data));
    }

    /**
     * List order is display order, and the id of the tapped entry becomes the params' orderby
     * value.
     */
    public void loadSortOptions() {
        List<SelectionParam> sortOptions = new ArrayList<>();
        sortOptions.add(new SelectionParam("", generalSortText));
        sortOptions.add(new SelectionParam("11", distanceSortText));
        sortOptions.add(new SelectionParam("12", goodReviewsText));
        sortOptions.add(new SelectionParam("3", lowPriceSortText));
        sortOptions.add(new SelectionParam("4", highPriceSortText));
        sortAdapter.refresh(sortOptions);
    }

    /**
     * Clears both the live and the saved state, so a later restoreSelections also yields an empty
     * selection.
     */
    public void resetFilter() {
        selectedCount = 0;
        savedCount = 0;
        savedLowPrice = "";
        savedHighPrice = "";
        pendingServices.clear();
        committedServices.clear();
        pendingFeatures.clear();
        committedFeatures.clear();
        clearFlowSelection(serviceFlow);
        clearFlowSelection(featureFlow);
        lowPriceInput.getEditableText().clear();
        ensurePriceOrder.getEditableText().clear();
        commodityParams.clear();
        confirmButton.setText(finishText);
    }

    // Reverts inputs and tag states to the last applied selection.
    public void restoreSelections() {
        lowPriceInput.setText(savedLowPrice);
        ensurePriceOrder.setText(savedHighPrice);

        if (!committedServices.isEmpty()) {
            for (SelectionParam param : committedServices) {
                setTagSelected(serviceFlow, param, false);
            }
            committedServices.clear();
        }
        committedServices.addAll(pendingServices);
        if (!pendingServices.isEmpty()) {
            for (SelectionParam param : pendingServices) {
                if (!param.isSelected()) {
                    setTagSelected(serviceFlow, param, true);
                }
            }
        }
        if (!committedFeatures.isEmpty()) {
            for (SelectionParam param : committedFeatures) {
                setTagSelected(featureFlow, param, false);
            }
            committedFeatures.clear();
        }
        committedFeatures.addAll(pendingFeatures);
        if (!pendingFeatures.isEmpty()) {
            for (SelectionParam param : pendingFeatures) {
                if (!param.isSelected()) {
                    setTagSelected(featureFlow, param, true);
                }
            }
        }
        selectedCount = savedCount;
        updateConfirmText();
    }

    /**
     * Finds the tag by the param's position among the flow's params, using SelectionParam
     * equality. If the param is absent, indexOf gives -1, getChildAt returns null, and nothing
     * changes.
     */
    public void setTagSelected(MultiLineFlowLayout flowLayout, SelectionParam param, boolean selectStatus) {
        if (flowLayout == null || param == null) return;
        List<SelectionParam> tagParams = collectTagParams(flowLayout);
        int index = tagParams.indexOf(param);
        MallListFilterParamTag tagView = (MallListFilterParamTag) flowLayout.getChildAt(index);
        if (tagView != null) {
            tagView.setSelectStatus(selectStatus);
        }
    }

    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
        sortList.setVisibility(GONE);
    }

    public void showSortList() {
        sortList.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }

    public MallListInStoreParamExpandView(@NonNull Context context) {
        super(context);
    }

    public MallListInStoreParamExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallListInStoreParamExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // Each label comes from the site config when one is available, and otherwise from the
        // string resource.
        TextSiteConfigResp textConfig = SiteConfigUtil.getSiteConfig(context);
        finishText = textConfig == null ? context.getString(StringIds.finish) : textConfig.getTextFinish();
        generalSortText = textConfig == null ? context.getString(StringIds.general_sort) : textConfig.getTextGeneralSort();
        distanceSortText = textConfig == null ? context.getString(StringIds.distance_to_nearest) : textConfig.getTextDistanceToNearest();
        goodReviewsText = textConfig == null ? context.getString(StringIds.good_reviews_first) : textConfig.getTextGoodReviewsFirst();
        lowPriceSortText = textConfig == null ? context.getString(StringIds.low_price_first) : textConfig.getTextLowPriceFirst();
        highPriceSortText = textConfig == null ? context.getString(StringIds.high_price_first) : textConfig.getTextHishPriceFirst();
        returnAnytimeText = textConfig == null ? context.getString(StringIds.return_anytime) : textConfig.getTextReturnAnytime();
        eventPromotionsText = textConfig == null ? context.getString(StringIds.event_promotions) : textConfig.getTextEventPromotions();
        newShopText = textConfig == null ? context.getString(StringIds.new_shop) : textConfig.getTextNewShop();
        // Service tags have a fixed width. Feature tags split the window width minus 50dp into
        // four. For example, with a window 1080px wide at 3x density: (1080 - 150) / 4 = 232px,
        // using integer division.
        serviceTagWidth = DensityUtil.dp2px(context, 91);
        featureTagWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, 50)) / 4;
    }

    @Override
    public void initView() {
        // Inflates into this view itself; all view lookups below use the returned root.
        View rootView = View.inflate(context, LayoutIds.view_mall_list_in_store_param_expand, this);
        getView(rootView, ViewIds.view_dismiss).setOnClickListener(view -> onCloseClick(view));
        overlay = getView(rootView, ViewIds.view_overlay);
        panel = (ViewGroup) getView(rootView, ViewIds.layout_panel);
        sortList = (RecyclerView) getView(rootView, ViewIds.rv_sort);
        sortList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 10))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 7))
                .showLastDivider(true)
                .build();
        sortList.addItemDecoration(itemDecoration);
        sortAdapter = new MallListSortAdapter(context);
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnClickItemListener((view, position, data) -> onSortItemSelected(view, position, data));
        emptyView = (ViewGroup) getView(rootView, ViewIds.layout_empty);

        serviceTitle = (TextView) getView(rootView, ViewIds.tv_service_title);
        environmentTitle = (TextView) getView(rootView, ViewIds.tv_environment_title);
        priceTitle = (TextView) getView(rootView, ViewIds.tv_price_title);
        serviceFlow = (MultiLineFlowLayout) getView(rootView, ViewIds.flow_service);
        featureFlow = (MultiLineFlowLayout) getView(rootView, ViewIds.flow_feature);
        lowPriceInput = (EditText) getView(rootView, ViewIds.et_low_price);
        ensurePriceOrder = (EditText) getView(rootView, ViewIds.et_high_price);
        resetButton = (TextView) getView(rootView, ViewIds.tv_reset);
        getView(rootView, ViewIds.layout_reset).setOnClickListener(view -> onResetClick(view));
        confirmButton = (TextView) getView(rootView, ViewIds.tv_confirm);
        getView(rootView, ViewIds.layout_confirm).setOnClickListener(view -> onConfirmClick(view));
    }

    /**
     * A true clear flag replaces the existing children. Null params are skipped, but the index
     * given to each tag is still its position in tagParams rather than its position among the
     * children.
     */
    public void addTags(MultiLineFlowLayout flowLayout, boolean clear, List<SelectionParam> tagParams, int width, List<String> selectedIds, IndexedDataListener<SelectionParam> selectListener) {
        if (flowLayout == null || tagParams == null || tagParams.isEmpty()) return;
        if (clear) {
            flowLayout.removeAllViews();
        }
        for (int index = 0; index < tagParams.size(); index++) {
            SelectionParam param = tagParams.get(index);
            if (param != null) {
                flowLayout.addView(MallListFilterParamTag.create(context, param, index, width, selectedIds, selectListener));
            }
        }
    }

    public void hideWithAnimation() {
        // Panel height goes from 350dp to 0 and the overlay alpha from 0.5 to 0, together over
        // 200ms.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(DensityUtil.dp2px(context, 350), 0);
        heightAnimator.addUpdateListener(animation -> onHideHeightUpdate(animation));
        heightAnimator.setTarget(panel);
        heightAnimator.setDuration(200);

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.5f, 0);
        alphaAnimator.addUpdateListener(animation -> onHideAlphaUpdate(animation));
        alphaAnimator.setTarget(overlay);
        alphaAnimator.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(heightAnimator, alphaAnimator);
        hideAnimatorSet = animatorSet;
        animatorSet.start();
        // The identity check makes the view GONE only if this set is still the current hide. A
        // cancel from showWithAnimation also ends the set, but by then the field has been cleared.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (animator == hideAnimatorSet) {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void showWithAnimation() {
        // The field is cleared before cancel so that the end callback, which fires on cancel,
        // fails its identity check and does not hide the panel.
        AnimatorSet runningHide = hideAnimatorSet;
        hideAnimatorSet = null;
        if (runningHide != null) {
            runningHide.cancel();
        }
        setVisibility(VISIBLE);

        // Mirrors the hide: height from 0 to 350dp and overlay alpha from 0 to 0.5 over 200ms. No
        // listener is needed because the view is already visible.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(0, DensityUtil.dp2px(context, 350));
        heightAnimator.addUpdateListener(animation -> onShowHeightUpdate(animation));
        heightAnimator.setTarget(panel);
        heightAnimator.setDuration(200);

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 0.5f);
        alphaAnimator.addUpdateListener(animation -> onShowAlphaUpdate(animation));
        alphaAnimator.setTarget(overlay);
        alphaAnimator.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(heightAnimator, alphaAnimator);
        animatorSet.start();
    }

    /**
     * Returns null instead of an empty list when the flow is null or has no children. Otherwise
     * the params come back in child order, so list indices match child indices.
     */
    public List<SelectionParam> collectTagParams(MultiLineFlowLayout flowLayout) {
        if (flowLayout == null) return null;
        int childCount = flowLayout.getChildCount();
        if (childCount <= 0) return null;
        List<SelectionParam> tagParams = new ArrayList<>();
        for (int index = 0; index < childCount; index++) {
            MallListFilterParamTag tagView = (MallListFilterParamTag) flowLayout.getChildAt(index);
            tagParams.add(tagView.getSelectionParam());
        }
        return tagParams;
    }

    /**
     * Feature options are not loaded here; they come separately through loadFeatureOptions.
     */
    public void loadFilterOptions() {
        loadSortOptions();
        loadServiceOptions();
    }

    /**
     * Replaces the labels with the given config's texts. The confirm text set here is overwritten
     * with finishText the next time the count changes, or on reset.
     */
    public void refreshText(TextSiteConfigResp siteConfigResp) {
        if (siteConfigResp == null) return;
        sortAdapter.applyTextConfig(siteConfigResp);
        serviceTitle.setText(siteConfigResp.getTextServiceDiscount());
        environmentTitle.setText(siteConfigResp.getTextEnvironmentSpecial());
        priceTitle.setText(siteConfigResp.getTextPriceRange());
        lowPriceInput.setHint(siteConfigResp.getTextLowestPrice());
        ensurePriceOrder.setHint(siteConfigResp.getTextHighestPrice());
        resetButton.setText(siteConfigResp.getTextReset());
        confirmButton.setText(siteConfigResp.getTextConfirm());
    }

    public void setCommodityParams(MallCommodityParams params) {
        commodityParams = params;
    }

    public void setOnConfigParamListener(ParamConfigListener listener) {
        configListener = listener;
    }

    public void setOnSelectSortListener(SortSelectListener listener) {
        sortListener = listener;
    }

    public interface SortSelectListener {
        void onSortSelected(SelectionParam param, MallCommodityParams params);
    }

    /**
     * onConfirm receives the tag count current at confirm or reset time, alongside the updated
     * params.
     */
    public interface ParamConfigListener {
        void onConfirm(MallCommodityParams params, int selectedRows);

        void onDismiss();
    }
}
