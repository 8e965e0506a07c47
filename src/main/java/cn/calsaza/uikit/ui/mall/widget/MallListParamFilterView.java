/*
 * A filter bar of check boxes whose layout and labels change with the page it is showing:
 * showInStoreOffersPage selects page 0, showHomeDeliveryPage page 1 and setBusinessStyle page 2.
 * initView reads the texts that initConfigBeforeView loads from the site config or string
 * resources, so those texts must be loaded first. All pages share one sort box and one selection
 * box, and each page keeps its own sort param and filter count, so a page switch writes that
 * page's stored values back into the shared boxes. The area, sort, category and selection boxes
 * act as a group in which a click unchecks the others and then reports to the ParamFilterListener.
 * A global layout listener decides whether the scroll arrow shows and how wide the spacer is.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.SelectionParam;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.SiteCityUtils;
import util.SiteConfigUtil;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

public class MallListParamFilterView extends BaseView {
    /**
     * Each colour is parsed with Color.parseColor when it is applied. HIGHLIGHT marks a checked
     * box or a page with active filters, and DARK is used only for the unchecked city buy box.
     */
    private static final String COLOR_TEXT_NORMAL = "#ff333333";
    private static final String COLOR_TEXT_DARK = "#FF222222";
    private static final String COLOR_TEXT_HIGHLIGHT = "#FFF72A34";

    /**
     * Each callback receives the box's checked state after the tap has toggled it, because
     * CompoundButton toggles before it calls the click listener.
     */
    public interface ParamFilterListener {
        /**
         * 筛选顺序改变
         * @param isChecked 是否选中排序
         */
        void onSortChanged(boolean isChecked);

        /**
         * 筛选品类改变
         * @param isChecked 是否选中品类
         */
        void onCategoryChanged(boolean isChecked);

        /**
         * 筛选营业中改变
         * @param isChecked 是否选中营业中
         */
        void onInOpeningChanged(boolean isChecked);

        /**
         * 筛选团购改变
         * @param isChecked 是否选中团购
         */
        void onTuanChanged(boolean isChecked);

        /**
         * 筛选项改变
         * @param isChecked 是否选中筛选项
         */
        void onSelectionChanged(boolean isChecked);

        /**
         * 筛选同城购改变
         * @param isChecked 是否选中同城购
         */
        void onCityBuyChanged(boolean isChecked);

        /**
         * 选择的地区改变
         * @param isChecked 是否选中地区
         */
        void onAreaChanged(boolean isChecked);
    }

    private CheckBox cityBuyCheck; // 同城购
    private ViewGroup areaContainer;//地区容器
    private CheckBox areaCheck; // 地区
    private ViewGroup sortContainer; // 排序
    private CheckBox sortCheck; // 排序选择框
    private ViewGroup categoryContainer; // 品类
    private CheckBox categoryCheck; // 品类选择框
    private CheckBox inOpeningCheck; // 营业中
    private CheckBox tuanCheck; // 团购
    private CheckBox selectionCheck; // 筛选
    private View spacerView; // 空白视图
    private ImageView arrowImage;

    /**
     * May be null, and every callback site checks for null before calling it.
     */
    private ParamFilterListener clickListener;

    /**
     * 选中的地区
     */
    private AreaParamResp selectedArea;

    /**
     * 当前页面
     * 0 线下惠民
     * 1 上门到家
     * 2 附近商家
     */
    private int pagePosition = 0;

    private String openingText; // 营业中文字
    private String tuanGouText; // 团购文字
    private String selectionText; // 筛选内容
    private String generalSortText; // 排序方式
    private String cityBuyText; // 同城购
    private String cityBuyLabel;// 同城购标签
    private String wholeText; // 全国标签
    private String categoryText; // 品类

    /**
     * One sort per page. Each is replaced only through its setter, and only when the new param has
     * a non-empty name.
     */
    private SelectionParam inStoreOffersSort;
    private SelectionParam homeDeliverySort;
    private SelectionParam businessSort;

    /**
     * Per-page filter counts. A value above zero highlights the selection box and appends the
     * count to its text.
     */
    private int inStoreOffersCount = 0;
    private int homeDeliveryCount = 0;
    private int businessCount = 0;

    public MallListParamFilterView(@NonNull Context context) {
        super(context);
    }
    public MallListParamFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public MallListParamFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 切换到home delivery
     */
    public void showHomeDeliveryPage () {
        // Area, in-opening and tuan are hidden and city buy is shown. The stored sort and count
        // are then re-applied, because sortCheck and selectionCheck still hold whatever the
        // previous page wrote into them. The arrow may be shown again by the next layout pass.
        pagePosition = 1;
        cityBuyCheck.setVisibility(View.VISIBLE);
        areaContainer.setVisibility(View.GONE);
        inOpeningCheck.setVisibility(View.GONE);
        tuanCheck.setVisibility(View.GONE);
        arrowImage.setVisibility(View.GONE);
        // 刷新为home delivery摆放， 刷新各种值

        setHomeDeliverySort(homeDeliverySort);
        setHomeDeliverySelectCount(homeDeliveryCount);
    }

    /**
     * 切换到线下惠民
     */
    public void showInStoreOffersPage() {
        // This is the default page, and initView calls it last. City buy, in-opening and tuan are
        // hidden, and the in-store sort and count are rewritten into the shared boxes.
        pagePosition = 0;
        areaContainer.setVisibility(View.VISIBLE);
        cityBuyCheck.setVisibility(View.GONE);
        inOpeningCheck.setVisibility(View.GONE);
        tuanCheck.setVisibility(View.GONE);
        arrowImage.setVisibility(View.GONE);
        // 刷新为in store offers摆放，刷新各种值
        setInStoreOffersSort(inStoreOffersSort);
        setInStoreOffersSelectCount(inStoreOffersCount);
    }

    /**
     * 获取当前页面
     * @return int
     * 0 线下惠民
     * 1 上门到家
     * 2 附近商家
     */
    public int getPagePosition() {
        return pagePosition;
    }

    public void refreshText(TextSiteConfigResp resp) {

    }

    @Override
    public void initConfigBeforeView() {
        // getSiteConfig may return null, and in that case each text below falls back to its string
        // resource.
        TextSiteConfigResp siteConfig = SiteConfigUtil.getSiteConfig(context);

        openingText = siteConfig == null ? context.getString(StringIds.in_opening) : siteConfig.getTextInOpening();
        tuanGouText = siteConfig == null ? context.getString(StringIds.tuan_gou) : siteConfig.getTextTuanGou();
        selectionText = siteConfig == null ? context.getString(StringIds.selection) : siteConfig.getTextSelection();
        generalSortText = siteConfig == null ? context.getString(StringIds.general_sort) : siteConfig.getTextGeneralSort();
        cityBuyText = siteConfig == null ? context.getString(StringIds.city_buy) : siteConfig.getTextCityBuy();
        cityBuyLabel = siteConfig == null ? context.getString(StringIds.city_buy_label) : siteConfig.getTextCityBuy();
        wholeText = siteConfig == null ? context.getString(StringIds.whole) : siteConfig.getTextWhole();
        categoryText = siteConfig == null ? context.getString(StringIds.category) : siteConfig.getTextCategory();

        // 初始化排序参数
        inStoreOffersSort = new SelectionParam("", generalSortText);
        // Three separate instances, so replacing one page's sort through its setter leaves the
        // other two untouched.
        homeDeliverySort = new SelectionParam("", generalSortText);
        businessSort = new SelectionParam("", generalSortText);
    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated layout directly to this view.
        View view = View.inflate(context, LayoutIds.view_mall_list_param_filter, this);

        // 同城购
        cityBuyCheck = (CheckBox) getView(view, ViewIds.cb_city_buy);
        cityBuyCheck.setText(cityBuyText);

        // The checked-change listener only recolours the box and also fires on a programmatic
        // setChecked. The click listener reports to clickListener and fires only on a tap or
        // performClick.
        cityBuyCheck.setOnCheckedChangeListener(this::onCityBuyChecked);
        cityBuyCheck.setOnClickListener(this::onCityBuyClicked);

        // 地区
        areaContainer = (ViewGroup) getView(view,ViewIds.layout_area);
        // Tapping anywhere in the container forwards to areaCheck.performClick, which toggles the
        // box and runs onAreaClicked.
        areaContainer.setOnClickListener(this::onAreaContainerClicked);
        areaCheck = (CheckBox) getView(view, ViewIds.cb_area);
        areaCheck.setText(cityBuyLabel);
        // The label starts as cityBuyLabel. When a city name is known it becomes wholeText
        // followed directly by the city name, with no separator between them.
        String cityName = SiteCityUtils.getCityName(context);
        if (!TextUtils.isEmpty(cityName)){
            areaCheck.setText(wholeText+cityName);
        }
        areaCheck.setOnClickListener(this::onAreaClicked);

        // 筛选排序
        sortContainer = (ViewGroup) getView(view, ViewIds.layout_sort);
        sortContainer.setOnClickListener(this::onSortContainerClicked);
        sortCheck = (CheckBox) getView(view, ViewIds.cb_sort);
        sortCheck.setText(generalSortText);
        sortCheck.setOnClickListener(this::onSortClicked);
        // 品类
        categoryContainer = (ViewGroup) getView(view, ViewIds.layout_category);
        categoryContainer.setOnClickListener(this::onCategoryContainerClicked);
        categoryCheck = (CheckBox) getView(view, ViewIds.cb_category);
        categoryCheck.setText(categoryText);
        categoryCheck.setOnClickListener(this::onCategoryClicked);
        // 营业中
        inOpeningCheck = (CheckBox) getView(view, ViewIds.cb_in_opening);
        inOpeningCheck.setText(openingText);
        inOpeningCheck.setOnCheckedChangeListener(this::onInOpeningChecked);
        inOpeningCheck.setOnClickListener(this::onInOpeningClicked);
        // 团购
        tuanCheck = (CheckBox) getView(view, ViewIds.cb_tuan);
        tuanCheck.setText(tuanGouText);
        tuanCheck.setOnCheckedChangeListener(this::onTuanChecked);
        tuanCheck.setOnClickListener(this::onTuanClicked);

        // 筛选
        selectionCheck = (CheckBox) getView(view, ViewIds.cb_selection);
        selectionCheck.setText(selectionText);
        // The end drawable starts as the normal icon. Later it is swapped to the checked icon by
        // the count setters and by onSelectionChecked.
        selectionCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtil.getDrawable(context, DrawableIds.ic_selection_normal), null);
        selectionCheck.setOnCheckedChangeListener(this::onSelectionChecked);
        selectionCheck.setOnClickListener(this::onSelectionClicked);

        // 空白视图
        spacerView = getView(view, ViewIds.view_spacer);

        ViewGroup filterRootView = (ViewGroup) getView(view, ViewIds.layout_filter_param);

        // Runs after every layout pass, which is why updateArrowVisibility writes the spacer width
        // only through the change-guarded setter. The listener fires on a later traversal, after
        // arrowImage below has been bound.
        filterRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateArrowVisibility(filterRootView));

        // Must be bound before showInStoreOffersPage runs next, because that method hides this
        // view.
        arrowImage = (ImageView) getView(view, ViewIds.iv_arrow);


        // 默认显示线下惠民页面
        showInStoreOffersPage();

    }

    // 选择品类容器
    private void onCategoryContainerClicked(View view) {
        // performClick toggles categoryCheck and then runs onCategoryClicked, so tapping the
        // container behaves like tapping the box.
        categoryCheck.performClick();
    }

    private void onCategoryClicked(View view) {
        // The others in the group are unchecked first, so only one of area, sort, category and
        // selection stays checked. Unchecking selectionCheck also triggers its recolouring.
        uncheckOthers(categoryCheck);
        if (null != clickListener){
            clickListener.onCategoryChanged(categoryCheck.isChecked());
        }
    }

    private void onSortContainerClicked(View view) {
        sortCheck.performClick();
    }

    private void onSortClicked(View view) {
        uncheckOthers(sortCheck);
        if (null != clickListener){
            clickListener.onSortChanged(sortCheck.isChecked());
        }
    }
    /**
     * 地区
     * */
    private void onAreaClicked(View view) {
        // Same one-of-a-group rule as category, and the area box's new state is then reported
        // through onAreaChanged.
        uncheckOthers(areaCheck);
        if (null != clickListener){
            clickListener.onAreaChanged(areaCheck.isChecked());
        }
    }


    private void onAreaContainerClicked(View view) {
        areaCheck.performClick();
    }




    /**
     * Sets the spacer's minimum width only when it changes: setMinimumWidth always requests a new
     * layout, and this runs after every layout pass.
     */
    private void setSpacerMinimumWidth(int width) {
        if (spacerView.getMinimumWidth() != width) {
            spacerView.setMinimumWidth(width);
        }
    }

    /**
     * 判断箭头显示隐藏
     *
     * @param view 筛选项容器
     */
    private void updateArrowVisibility(ViewGroup view) {
        // Page 2, or any value other than 0 and 1, always gets the wide spacer and leaves the
        // arrow as it is. On pages 0 and 1 the arrow appears only when the row is wider than the
        // window minus 95dp. For example, if dp2px gives 285px for 95dp on a 1080px window, the
        // threshold is 795px. An 800px row then shows the arrow and widens the spacer, while a
        // 700px row hides the arrow and sets the spacer to zero.
        if (pagePosition != 0 && pagePosition != 1) {
            setSpacerMinimumWidth(DensityUtil.dp2px(context, 109));
        } else {
            if (view.getMeasuredWidth() > BaseActivity.windowWidth - DensityUtil.dp2px(context, 95)) {
                arrowImage.setVisibility(View.VISIBLE);
                setSpacerMinimumWidth(DensityUtil.dp2px(context, 109));
            } else {
                arrowImage.setVisibility(View.GONE);
                setSpacerMinimumWidth(DensityUtil.dp2px(context, 0));
            }
        }
    }


    private void onSelectionClicked(View view) {
        // The selection box takes part in the same exclusive group as area, sort and category.
        uncheckOthers(selectionCheck);
        if (null != clickListener) {
            clickListener.onSelectionChanged(selectionCheck.isChecked());
        }
    }

    private void onSelectionChecked(CompoundButton compoundButton, boolean isChecked) {
        // The box stays highlighted while the current page has filters, even after it is
        // unchecked. For example, on page 1 with homeDeliveryCount 2 and isChecked false, the text
        // stays red and the checked icon stays in place.
        switch (pagePosition) {
            case 0: // 线下惠民
                selectionCheck.setTextColor(Color.parseColor(inStoreOffersCount > 0 || isChecked ? COLOR_TEXT_HIGHLIGHT : COLOR_TEXT_NORMAL));
                selectionCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        DrawableUtil.getDrawable(context, inStoreOffersCount > 0 || isChecked ? DrawableIds.ic_selection_checked : DrawableIds.ic_selection_normal), null);
                break;
            case 1:
                selectionCheck.setTextColor(Color.parseColor(homeDeliveryCount > 0 || isChecked ? COLOR_TEXT_HIGHLIGHT : COLOR_TEXT_NORMAL));
                selectionCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        DrawableUtil.getDrawable(context, homeDeliveryCount > 0 || isChecked ? DrawableIds.ic_selection_checked : DrawableIds.ic_selection_normal), null);
                break;
            case 2:
                selectionCheck.setTextColor(Color.parseColor(businessCount > 0 || isChecked ? COLOR_TEXT_HIGHLIGHT : COLOR_TEXT_NORMAL));
                selectionCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        DrawableUtil.getDrawable(context, businessCount > 0 || isChecked ? DrawableIds.ic_selection_checked : DrawableIds.ic_selection_normal), null);
                break;
            default:
                break;
        }
    }

    /**
     * Tuan is an independent toggle and does not uncheck the grouped boxes.
     */
    private void onTuanClicked(View view) {

        if (null != clickListener) {
            clickListener.onTuanChanged(tuanCheck.isChecked());
        }
    }

    private void onTuanChecked(CompoundButton compoundButton, boolean isChecked) {
        // Runs on taps and also on setTuanSelectStatus, so the colour always follows the checked
        // state.
        tuanCheck.setTextColor(Color.parseColor(isChecked ? COLOR_TEXT_HIGHLIGHT : COLOR_TEXT_NORMAL));
    }

    /**
     * Like tuan, in-opening is an independent toggle outside the exclusive group.
     */
    private void onInOpeningClicked(View view) {

        if (null != clickListener) {
            clickListener.onInOpeningChanged(inOpeningCheck.isChecked());
        }
    }


    private void onInOpeningChecked(CompoundButton compoundButton, boolean isChecked) {
        inOpeningCheck.setTextColor(Color.parseColor(isChecked ? COLOR_TEXT_HIGHLIGHT : COLOR_TEXT_NORMAL));
    }

    private void onCityBuyClicked(View view) {

        if (null != clickListener) {
            clickListener.onCityBuyChanged(cityBuyCheck.isChecked());
        }
    }

    private void onCityBuyChecked(CompoundButton compoundButton, boolean isChecked) {
        // Unlike the other toggles, an unchecked city buy box uses the dark colour.
        cityBuyCheck.setTextColor(Color.parseColor(isChecked ? COLOR_TEXT_HIGHLIGHT : COLOR_TEXT_DARK));
    }


    /**
     * 取消勾选其它的选项
     */
    public void uncheckOthers(CheckBox exceptionCheck) {
        // Only area, sort, category and selection are cleared, and city buy, in-opening and tuan
        // are left alone. The isChecked test limits setChecked(false) to boxes that are actually
        // checked. Passing null unchecks all four.
        if (areaCheck.isChecked() && areaCheck != exceptionCheck) {
            areaCheck.setChecked(false);
        }

        if (sortCheck.isChecked() && sortCheck != exceptionCheck) {
            sortCheck.setChecked(false);
        }

        if (categoryCheck.isChecked() && categoryCheck != exceptionCheck) {
            categoryCheck.setChecked(false);
        }
        if (selectionCheck.isChecked() && selectionCheck != exceptionCheck) {
            selectionCheck.setChecked(false);
        }
    }

    public void setBusinessStyle(boolean showArea) {
        // In-opening, tuan and the arrow are shown and city buy is hidden. The area container
        // follows showArea unless an area has already been chosen through setArea. The business
        // sort and count are then rewritten into the shared boxes.
        pagePosition = 2;
        inOpeningCheck.setVisibility(View.VISIBLE);
        tuanCheck.setVisibility(View.VISIBLE);
        arrowImage.setVisibility(View.VISIBLE);
        if (null == selectedArea) {
            areaContainer.setVisibility(showArea ? View.VISIBLE : View.GONE);
        } else {
            areaContainer.setVisibility(View.VISIBLE);
        }
        cityBuyCheck.setVisibility(View.GONE);
        setBusinessSort(businessSort);
        setBusinessSelectCount(businessCount);
    }

    /**
     * 设置排序方式
     */
    public void setBusinessSort(SelectionParam selectionParam) {
        // A null param or an empty name is ignored, which keeps the previous param and label. The
        // label is written to sortCheck whichever page is currently showing.
        if (null == selectionParam) {
            return;
        }
        if (!TextUtils.isEmpty(selectionParam.getName())) {
            businessSort = selectionParam;
            sortCheck.setText(selectionParam.getName());
        }
    }

    /**
     * 设置团购选中状态
     *
     * @param isChecked
     */
    public void setTuanSelectStatus(boolean isChecked) {
        // setChecked fires onTuanChecked for the colour but not onTuanClicked, so the listener is
        // not told.
        tuanCheck.setChecked(isChecked);
    }

    /**
     * 设置营业中选中状态
     *
     * @param isChecked
     */
    public void setInOpeningSelectStatus(boolean isChecked) {
        inOpeningCheck.setChecked(isChecked);
    }


    /**
     * 设置地区
     * @param areaParamResp
     */
    public void setArea(AreaParamResp areaParamResp){
        // A null area or an empty name leaves both the label and selectedArea unchanged.
        if (null == areaParamResp) {
            return;
        }
        if (!TextUtils.isEmpty(areaParamResp.getName())) {
            selectedArea=areaParamResp;
            areaCheck.setText(areaParamResp.getName());
        }
    }

    public void setAreaVisible(boolean areaVisible){
        // Sets visibility directly. The next showInStoreOffersPage, showHomeDeliveryPage or
        // setBusinessStyle call overrides it.
        areaContainer.setVisibility(areaVisible? View.VISIBLE:View.GONE);
    }


    /**
     * 设置品类
     * @param lowerCategory
     */
    public void setCategory(MallLowerCategoryResp lowerCategory){
        // Unlike sort, the category is not stored per page, so its label survives page switches.
        if (null == lowerCategory) {
            return;
        }
        if (!TextUtils.isEmpty(lowerCategory.getName())) {
            categoryCheck.setText(lowerCategory.getName());
        }
    }

    /**
     * 设置线下惠民排序方式
     */
    public void setInStoreOffersSort(SelectionParam selectionParam) {
        if (null == selectionParam) {
            return;
        }
        if (!TextUtils.isEmpty(selectionParam.getName())) {
            inStoreOffersSort = selectionParam;
            sortCheck.setText(selectionParam.getName());
        }
    }

    /**
     * 设置线下惠民筛选数量
     */
    public void setInStoreOffersSelectCount(int count) {
        // The count is stored for the in-store page and written to the shared selection box.
        // Unlike onSelectionChecked, it ignores the checked state. For example, if selectionText
        // is "S", a count of 3 shows "S(3)" in the highlight colour, while 0 or a negative count
        // shows plain "S" in the normal colour.
        inStoreOffersCount = count;
        // 设置颜色
        selectionCheck.setTextColor(Color.parseColor(count > 0 ? COLOR_TEXT_HIGHLIGHT : COLOR_TEXT_NORMAL));
        // 设置箭头
        selectionCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                DrawableUtil.getDrawable(context, count > 0 ? DrawableIds.ic_selection_checked : DrawableIds.ic_selection_normal), null);
        // 设置文字
        if (count <= 0) {
            selectionCheck.setText(selectionText);
        } else {
            selectionCheck.setText(selectionText + "(" + count + ")");
        }
    }

    /**
     * 设置上门到家排序方式
     */
    public void setHomeDeliverySort(SelectionParam selectionParam) {
        if (null == selectionParam) {
            return;
        }
        if (!TextUtils.isEmpty(selectionParam.getName())) {
            homeDeliverySort = selectionParam;
            sortCheck.setText(selectionParam.getName());
        }
    }

    /**
     * 设置上门到家筛选数量
     */
    public void setHomeDeliverySelectCount(int count) {
        // Same rules as setInStoreOffersSelectCount, but the count is stored for the home delivery
        // page.
        homeDeliveryCount = count;
        // 设置颜色
        selectionCheck.setTextColor(Color.parseColor(count > 0 ? COLOR_TEXT_HIGHLIGHT : COLOR_TEXT_NORMAL));
        // 设置箭头
        selectionCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                DrawableUtil.getDrawable(context, count > 0 ? DrawableIds.ic_selection_checked : DrawableIds.ic_selection_normal), null);
        // 设置文字
        if (count <= 0) {
            selectionCheck.setText(selectionText);
        } else {
            selectionCheck.setText(selectionText + "(" + count + ")");
        }
    }

    /**
     * 设置附近商家筛选数量
     */
    public void setBusinessSelectCount(int count) {
        // Same rules again, but for page 2. setBusinessStyle calls it with the stored
        // businessCount.
        businessCount = count;
        // 设置颜色
        selectionCheck.setTextColor(Color.parseColor(count > 0 ? COLOR_TEXT_HIGHLIGHT : COLOR_TEXT_NORMAL));
        // 设置箭头
        selectionCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                DrawableUtil.getDrawable(context, count > 0 ? DrawableIds.ic_selection_checked : DrawableIds.ic_selection_normal), null);
        // 设置文字
        if (count <= 0) {
            selectionCheck.setText(selectionText);
        } else {
            selectionCheck.setText(selectionText + "(" + count + ")");
        }
    }

    /**
     * 设置点击监听器
     */
    public void setOnClickParamFunctionListener(ParamFilterListener listener) {
        // Replaces any earlier listener, and passing null stops all callbacks.
        this.clickListener = listener;
    }
}
