/*
 * Tab header with a name label and an indicator view that switches between a selected style and an
 * unselected style. initView inflates the layout and looks up both views, so initTab, setName and
 * setSelectStatus can only run after it. The selected state is kept in selectStatus, so setName
 * can change the label without changing the selection.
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

public class RecruitSearchListTabView extends BaseView {

    private boolean selectStatus = false;
    private TextView nameText;
    private View selectedIndicator;

    public RecruitSearchListTabView(@NonNull Context context) {
        super(context);
    }

    public RecruitSearchListTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitSearchListTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    public boolean isCurrentSelected() {
        // Reports the last value passed to setSelectStatus, which is false by default.
        return selectStatus;
    }

    public void initTab(String name, boolean selected) {
        // nameText is null until initView has run.
        nameText.setText(name);
        setSelectStatus(selected);
    }

    @Override
    public void initView() {
        View rootView = inflate(context, LayoutIds.recruitSearchListTabView, this);
        nameText = (TextView) getView(rootView, ViewIds.tabName);
        selectedIndicator = rootView.findViewById(ViewIds.tabIndicator);
    }

    public void setName(String name) {
        // Reuses the stored state, so only the text changes and the style is applied again as it
        // was.
        initTab(name, selectStatus);
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
        if (selectStatus) {
            // Selected: bold 18sp black text with no top margin, and the indicator is shown.
            nameText.setTypeface(Typeface.DEFAULT_BOLD);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            nameText.setTextColor(Color.parseColor("#FF000000"));
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) nameText.getLayoutParams();
            marginLayoutParams.topMargin = 0;
            nameText.setLayoutParams(marginLayoutParams);

            selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            // Unselected: regular 15sp grey text pushed down by a 1.5dp top margin.
            nameText.setTypeface(Typeface.DEFAULT);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            nameText.setTextColor(Color.parseColor("#FF777777"));
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) nameText.getLayoutParams();
            marginLayoutParams.topMargin = DensityUtil.dp2px(context, 1.5f);
            nameText.setLayoutParams(marginLayoutParams);

            // INVISIBLE rather than GONE keeps the indicator's space, so the tab height does not
            // change between states.
            selectedIndicator.setVisibility(View.INVISIBLE);
        }
    }
}
