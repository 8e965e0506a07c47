/*
 * A tab underline marker with two images that share one tint. It shows itself only while it is
 * selected. CHomePageTabView creates one marker for each tab and switches it on or off through
 * setSelected.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomePageTabIndicatorBinding;

import util.DrawableUtil;

public class CHomePageTabIndicator extends BaseBindingView<ViewCustomHomePageTabIndicatorBinding> {

    public CHomePageTabIndicator(@NonNull Context context) {
        super(context);
    }

    public CHomePageTabIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomePageTabIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomHomePageTabIndicatorBinding createBinding() {
        // Attaching to this (true) makes the inflated layout a child of this view right away, so
        // the binding's views are inside it.
        return ViewCustomHomePageTabIndicatorBinding.inflate(LayoutInflater.from(context),this,true);
    }

    @Override
    public void initView() {
        super.initView();
    }


    /**
     * 设置高亮色
     *
     * @param color 色值
     */
    public void setIndicatorColor(String color) {
        // Both end images get the same color string, so the two halves of the marker always match.
        DrawableUtil.applyTint(getBinding().ivIndicatorStart, color);
        DrawableUtil.applyTint(getBinding().ivIndicatorEnd, color);
    }

    @Override
    public void setSelected(boolean selected) {
        // Super is not called, so the view's own selected state stays unchanged. Selection only
        // decides visibility, and GONE also frees the marker's layout space.
        setVisibility(selected?VISIBLE:GONE);
    }

    @Override
    public void initConfigBeforeView() {
    }
}
