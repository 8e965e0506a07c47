/*
 * Builds a sort bar of four check boxes: a general-sort box whose label can be replaced by the
 * chosen sort, and boxes for sales, distance and selection. The sales, distance and selection
 * click handlers invert their box's checked state and then pass the box to
 * OnClickSortSelectionBarListener. Checked-change listeners on those three restyle their text
 * whenever the state changes, by tap or by code. The general-sort box has no such listener and is
 * restyled only through styleSortCategorySelected and styleSortCategoryNormal.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res.ids2.ViewIdRes;

import util.DrawableUtil;
import app.util.LanguagePrefs;

/**
 * 外卖-排序面板
 *
 */
public class TakeoutSortSelectionView extends BaseView {

    // 常规排序
    private String generalSortText;

    // 选配
    private String selectionText;

    // 销量
    private String salesText;

    // 距离
    private String distanceText;

    /**
     * Optional; each click handler checks it for null before calling it.
     */
    private OnClickSortSelectionBarListener listener;

    public TakeoutSortSelectionView(@NonNull Context context) {
        super(context);
    }

    public TakeoutSortSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutSortSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 常规排序ui
    private CheckBox sortCategoryCheckBox;

    /**
     * Its checked state can also be set from outside through setSelectionStatus.
     */
    private CheckBox selectionCheckBox;

    // 销量
    private CheckBox salesCheckBox;

    // 距离
    private CheckBox distanceCheckBox;

    /**
     * Each callback receives the tapped check box so the host can read its checked state.
     */
    public interface OnClickSortSelectionBarListener {

        /**
         * 点击销量
         */
        void onSalesClicked(CheckBox view);

        /**
         * 点击常规排序文案
         */
        void onGeneralSortClicked(CheckBox view);

        /**
         * 点击距离
         */
        void onDistanceClicked(CheckBox view);

        /**
         * 点击选配
         */
        void onSelectionClicked(CheckBox view);
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // Site config texts are used when a config is stored, else the bundled strings.
        generalSortText = config == null ? context.getString(StringRes.textGeneralSort) : config.getTextGeneralSort();
        selectionText = config == null ? context.getString(StringRes.textSelection) : config.getTextSelection();
        salesText = config == null ? context.getString(StringRes.textSales) : config.getTextSales();
        distanceText = config == null ? context.getString(StringRes.textDistance) : config.getTextDistance();
    }

    @Override
    public void initView() {

        View view = View.inflate(context, LayoutRes2.viewTakeoutSortSelection, this);

        sortCategoryCheckBox = (CheckBox) view.findViewById(ViewIdRes.cbSortCategory);
        sortCategoryCheckBox.setText(generalSortText);
        sortCategoryCheckBox.setOnClickListener(this::onSortCategoryClick);
        // The general-sort box starts in the selected style.
        styleSortCategorySelected();

        salesCheckBox = (CheckBox) view.findViewById(ViewIdRes.cbSales);
        salesCheckBox.setText(salesText);
        // Restyles on every checked change, so setChecked calls in code, as in resetSortSelection,
        // also update the look.
        salesCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> TakeoutSortSelectionView.updateSalesStyle(buttonView, isChecked));
        salesCheckBox.setOnClickListener(this::onSalesClick);

        distanceCheckBox = (CheckBox) view.findViewById(ViewIdRes.cbDistance);
        distanceCheckBox.setText(distanceText);
        distanceCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateDistanceStyle(buttonView, isChecked));
        distanceCheckBox.setOnClickListener(this::onDistanceClick);

        selectionCheckBox = (CheckBox) getView(view, ViewIdRes.cbSelection);
        selectionCheckBox.setText(selectionText);
        selectionCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateSelectionStyle(buttonView, isChecked));
        selectionCheckBox.setOnClickListener(this::onSelectionClick);
    }

    public void refreshText(TextSiteConfigResp config) {

    }

    public void setSelectionStatus(boolean isSelected) {
        // Restyles through the checked-change listener but does not call the bar listener.
        selectionCheckBox.setChecked(isSelected);
    }

    public void selectSortCategory(String sort) {
        // Puts the chosen sort's name in place of the general-sort label; checking this box
        // triggers no restyle, as it has no checked-change listener.
        sortCategoryCheckBox.setText(sort);
        sortCategoryCheckBox.setChecked(true);
    }

    public void styleSortCategoryNormal() {
        // Normal look: regular colour and typeface, the normal arrow, and the general-sort label
        // restored.
        sortCategoryCheckBox.setTextColor(Color.parseColor("#FF222222"));
        sortCategoryCheckBox.getPaint().setTypeface(Typeface.DEFAULT);
        sortCategoryCheckBox.setText(generalSortText);
        sortCategoryCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtil.getDrawable(context, DrawableRes2.sortArrowNormal), null);
    }

    public void styleSortCategorySelected() {
        // Selected look: the same highlight colour and bold typeface as checked toggles plus the
        // selected arrow; unlike the normal style it leaves the label text as it is.
        sortCategoryCheckBox.setTextColor(Color.parseColor("#FFFFA800"));
        sortCategoryCheckBox.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        sortCategoryCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtil.getDrawable(context, DrawableRes2.sortArrowSelected), null);
    }

    /**
     * 重置排序
     */
    public void resetSortSelection() {
        // Unchecking fires the style listeners, so both boxes return to the normal look; the
        // selection box is left as it is.
        salesCheckBox.setChecked(false);
        distanceCheckBox.setChecked(false);
        // 选中常规排序文案
        selectSortCategory(generalSortText);
        styleSortCategorySelected();
    }

    public void setOnClickSortSelectionBarListener(OnClickSortSelectionBarListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null before initView has run.
     */
    public CheckBox getSortCategoryCB() {
        return this.sortCategoryCheckBox;
    }

    private void onSortCategoryClick(View v) {
        // Restyles as selected whatever the box's checked state, then notifies the listener.
        styleSortCategorySelected();

        if (listener != null) {
            listener.onGeneralSortClicked(sortCategoryCheckBox);
        }
    }

    private void onSalesClick(View v) {
        salesCheckBox.setChecked(!salesCheckBox.isChecked());

        if (listener != null) {
            listener.onSalesClicked(salesCheckBox);
        }
    }

    /**
     * Checked text takes the highlight colour and bold typeface; unchecked text returns to the
     * regular colour and typeface.
     */
    private static void updateSalesStyle(CompoundButton v, boolean isSelected) {
        v.setTextColor(Color.parseColor(isSelected ? "#FFFFA800" : "#FF636466"));
        v.getPaint().setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private void onDistanceClick(View v) {
        distanceCheckBox.setChecked(!distanceCheckBox.isChecked());

        if (listener != null) {
            listener.onDistanceClicked(distanceCheckBox);
        }
    }

    /**
     * Same rule as updateSalesStyle.
     */
    private static void updateDistanceStyle(CompoundButton v, boolean isSelected) {
        v.setTextColor(Color.parseColor(isSelected ? "#FFFFA800" : "#FF636466"));
        v.getPaint().setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private void onSelectionClick(View v) {
        selectionCheckBox.setChecked(!selectionCheckBox.isChecked());

        if (listener != null) {
            listener.onSelectionClicked(selectionCheckBox);
        }
    }

    /**
     * Same rule as updateSalesStyle.
     */
    private static void updateSelectionStyle(CompoundButton v, boolean isSelected) {
        v.setTextColor(Color.parseColor(isSelected ? "#FFFFA800" : "#FF636466"));
        v.getPaint().setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
