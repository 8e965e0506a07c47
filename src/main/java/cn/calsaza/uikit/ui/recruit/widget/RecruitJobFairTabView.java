/*
 * Tab label whose appearance switches between a selected and an unselected style. initView
 * inflates the layout and finds the name and indicator views, so setTabText, setName and
 * setSelectStatus have to run after it, or nameView is still null.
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

import cn.calsaza.uikit.base.BaseView;

import res.LayoutIds;
import res.ViewIds;

import util.DensityUtil;

/**
 * 招聘会tab
 */
public class RecruitJobFairTabView extends BaseView {

    /**
     * 名称
     */
    private TextView nameView;

    /**
     * 指示器
     */
    private View indicatorView;

    /**
     * 选中状态
     */
    private boolean selected = false;

    public RecruitJobFairTabView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // The layout is inflated straight into this view, and both children are looked up from it.
        View view = View.inflate(context, LayoutIds.viewRecruitJobFairTab, this);
        nameView = (TextView) getView(view, ViewIds.tvTabName);
        indicatorView = view.findViewById(ViewIds.viewTabIndicator);
    }

    /**
     * 设置名称和选中状态
     *
     * @param name 名称
     */
    public void setTabText(String name, boolean status) {
        nameView.setText(name);
        // The text is set first, then the full style for the given state is applied.
        setSelectStatus(status);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setSelectStatus(boolean selected) {
        this.selected = selected;
        // Selected: bold 18sp dark text, full alpha, no top margin, indicator shown. Unselected:
        // regular 17sp grey text with a 0.5dp top margin.
        if (selected) {
            // 设置字体大小
            nameView.setTypeface(Typeface.DEFAULT_BOLD);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            nameView.setTextColor(Color.parseColor("#FF0F1533"));
            nameView.setAlpha(1f);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) nameView.getLayoutParams();
            layoutParams.topMargin = 0;
            // Setting the params again makes the margin change take effect.
            nameView.setLayoutParams(layoutParams);
            indicatorView.setVisibility(VISIBLE);
        } else {
            nameView.setTypeface(Typeface.DEFAULT);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            nameView.setTextColor(Color.parseColor("#FF777777"));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) nameView.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context, 0.5f);
            nameView.setLayoutParams(layoutParams);
            // INVISIBLE, not GONE, keeps the indicator's space, so the tab keeps the same height
            // in both states.
            indicatorView.setVisibility(INVISIBLE);
        }
    }

}
