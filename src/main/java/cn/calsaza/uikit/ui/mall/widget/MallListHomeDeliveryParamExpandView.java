/*
 * Drives a drop-down filter panel for a mall list: a sort list, a row of service tags, a min/max
 * price pair and a collapsible row of brand tags loaded from MallApi. Tag taps change only a
 * working selection (the select lists and selectCount). Confirm copies it into the committed old
 * lists, old prices and the shared MallCommodityParams. Cancel rolls the working state back to the
 * last commit, and reset empties both. setCommodityParams must be called before loadData or any
 * button press, since those paths read commodityParams. Show and hide animate the panel height and
 * the dimming view's alpha over 200 ms.
 */
package cn.calsaza.uikit.ui.mall.widget;

import error.ApiError;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import api2.MallApi;

import cn.calsaza.nativeui.server.resp.MallListBrandResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.MallCommodityParams;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.ui.mall.adapter.MallListSortAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

public class MallListHomeDeliveryParamExpandView extends BaseView {

    private View vZhezhao;
    private ViewGroup vExpand;
    private RecyclerView rvSort;
    private MallListSortAdapter sortAdapter;
    private ViewGroup vEmpty;
    private TextView tvServiceDiscountTitle;
    private MultiLineFlowLayout layoutServiceDiscount;
    private TextView tvPriceTitle;
    private EditText etMinPrice;
    private EditText etMaxPrice;
    private CheckBox cbBrand;
    private MultiLineFlowLayout layoutBrand;
    private TextView tvCancel;
    private TextView tvConfirm;
    /**
     * Working service tags chosen since the last commit; oldServiceDiscount holds the committed
     * set that cancel restores.
     */
    private List<SelectionParam> selectServiceDiscount = new ArrayList<>();
    private List<SelectionParam> oldServiceDiscount = new ArrayList<>();
    /**
     * Working and committed brand tags, kept in the same way as the service pair above.
     */
    private List<SelectionParam> selectBrands = new ArrayList<>();
    private List<SelectionParam> oldBrands = new ArrayList<>();

    /**
     * Width handed to every flow tag: screen width less 50dp, split four ways, e.g. (1080 - 150) /
     * 4 = 232 px at density 3.
     */
    private int width;
    private MallCommodityParams commodityParams;

    /**
     * Counts selected service and brand tags together and is shown on the confirm button. Only tag
     * taps, restore and reset change it; it is never recounted from the lists.
     */
    private int selectCount = 0;
    private int oldSelectCount = 0;

    private MallApi api;

    private OnConfigParamListener configParamListener;
    /**
     * Latest hide animation. Its end callback hides the view only while this still points at it,
     * so a hide cancelled by showPanel does not collapse a panel that is reopening.
     */
    private AnimatorSet hideAnimatorSet;
    private String oldMinPrice;
    private String oldMaxPrice;

    /**
     * Label for the confirm button; updateCountText appends the count to it.
     */
    private String textSiteConfigResp;
    private String textByApplause;
    private String textByImport;
    private String textByBuy;
    private String textServiceGuarantee;
    private String textOnDeliveryPayment;
    private String textSpecialSale;
    private String textSameCity;

    public MallListHomeDeliveryParamExpandView(@NonNull Context context) {
        super(context);
    }

    public MallListHomeDeliveryParamExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallListHomeDeliveryParamExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void initConfigBeforeView() {
        // Each label comes from the site config when one is stored; otherwise it falls back to the
        // matching string resource.
        TextSiteConfigResp resp = LanguagePrefs.getSiteConfig(context);
        textSiteConfigResp = resp == null ? context.getString(StringIds.finish) : resp.getTextFinish();
        textByApplause = resp == null ? context.getString(StringIds.general_sort) : resp.getTextGeneralSort();
        textByImport = resp == null ? context.getString(StringIds.by_sales) : resp.getTextBySales();
        textByBuy = resp == null ? context.getString(StringIds.price_ascending) : resp.getTextPriceAscending();
        textServiceGuarantee = resp == null ? context.getString(StringIds.price_descending) : resp.getTextPriceDescending();
        textOnDeliveryPayment = resp == null ? context.getString(StringIds.pay_on_delivery) : resp.getTextPayOnDelivery();
        textSpecialSale = resp == null ? context.getString(StringIds.special_price) : resp.getTextSpecialPrice();
        textSameCity = resp == null ? context.getString(StringIds.new_shop) : resp.getTextNewShop();

        api = new MallApi(context);
        width = (BaseActivity.windowWidth - DensityUtil.dpToPx(context, 50.0F)) / 4;
    }

    @Override
    public void initView() {

        View view = inflate(context, LayoutIds.view_mall_list_home_delivery_param_expand, this);
        View tvReset = getView(view, ViewIds.v_dismiss);
        // The dismiss area behaves as cancel: it drops unconfirmed changes and reports onDismiss.
        tvReset.setOnClickListener(this::onCancelClick);

        vZhezhao = getView(view, ViewIds.v_zhezhao);
        vExpand = (ViewGroup) getView(view, ViewIds.v_expand);
        rvSort = (RecyclerView) getView(view, ViewIds.rv_sort);
        rvSort.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // Divider uses a 10-unit paint between rows and a 7-unit paint at the edges, and also
        // draws one after the last row.
        HorizontalDividerItemDecoration divider1 = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 10.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 7.0F))
                .showLastDivider(true)
                .build();
        rvSort.addItemDecoration(divider1);
        sortAdapter = new MallListSortAdapter(context);
        rvSort.setAdapter(sortAdapter);
        sortAdapter.setOnClickItemListener(this::onSortSelected);

        vEmpty = (ViewGroup) getView(view, ViewIds.v_empty);
        tvServiceDiscountTitle = (TextView) getView(view, ViewIds.tv_service_discount_title);
        layoutServiceDiscount = (MultiLineFlowLayout) getView(view, ViewIds.layout_service_discount);
        tvPriceTitle = (TextView) getView(view, ViewIds.tv_price_title);
        etMinPrice = (EditText) getView(view, ViewIds.et_min_price);
        etMaxPrice = (EditText) getView(view, ViewIds.et_max_price);

        cbBrand = (CheckBox) getView(view, ViewIds.cb_brand);
        cbBrand.setOnClickListener(this::onToggleBrandClick);

        layoutBrand = (MultiLineFlowLayout) getView(view, ViewIds.layout_brand);

        tvCancel = (TextView) getView(view, ViewIds.tv_cancel);
        ViewGroup ivCancel = (ViewGroup) getView(view, ViewIds.v_cancel);
        // The cancel container calls onResetClick, which clears every filter and reports the
        // cleared params through onConfirm.
        ivCancel.setOnClickListener(this::onResetClick);

        tvConfirm = (TextView) getView(view, ViewIds.tv_confirm);
        ViewGroup ivConfirm = (ViewGroup) getView(view, ViewIds.v_confirm);
        ivConfirm.setOnClickListener(this::onConfirmClick);

    }

    /**
     * Hides the panel, then brings tags, prices and count back to their last committed values.
     * commodityParams is left as it is.
     */
    protected void onCancelClick(View view) {
        hidePanel();

        restoreSelections();

        if (configParamListener != null) {
            configParamListener.onDismiss();
        }
    }

    /**
     * After resetSelections, onConfirm always receives a count of 0 and cleared params.
     */
    protected void onResetClick(View view) {
        hidePanel();
        resetSelections();
        if (configParamListener != null) {
            configParamListener.onConfirm(commodityParams, selectCount);
        }
    }

    protected void onConfirmClick(View view) {
        hidePanel();
        // The swap must run before collectSelections so the low and high prices it stores are
        // already in order.
        swapPriceIfReversed();
        collectSelections();
        if (configParamListener != null) {
            configParamListener.onConfirm(commodityParams, selectCount);
        }
    }

    /**
     * 确定选中文本内容,数据信息
     */
    private void collectSelections() {
        //保存最新选择的最大最小值
        oldMinPrice = etMinPrice.getText().toString();
        // Prices are stored as raw text; an empty field stays an empty string.
        oldMaxPrice = etMaxPrice.getText().toString();
        commodityParams.setHighPrice(oldMaxPrice);
        commodityParams.setLowPrice(oldMinPrice);

        //保存最新选择的服务保障
        oldServiceDiscount.clear();
        List<String> ids = new ArrayList<>();
        List<SelectionParam> params = getSelectedParams(layoutServiceDiscount);
        if (params != null && !params.isEmpty()) {
            for (SelectionParam param : params) {
                // A tag counts when its SelectionParam reports isSelected(), not when it is merely
                // present in the working list.
                if (param != null && param.isSelected()) {
                    ids.add(param.getId());
                    oldServiceDiscount.add(param);
                }
            }
        }
        commodityParams.setServiceDiscountList(ids);
        // The working list is rebuilt from the committed one, so a later cancel starts from this
        // commit.
        selectServiceDiscount.clear();
        selectServiceDiscount.addAll(oldServiceDiscount);

        //保存品牌制造商数据信息
        oldBrands.clear();
        List<String> brandIds = new ArrayList<>();
        List<SelectionParam> brandParams = getSelectedParams(layoutBrand);
        if (brandParams != null && !brandParams.isEmpty()) {
            for (SelectionParam param : brandParams) {
                if (param != null && param.isSelected()) {
                    brandIds.add(param.getId());
                    oldBrands.add(param);
                }
            }
        }
        commodityParams.setBrandList(brandIds);
        selectBrands.clear();
        selectBrands.addAll(oldBrands);

        //保存已选择的数量
        oldSelectCount = selectCount;
    }

    /**
     * 更新完成按钮上的选择数量
     */
    private void updateCountText() {
        // With a count of 2 the button reads the finish label followed by "(2)". At 0 or below it
        // shows the bare label.
        if (selectCount <= 0) {
            tvConfirm.setText(textSiteConfigResp);
            return;
        }
        tvConfirm.setText(textSiteConfigResp + "(" + selectCount + ")");
    }

    /**
     * commodityParams must already be set, because both flow layouts preselect tags from its
     * stored id lists.
     */
    public void loadData() {
        populateSortData();
        populateServiceGuaranteeData();
        loadBrands();
    }

    public void showListState(){
        rvSort.setVisibility(VISIBLE);
        vEmpty.setVisibility(GONE);
    }

    public void showEmptyState(){
        vEmpty.setVisibility(VISIBLE);
        rvSort.setVisibility(GONE);
    }


    /**
     * Returns the SelectionParam of every child, selected or not, in child order, so an index in
     * the result is also a child index. It returns null when the layout is null or has no
     * children. Each child must be a MallListFilterParamTag.
     */
    public List<SelectionParam> getSelectedParams(MultiLineFlowLayout layout) {
        if (layout == null) {
            return null;
        }
        int childCount = layout.getChildCount();
        if (childCount <= 0) {
            return null;
        }

        List<SelectionParam> params = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            MallListFilterParamTag paramTag = (MallListFilterParamTag) layout.getChildAt(i);
            SelectionParam param = paramTag.getSelectionParam();
            params.add(param);
        }
        return params;
    }

    private void onToggleBrandClick(View view) {
        // Checked expands the brand layout to show all its rows; unchecked clamps it to 46dp.
        if (cbBrand.isChecked()) {
            ViewGroup.LayoutParams params = layoutBrand.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutBrand.requestLayout();
        } else {
            ViewGroup.LayoutParams params = layoutBrand.getLayoutParams();
            params.height = DensityUtil.dpToPx(context, 46.0F);
            layoutBrand.requestLayout();
        }
    }

    public void setCommodityParams(MallCommodityParams commodityParams) {
        this.commodityParams = commodityParams;
    }

    public void hidePanel() {
        // Collapses the panel from 350dp to 0 while the dimming view fades from 0.5 to 0, both
        // over 200 ms.
        ValueAnimator vaHeight = ValueAnimator.ofInt(DensityUtil.dpToPx(context, 350.0F), 0);
        vaHeight.addUpdateListener(this::onHideHeightChanged);
        vaHeight.setTarget(vExpand);
        vaHeight.setDuration(200);
        ValueAnimator vaAlpha = ValueAnimator.ofFloat(0.5f, 0);
        vaAlpha.addUpdateListener(this::onHideAlphaChanged);
        vaAlpha.setTarget(vZhezhao);
        vaAlpha.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(vaHeight, vaAlpha);
        // Stored before start so that the end callback can tell this run apart from a newer one.
        hideAnimatorSet = animatorSet;
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                if (animation == hideAnimatorSet) {
                    // Hides the whole view only once the collapse finishes; a hide replaced by
                    // showPanel leaves it visible.
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
    }

    private void onHideAlphaChanged(ValueAnimator animator) {
        vZhezhao.setAlpha((Float) animator.getAnimatedValue());
    }

    private void onHideHeightChanged(ValueAnimator animator) {
        int height = (int) animator.getAnimatedValue();
        ViewGroup.LayoutParams params = vExpand.getLayoutParams();
        params.height = height;
        vExpand.setLayoutParams(params);
    }

    public void showPanel() {
        // The field is cleared before cancel() because AnimatorSet.cancel also fires
        // onAnimationEnd. With the field already null, the end check in hidePanel fails and the
        // view is not set to GONE.
        AnimatorSet runningHide = hideAnimatorSet;
        hideAnimatorSet = null;
        if (runningHide != null) {
            runningHide.cancel();
        }
        setVisibility(VISIBLE);

        // Mirrors hidePanel: height grows from 0 to 350dp and the dimming alpha rises from 0 to
        // 0.5 over 200 ms.
        ValueAnimator vaHeight = ValueAnimator.ofInt(0, DensityUtil.dpToPx(context, 350.0F));
        vaHeight.addUpdateListener(this::onShowHeightChanged);
        vaHeight.setTarget(vExpand);
        vaHeight.setDuration(200);
        ValueAnimator vaAlpha = ValueAnimator.ofFloat(0, 0.5f);
        vaAlpha.addUpdateListener(this::onShowAlphaChanged);
        vaAlpha.setTarget(vZhezhao);
        vaAlpha.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(vaHeight, vaAlpha);
        animatorSet.start();
    }

    private void onShowAlphaChanged(ValueAnimator animator) {
        vZhezhao.setAlpha((Float) animator.getAnimatedValue());
    }

    private void onShowHeightChanged(ValueAnimator animator) {
        int height = (int) animator.getAnimatedValue();
        ViewGroup.LayoutParams params = vExpand.getLayoutParams();
        params.height = height;
        vExpand.setLayoutParams(params);
    }

    public void populateSortData() {
        List<SelectionParam> params = new ArrayList<>();
        // Each id here becomes the orderby value when onSortSelected handles that row.
        params.add(new SelectionParam("", textByApplause));
        params.add(new SelectionParam("1", textByImport));
        params.add(new SelectionParam("3", textByBuy));
        params.add(new SelectionParam("4", textServiceGuarantee));
        sortAdapter.refresh(params);
    }

    public void populateServiceGuaranteeData() {
        List<SelectionParam> params = new ArrayList<>();
        params.add(new SelectionParam("4", textOnDeliveryPayment));
        params.add(new SelectionParam("5", textSpecialSale));
        params.add(new SelectionParam("3", textSameCity));

        // clearExisting is true, so calling loadData again replaces these tags rather than adding
        // duplicates.
        populateFlowLayout(layoutServiceDiscount, true, params, width,
                commodityParams.getServiceDiscountList(), this::onServiceSelected);
    }

    private void onServiceSelected(int index, int ignore, SelectionParam selectionParam) {
        // Flow was created via MallListFilterParamTag.create(...)
        MallListFilterParamTag tag = (MallListFilterParamTag) layoutServiceDiscount.getChildAt(index);
        // isSelectStatus() is read before setFlowSelectStatus flips it below. A tag that was on is
        // removed and the count goes down only if it was in the working list; a tag that was off
        // is added and the count goes up.
        if (tag.isSelectStatus()) {
            if (selectServiceDiscount.contains(selectionParam)) {
                selectServiceDiscount.remove(selectionParam);
                selectCount--;
            }
        } else {
            selectServiceDiscount.add(selectionParam);
            selectCount++;
        }
        updateCountText();
        setFlowSelectStatus(tag);
    }

    public void populateFlowLayout(MultiLineFlowLayout layout, boolean clearExisting,
                                   List<SelectionParam> params, int width,
                                   List<String> selectedIds, IndexedDataListener<SelectionParam> listener) {
        // A null or empty list returns at once, so any existing tags are kept even when
        // clearExisting is true.
        if (layout == null || params == null || params.isEmpty()) {
            return;
        }
        if (clearExisting) {
            layout.removeAllViews();
        }

        int size = params.size();
        for (int i = 0; i < size; i++) {
            SelectionParam param = params.get(i);
            if (param == null) {
                continue;
            }
            // Each tag gets its list position i, which the selection listeners use as a child
            // index.
            MallListFilterParamTag tag = MallListFilterParamTag.create(context, param, i, width, selectedIds, listener);
            layout.addView(tag);
        }
    }

    public void loadBrands() {
        // API call to fetch brands
        api.getMallBrands(new ResultCallback<List<MallListBrandResp>, ApiError>() {
            @Override
            public void onSuccess(List<MallListBrandResp> response) {
                // No brands, or a failed call below, hides the brand row; earlier tags, if any,
                // stay in place.
                if (response == null || response.isEmpty()) {
                    if (layoutBrand != null) {
                        layoutBrand.setVisibility(GONE);
                    }
                    return;
                }
                layoutBrand.setVisibility(VISIBLE);
                // Map API response to SelectionParam list
                List<SelectionParam> brands = new ArrayList<>();
                for (MallListBrandResp api : response) {
                    if (api == null) continue;
                    brands.add(new SelectionParam(api.getId(), api.getTitle()));
                }
                // Same toggle logic as onServiceSelected, but applied to selectBrands and the
                // brand layout, with brands preselected from commodityParams.getBrandList().
                populateFlowLayout(layoutBrand, true, brands, width, commodityParams.getBrandList(), (index, rowIndex, imageUrl) -> {
                    MallListFilterParamTag tag = (MallListFilterParamTag) layoutBrand.getChildAt(index);
                    if (tag.isSelectStatus()) {
                        if (selectBrands.contains(imageUrl)) {
                            selectBrands.remove(imageUrl);
                            selectCount--;
                        }
                    } else {
                        selectBrands.add(imageUrl);
                        selectCount++;
                    }
                    updateCountText();
                    setFlowSelectStatus(tag);
                });
            }

            @Override
            public void onFail(ApiError error) {
                if (layoutBrand != null) {
                    layoutBrand.setVisibility(GONE);
                }
            }
        });
    }

    private void onSortSelected(int position, int rowIndex, SelectionParam item) {
        hidePanel();
        // The sort choice is written straight into commodityParams. collectSelections then also
        // commits the current tag and price state, so the sort listener receives the full filter.
        commodityParams.setOrderby(item.getId());
        collectSelections();
        if (configSortListener != null) {
            configSortListener.onSelect(item, commodityParams);
        }
    }

    private OnSelectSortListener configSortListener;

    public void setOnSelectSortListener(OnSelectSortListener configSortListener) {
        this.configSortListener = configSortListener;
    }


    public interface OnSelectSortListener {
        void onSelect(SelectionParam item, MallCommodityParams commodityParams);
    }

    public interface OnConfigParamListener {
        /**
         * Called for both confirm and reset, with the shared params and the current selected-tag
         * count.
         */
        void onConfirm(MallCommodityParams commodityParams, int selectCount);

        void onDismiss();
    }

    public void setOnConfigParamListener(OnConfigParamListener configParamListener) {
        this.configParamListener = configParamListener;
    }


    /**
     * Turns off every working tag, refills the working lists from the committed ones, and turns
     * back on any committed tag whose param no longer reports selected. It then restores the count
     * and the button text to match.
     */
    public void restoreSelections() {
        etMinPrice.setText(oldMinPrice);
        etMaxPrice.setText(oldMaxPrice);
        if (!selectServiceDiscount.isEmpty()) {
            for (SelectionParam param : selectServiceDiscount) {
                setTagSelected(layoutServiceDiscount, param, false);
            }
            selectServiceDiscount.clear();
        }
        selectServiceDiscount.addAll(oldServiceDiscount);
        if (!oldServiceDiscount.isEmpty()) {
            for (SelectionParam param : oldServiceDiscount) {
                if (!param.isSelected()) {
                    setTagSelected(layoutServiceDiscount, param, true);
                }
            }
        }

        if (!selectBrands.isEmpty()) {
            for (SelectionParam param : selectBrands) {
                setTagSelected(layoutBrand, param, false);
            }
            selectBrands.clear();
        }
        selectBrands.addAll(oldBrands);
        if (!oldBrands.isEmpty()) {
            for (SelectionParam param : oldBrands) {
                if (!param.isSelected()) {
                    setTagSelected(layoutBrand, param, true);
                }
            }
        }
        selectCount = oldSelectCount;
        updateCountText();
    }

    /**
     * Both counts, both list pairs and the committed prices are emptied, so a later cancel
     * restores this empty state rather than an older commit.
     */
    public void resetSelections() {
        selectCount = 0;
        oldSelectCount = selectCount;

        oldServiceDiscount.clear();
        selectServiceDiscount.clear();
        oldBrands.clear();
        selectBrands.clear();

        clearSelectStatus(layoutServiceDiscount);
        clearSelectStatus(layoutBrand);

        // Clearing the editable text empties the fields in place, and the committed prices are
        // blanked to match.
        etMinPrice.getEditableText().clear();
        etMaxPrice.getEditableText().clear();
        oldMinPrice = "";
        oldMaxPrice = "";

        commodityParams.clear();

        // The button loses any "(n)" suffix, since the count is now 0.
        tvConfirm.setText(textSiteConfigResp);
    }

    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        // A null config leaves every label as it is. A non-null one overwrites the confirm text
        // with the plain confirm label, which updateCountText replaces on the next tag toggle.
        if (textSiteConfigResp == null) {
            return;
        }
        sortAdapter.applyTextConfig(textSiteConfigResp);
        tvServiceDiscountTitle.setText(textSiteConfigResp.getTextServiceDiscount());
        tvPriceTitle.setText(textSiteConfigResp.getTextPriceRange());
        etMinPrice.setHint(textSiteConfigResp.getTextLowestPrice());
        etMaxPrice.setHint(textSiteConfigResp.getTextHighestPrice());
        cbBrand.setText(textSiteConfigResp.getTextBrand());
        tvCancel.setText(textSiteConfigResp.getTextReset());
        tvConfirm.setText(textSiteConfigResp.getTextConfirm());
    }

    private void clearSelectStatus(MultiLineFlowLayout layout) {
        if (layout == null) {
            return;
        }
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            MallListFilterParamTag tag = (MallListFilterParamTag) layout.getChildAt(i);
            if (tag != null) {
                tag.setSelectStatus(false);
            }
        }
    }

    private void setFlowSelectStatus(MallListFilterParamTag view) {
        if (view == null) {
            return;
        }
        // Flips the tag's visual state. The callers read the old state first and use it to decide
        // whether to add or remove.
        view.setSelectStatus(!view.isSelectStatus());
    }

    /**
     * An empty field leaves that end of the range open and is never swapped. Text that does not
     * parse as a float, such as a lone ".", leaves both fields as they are.
     */
    private void swapPriceIfReversed() {
        String minString = etMinPrice.getText().toString();
        String maxString = etMaxPrice.getText().toString();
        float min;
        float max;
        try {
            min = TextUtils.isEmpty(minString) ? 0f : Float.parseFloat(minString);
            max = TextUtils.isEmpty(maxString) ? 0f : Float.parseFloat(maxString);
        } catch (NumberFormatException e) {
            return;
        }
        // Swaps the original strings, not the parsed floats, so the user's text is kept as typed.
        // Example: min "50", max "20" becomes min "20", max "50". With max empty it stays
        // unchanged even though 50 > 0.
        if (!TextUtils.isEmpty(maxString) && min > max) {
            etMinPrice.setText(maxString);
            etMaxPrice.setText(minString);
        }
    }

    public void setTagSelected(MultiLineFlowLayout layout, SelectionParam item, boolean selected) {
        if (layout == null || item == null) {
            return;
        }
        List<SelectionParam> params = getSelectedParams(layout);
        // Relies on getSelectedParams keeping child order, so the list index locates the tag. An
        // item that is not found gives -1, getChildAt returns null, and nothing changes.
        int index = params.indexOf(item);
        MallListFilterParamTag tag = (MallListFilterParamTag) layout.getChildAt(index);
        if (tag == null) {
            return;
        }
        tag.setSelectStatus(selected);
    }

}
