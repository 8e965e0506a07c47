/*
 * A single tab header for the sticky tab row, with a name and an indicator below it. initTab or
 * setSelectStatus switch between two looks: selected is bold, 17 sp, fully opaque, with no top
 * margin and the indicator shown; unselected is regular weight, 14 sp, 40% opacity, with a 0.5 dp
 * top margin and the indicator hidden. Every method touches views, so initView must have run
 * first.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import res.LayoutIds;
import cn.calsaza.uikit.base.BaseView;
import util.DensityUtil;

public class RecruitGeneralLaborHomeTabStickyView extends BaseView {

    private TextView nameText;
    private View indicator;

    /**
     * Written by setSelectStatus and kept in sync with the current look.
     */
    private boolean selected = false;

    public RecruitGeneralLaborHomeTabStickyView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborHomeTabStickyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborHomeTabStickyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    /**
     * Sets the name first, then applies the chosen look.
     */
    public void initTab(String tabName, boolean selected) {
        nameText.setText(tabName);
        setSelectStatus(selected);
    }

    @Override
    public void initView() {

        View inflate = View.inflate(context, LayoutIds.recruit_general_labor_home_tab_sticky, this);
        nameText = getView(inflate, IdRes.tv_sticky_tab_name);
        indicator = inflate.findViewById(IdRes.sticky_tab_indicator);

    }

    public void setName(String tabName) {
        nameText.setText(tabName);
    }

    public void setSelectStatus(boolean selected) {
        this.selected = selected;
        if (selected) {
            nameText.setTypeface(Typeface.DEFAULT_BOLD);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // Both states use the same color; only the alpha separates them.
            nameText.setTextColor(Color.parseColor("#FF000000"));
            nameText.setAlpha(1);

            // The cast requires the parent to give nameText MarginLayoutParams; the mutated params
            // are set back so the new margin is laid out.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) nameText.getLayoutParams();
            layoutParams.topMargin = 0;
            nameText.setLayoutParams(layoutParams);

            indicator.setVisibility(VISIBLE);
        } else {
            nameText.setTypeface(Typeface.DEFAULT);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            nameText.setTextColor(Color.parseColor("#FF000000"));
            nameText.setAlpha(0.4f);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) nameText.getLayoutParams();
            // 0.5 dp is converted to pixels for the current screen density before use.
            layoutParams.topMargin = DensityUtil.dp2px(context, 0.5f);
            nameText.setLayoutParams(layoutParams);

            // INVISIBLE rather than GONE keeps the indicator's space, so the tab's size does not
            // change when selection changes.
            indicator.setVisibility(INVISIBLE);
        }
    }

}
