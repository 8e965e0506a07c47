/*
 * A selectable tab that shows a title and an indicator. initView inflates the layout and caches
 * both child views. setSelectStatus and setTabName only work on those cached fields, so they need
 * initView to have run first.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import res.IdRes;
import res.LayoutRes;

public class Home6StickyNewsTabView extends BaseView {

    private TextView titleView;
    private View indicatorView;

    public Home6StickyNewsTabView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutRes.view_home6_sticky_news_tab, this);
        titleView = getView(root, IdRes.tv_tab_name);
        indicatorView = getView(root, IdRes.view_select_indicator);
    }

    /**
     * When selected, the indicator is shown and the title is at full opacity. When not selected,
     * the indicator is set to GONE so it takes no layout space, and the title is dimmed to 40%
     * opacity.
     */
    public void setSelectStatus(boolean selected) {
        if (selected) {
            indicatorView.setVisibility(VISIBLE);
            titleView.setAlpha(1.f);
        } else {
            indicatorView.setVisibility(GONE);
            titleView.setAlpha(0.4f);
        }
    }

    public void setTabName(String name) {
        titleView.setText(name);
    }

    public Home6StickyNewsTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home6StickyNewsTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
    }
}
