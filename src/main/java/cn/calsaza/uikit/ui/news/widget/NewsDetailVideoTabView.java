/*
 * One tab in the top bar of the video channel page, made of a checkable label, an indicator below
 * it and a count. Callers set the name, the count and the selected state. Selecting a tab shows
 * the indicator, checks the label and makes its text bold.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;
import res.LayoutIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.widget.CheckView;

/**
 * 视频频道页顶部Tab
 */
public class NewsDetailVideoTabView extends BaseView {

    private TextView countText;
    private View indicator;
    private CheckView checkView;

    public NewsDetailVideoTabView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailVideoTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailVideoTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ==================== BaseView 生命周期 ====================

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        final View root = View.inflate(context, LayoutIds.newsDetailVideoTab, this);
        checkView = getView(root, ViewIds.tabCheckView);
        indicator = getView(root, ViewIds.tabIndicator);
        countText = getView(root, ViewIds.tabCount);
    }

    // ==================== 公共方法 ====================

    public void setCount(int count) {
        // The count becomes visible on first use. A positive count gets one color, and zero or a
        // negative count gets the other; for example 5 uses the first and 0 the second.
        countText.setVisibility(VISIBLE);
        countText.setTextColor(Color.parseColor(count > 0 ? "#FFFC3A4A" : "#FF999999"));
        countText.setText(String.valueOf(count));
    }

    public void setSelectStatus(boolean isSelected) {
        indicator.setVisibility(isSelected ? VISIBLE : GONE);
        checkView.setChecked(isSelected);
        // Setting the typeface on the label's paint switches it between bold for the selected tab
        // and normal otherwise.
        checkView.getPaint().setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setTabName(String tabName) {
        checkView.setText(tabName);
    }
}
