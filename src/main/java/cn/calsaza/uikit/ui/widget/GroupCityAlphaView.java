/*
 * Header for a group of cities: inflates a layout holding one TextView and shows the given letter
 * in it.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import app.res2.LayoutRes2;

/**
 * 城市分组的首字母标题
 */
public class GroupCityAlphaView extends FrameLayout {
    private Context context;
    private TextView letterView;

    public GroupCityAlphaView(@NonNull Context context) {
        this(context, null);
    }

    public GroupCityAlphaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupCityAlphaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateView();
    }

    private void inflateView() {
        // Inflating with this as parent attaches the layout directly under the FrameLayout.
        View root = View.inflate(context, LayoutRes2.view_group_city_alpha, this);
        letterView = root.findViewById(IdRes.alpha_tv);

    }

    /**
     * 设置首字母
     */
    public void setAlpha(String letter) {
        letterView.setText(letter);
    }
}
