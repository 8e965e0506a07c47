/*
 * Shows a shimmer loading placeholder for the custom home page. initView inflates the layout and
 * keeps the shimmer and content containers. setPossessActivity then shifts the content below the
 * status bar. contentLayout is assigned only in initView, so setPossessActivity must run after it.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

import com.facebook.shimmer.ShimmerFrameLayout;

import res.IdRes;
import res.LayoutRes;

public class CHomeShimmerView extends BaseView {

    private ShimmerFrameLayout shimmerLayout;

    private ViewGroup contentLayout;

    private BaseActivity activity;

    public CHomeShimmerView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutRes.view_custom_home_shimmer, this);

        shimmerLayout = (ShimmerFrameLayout) getView(view, IdRes.shimmer_layout);
        contentLayout = (ViewGroup) getView(view, IdRes.content_layout);
    }

    /**
     * A null activity returns early and leaves the padding unchanged. The top padding is the
     * activity's status bar height, while start, end and bottom are copied from this view's own
     * padding, not from contentLayout's.
     */
    public void setPossessActivity(BaseActivity activity) {
        if (activity == null)
            return;

        this.activity = activity;
        // Push the content below the status bar
        contentLayout.setPaddingRelative(getPaddingStart(), activity.getStatusBarHeight(), getPaddingEnd(),
                getPaddingBottom());
    }

    public CHomeShimmerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeShimmerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
