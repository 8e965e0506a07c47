/*
 * Tab label with an indicator. The tab's position comes from the tabIndex XML attribute,
 * defaulting to 0, which the constructor reads. bind sets the title and the selection state.
 * setSelectStatus switches the font weight, size (17sp selected, 16sp not), colour and indicator
 * visibility. It also moves the indicator container's margin from one side to the other, with the
 * amount and side depending on whether tabIndex is 0 or any other value.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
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
import res.StyleableIds;

import util.DensityUtil;

import cn.calsaza.uikit.base.BaseView;

public class RecruitEnterpriseDetailTabView extends BaseView {

    private int tabIndex;
    private boolean selected = false;
    private TextView titleText;
    private View indicator;
    private ViewGroup indicatorContainer;

    public RecruitEnterpriseDetailTabView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so tabIndex is read on every
        // creation path.
        this(context, null);
    }

    public RecruitEnterpriseDetailTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitEnterpriseDetailTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.RecruitEnterpriseDetailTabView);
        tabIndex = typedArray.getInteger(StyleableIds.RecruitEnterpriseDetailTabView_tabIndex, 0);
        // recycle returns the TypedArray for reuse, so it must not be read after this line.
        typedArray.recycle();
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        View rootView = inflate(context, LayoutIds.view_recruit_enterprise_detail_tab, this);
        titleText = (TextView) getView(rootView, IdRes.tab_title);
        indicator = rootView.findViewById(IdRes.tab_indicator);
        indicatorContainer = (ViewGroup) rootView.findViewById(IdRes.tab_indicator_container);
    }

    /**
     * initView must have run, because titleText and the indicator views are dereferenced without
     * checks.
     */
    public void bind(String title, boolean selected) {
        titleText.setText(title);
        setSelectStatus(selected);
    }

    public void setSelectStatus(boolean selected) {
        this.selected = selected;
        // Margins by case: tab 0 selected has start 5dp and end 0, and unselected has start 0 and
        // end 5dp. Any other tab selected has start 0 and end 10dp, and unselected has start 10dp
        // and end 0. Each tab's total margin therefore stays the same and only changes side.
        if (selected) {
            titleText.setTypeface(Typeface.DEFAULT_BOLD);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleText.setTextColor(Color.parseColor("#FF080808"));
            indicator.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams indicatorParams = (ViewGroup.MarginLayoutParams) indicatorContainer.getLayoutParams();
            if (tabIndex == 0) {
                indicatorParams.setMarginStart(DensityUtil.dp2px(context, 5));
                indicatorParams.setMarginEnd(0);
            } else {
                indicatorParams.setMarginStart(0);
                indicatorParams.setMarginEnd(DensityUtil.dp2px(context, 10));
            }
            // The params are set again so that the changed margins trigger a new layout pass.
            indicatorContainer.setLayoutParams(indicatorParams);
        } else {
            titleText.setTypeface(Typeface.DEFAULT);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleText.setTextColor(Color.parseColor("#FF777777"));
            // INVISIBLE keeps the indicator's space in layout, unlike GONE.
            indicator.setVisibility(View.INVISIBLE);
            ViewGroup.MarginLayoutParams indicatorParams = (ViewGroup.MarginLayoutParams) indicatorContainer.getLayoutParams();
            if (tabIndex == 0) {
                indicatorParams.setMarginStart(0);
                indicatorParams.setMarginEnd(DensityUtil.dp2px(context, 5));
            } else {
                indicatorParams.setMarginStart(DensityUtil.dp2px(context, 10));
                indicatorParams.setMarginEnd(0);
            }
            indicatorContainer.setLayoutParams(indicatorParams);
        }
    }

}
