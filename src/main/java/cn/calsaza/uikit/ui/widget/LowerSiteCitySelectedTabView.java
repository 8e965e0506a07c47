/*
 * Tab for one city in a site selector. It shows the city name and a selection indicator;
 * setSelectStatus switches between a selected and a normal look.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import res.IdRes;
import app.res2.LayoutRes2;

public class LowerSiteCitySelectedTabView extends BaseView {

    private TextView cityNameView;
    private View selectedIndicator;

    public LowerSiteCitySelectedTabView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // Inflated into this view. cityNameView and selectedIndicator stay null until this has
        // run, so both setters below depend on it.
        View view = View.inflate(context, LayoutRes2.base_ui_module_lower_site_select_tab, this);
        cityNameView = getView(view, IdRes.city_name_view);
        selectedIndicator = getView(view, IdRes.selected_indicator);
    }

    public void setSiteCityName(String siteName) {
        // Sets the text as given; null or empty names are not filtered.
        cityNameView.setText(siteName);
    }

    public void setSelectStatus(boolean isSelect) {
        // Selected means one fixed colour, a bold typeface and the indicator shown. Not selected
        // means another fixed colour, the default typeface and the indicator GONE, so it takes no
        // space. Both branches set all three properties, so each call fully replaces the previous
        // look.
        if (isSelect) {
            cityNameView.setTextColor(Color.parseColor("#FFFF4422"));
            cityNameView.setTypeface(Typeface.DEFAULT_BOLD);
            selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            cityNameView.setTextColor(Color.parseColor("#FF939499"));
            cityNameView.setTypeface(Typeface.DEFAULT);
            selectedIndicator.setVisibility(View.GONE);
        }
    }

    public LowerSiteCitySelectedTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LowerSiteCitySelectedTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
