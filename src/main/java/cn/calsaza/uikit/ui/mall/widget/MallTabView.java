/*
 * Two-label tab. setTexts and setSecondText fill the title and subtitle, and setSelectStatus
 * switches both labels between two fixed colour sets, giving the subtitle a background drawable
 * only while selected. The text setters do nothing for labels not yet found by initView.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import res.DrawableIds;
import res.ViewIds;
import res.LayoutIds;

public class MallTabView extends BaseView {

    private TextView firstText; // 第一个标签
    private TextView secondText; // 第二个标签

    public MallTabView(@NonNull Context context) {
        super(context);
    }

    public MallTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // inflate
        View view = View.inflate(context, LayoutIds.view_mall_tab, this);
        firstText = getView(view, ViewIds.tv_tab_title);
        secondText = getView(view, ViewIds.tv_tab_subtitle);
    }

    /**
     * 设置两个标签文字
     */
    public void setTexts(String text1, String text2) {
        if (firstText != null) {
            firstText.setText(text1);
        }
        if (secondText != null) {
            secondText.setText(text2);
        }
    }

    /**
     * 设置第二个标签文字
     */
    public void setSecondText(String text2) {
        if (secondText != null) {
            secondText.setText(text2);
        }
    }

    /**
     * 设置选中状态
     * @param selected true表示选中
     */
    public void setSelectStatus(boolean selected) {
        // Unlike the text setters, this has no null check, so it must run after initView has found
        // both labels.
        if (selected) {
            firstText.setTextColor(Color.parseColor("#FFEC3628"));
            secondText.setTextColor(Color.parseColor("#FFFFFFFF"));
            secondText.setBackgroundResource(DrawableIds.bg_mall_tab_selected);
        } else {
            firstText.setTextColor(Color.parseColor("#FF222222"));
            secondText.setTextColor(Color.parseColor("#FF666666"));
            // Clearing the background removes the selected drawable, so repeated toggling leaves
            // no leftover state.
            secondText.setBackground(null);
        }
    }

}
