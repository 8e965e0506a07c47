/*
 * LinearLayout that inflates its navigation item layout into itself at construction and keeps
 * references to the title, subtitle, icon and badge views it contains. No method here sets their
 * content or exposes them.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import res.IdRes;
import app.res2.LayoutRes2;

public class HomeNav extends LinearLayout {
    private final Context context;
    private TextView subtitleView;
    private ImageView badgeView;
    private ImageView iconView;
    private TextView titleView;

    public HomeNav(Context context) {
        this(context,null);
    }

    public HomeNav(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeNav(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflating with this view as root attaches the layout's content to this LinearLayout, so the
     * lookups below search that content.
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.layout_home_nav,this);

        titleView = view.findViewById(IdRes.tv_nav_title);
        iconView = view.findViewById(IdRes.iv_nav_icon);
        badgeView = view.findViewById(IdRes.iv_nav_badge);
        subtitleView = view.findViewById(IdRes.tv_nav_subtitle);
    }
}
