/*
 * Renders a filter bar with three check boxes, for area, category and a selection count, that act
 * as mutually exclusive toggles. Each click first unchecks the other two boxes through
 * uncheckOthers and then reports the clicked box's new checked state to the registered listener.
 * Labels come from the site config when one is stored, else from bundled strings. setArea,
 * setCategory and setBusinessSelectCount later overwrite them with chosen values, and resetState
 * puts the defaults back. The stored selection count is shared by the count updater and the
 * checked-change handler, so the third box stays highlighted while any selection exists.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import util.DrawableUtil;
import app.util.LanguagePrefs;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

public class MallMapToStoreParamFilterView extends BaseView {

    private CheckBox areaCheckBox;
    private CheckBox categoryCheckBox;
    private CheckBox businessCheckBox;
    private String selectionText;
    private String categoryText;
    private String areaText;
    /**
     * Last count passed to setBusinessSelectCount; kept so that unchecking the selection box does
     * not drop its highlight while selections remain.
     */
    private int selectCount;

    private OnParamFilterClickListener listener;

    @Override
    public void initConfigBeforeView() {
        // A non-null site config overrides every bundled default label; initView and resetState
        // read these fields, so they must be filled before either runs.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        this.selectionText = config == null ? context.getString(StringIds.textSelection) : config.getTextSelection();
        this.categoryText = config == null ? context.getString(StringIds.textUnlimitedCategory) : config.getTextUnlimitedCategory();
        this.areaText = config == null ? context.getString(StringIds.textArea) : config.getTextArea();
    }

    @Override
    public void initView() {
        View rootView = View.inflate(context, LayoutIds.mallMapToStoreParamFilter, this);
        areaCheckBox = (CheckBox) getView(rootView, ViewIds.cbArea);
        areaCheckBox.setText(this.areaText);
        // Area and category only listen for clicks; a CheckBox has already toggled its checked
        // state when its click listener runs, so the handlers report the new state.
        areaCheckBox.setOnClickListener(this::onAreaClick);

        categoryCheckBox = (CheckBox) getView(rootView, ViewIds.cbCategory);
        categoryCheckBox.setText(this.categoryText);
        categoryCheckBox.setOnClickListener(this::onCategoryClick);

        businessCheckBox = (CheckBox) getView(rootView, ViewIds.cbSelection);
        businessCheckBox.setText(this.selectionText);
        // The selection box also restyles on every checked change, including the programmatic
        // unchecking done by uncheckOthers.
        businessCheckBox.setOnCheckedChangeListener(this::onBusinessCheckedChanged);
        businessCheckBox.setOnClickListener(this::onBusinessClick);
    }

    private void onAreaClick(View view) {
        // Unchecking the others first keeps at most one box checked, so the listener sees a single
        // active filter.
        uncheckOthers(areaCheckBox);
        if (listener != null) {
            listener.onAreaClicked(areaCheckBox.isChecked());
        }
    }

    private void onCategoryClick(View view) {
        uncheckOthers(categoryCheckBox);
        if (listener != null) {
            listener.onCategoryClicked(categoryCheckBox.isChecked());
        }
    }

    private void onBusinessCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The highlight holds while selections exist even if the box is unchecked: with
        // selectCount 2 and isChecked false, the text and indicator stay in the selected style.
        businessCheckBox.setTextColor(Color.parseColor(selectCount > 0 || isChecked ? "#FFF72A34" : "#ff333333"));
        businessCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtil.getDrawable(context, selectCount > 0 || isChecked ? DrawableIds.filterIndicatorSelected : DrawableIds.filterIndicatorNormal), null);

    }

    private void onBusinessClick(View view) {
        uncheckOthers(businessCheckBox);
        if (listener != null) {
            listener.onBusinessClicked(businessCheckBox.isChecked());
        }
    }

    public void setArea(AreaParamResp area) {
        if (area != null) {
            // A null area or an empty name leaves the current label in place rather than blanking
            // it.
            if (!TextUtils.isEmpty(area.getName())) {
                areaCheckBox.setText(area.getName());
            }
        }
    }

    public void setCategory(MallLowerCategoryResp category) {
        if (category != null) {
            if (!TextUtils.isEmpty(category.getName())) {
                categoryCheckBox.setText(category.getName());
            }
        }
    }

    public void setBusinessSelectCount(int count) {
        // Stored before restyling so that later checked changes use the same count.
        this.selectCount = count;
        updateBusinessCount(count);
    }

    private void updateBusinessCount(int count) {
        // Styling here depends only on count, not on checked state; the next checked change
        // reapplies the combined rule.
        businessCheckBox.setTextColor(Color.parseColor(count > 0 ? "#FFF72A34" : "#ff333333"));
        businessCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtil.getDrawable(context, count > 0 ? DrawableIds.filterIndicatorSelected : DrawableIds.filterIndicatorNormal), null);

        if (count <= 0) {
            businessCheckBox.setText(selectionText);
        } else {
            // For example, a count of 3 shows the selection label followed by (3); zero or a
            // negative count shows the bare label.
            businessCheckBox.setText(selectionText + "(" + count + ")");
        }
    }

    public void resetState() {
        // Only labels and the count are reset; checked states are left as they are.
        areaCheckBox.setText(areaText);
        categoryCheckBox.setText(categoryText);
        //设置选择数量为0
        setBusinessSelectCount(0);
    }

    public void resetAreaText() {
        areaCheckBox.setText(areaText);
    }

    public void uncheckOthers(CheckBox checkBox) {
        // A box is skipped only when it is the one passed in, so passing null unchecks all three.
        if (areaCheckBox.isChecked() && areaCheckBox != checkBox) {
            areaCheckBox.setChecked(false);
        }
        if (categoryCheckBox.isChecked() && categoryCheckBox != checkBox) {
            categoryCheckBox.setChecked(false);
        }
        if (businessCheckBox.isChecked() && businessCheckBox != checkBox) {
            businessCheckBox.setChecked(false);
        }
    }

    public void setOnClickParamFunctionListener(OnParamFilterClickListener listener) {
        this.listener = listener;
    }

    public MallMapToStoreParamFilterView(@NonNull Context context) {
        super(context);
    }

    public MallMapToStoreParamFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallMapToStoreParamFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnParamFilterClickListener {
        void onAreaClicked(boolean requestFocus);

        void onCategoryClicked(boolean requestFocus);

        void onBusinessClicked(boolean requestFocus);
    }
}
