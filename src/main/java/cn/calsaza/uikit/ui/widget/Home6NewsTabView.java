/*
 * Custom tab for the news module with a title, a subtitle and an icon. setContent fills the texts
 * and the icon's start margin, and setSelectStatus switches between a selected and an unselected
 * look.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import app.res2.LayoutRes2;

import cn.calsaza.uikit.base.BaseView;

/**
 * 新闻模块Tab自定义View
 */
public class Home6NewsTabView extends BaseView {
    private TextView titleView, subtitleView;
    private ImageView iconView;
    /**
     * The icon's margin params, captured after inflation so setContent can change the start
     * margin.
     */
    private ViewGroup.MarginLayoutParams layoutParams;

    public Home6NewsTabView(@NonNull Context context) {
        super(context);
    }

    public Home6NewsTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home6NewsTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutRes2.view_home6_news_tab, this);
        titleView = getView(root, IdRes.tab_title_tv);
        subtitleView = getView(root, IdRes.tab_subtitle_tv);
        iconView = getView(root, IdRes.tab_icon_iv);
        layoutParams = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
    }

    /**
     * 设置标题、摘要、icon间距
     */
    public void setContent(String title, String subtitle, int margin) {
        // The null checks cover calls made before initView has found the views.
        if (titleView != null) {
            titleView.setText(title);
        }

        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }

        if (layoutParams != null) {
            // The margin is in pixels, as setMarginStart takes it.
            layoutParams.setMarginStart(margin);
        }
    }

    /**
     * 设置Tab选中状态
     */
    public void setSelectStatus(boolean isSelected) {
        // Selected: icon fully shown, title at 22sp and opaque, subtitle in the first of two fixed
        // colours.
        if (isSelected) {
            iconView.setAlpha(1.0f);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            titleView.setAlpha(1.0f);
            subtitleView.setTextColor(Color.parseColor("#FF0D1121"));
        } else {
            // Alpha 0 hides the icon while it keeps its space in the layout; the title shrinks to
            // 19sp at 40% opacity and the subtitle takes the second colour.
            iconView.setAlpha(0.0f);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            titleView.setAlpha(0.4f);
            subtitleView.setTextColor(Color.parseColor("#FFC2C4CC"));
        }
    }
}
