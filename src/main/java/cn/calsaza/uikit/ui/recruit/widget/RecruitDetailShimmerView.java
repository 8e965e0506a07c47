/*
 * Inflates a layout containing a ShimmerFrameLayout into itself and keeps a reference to that
 * layout. This class never starts or stops the shimmer, and initConfigBeforeView has nothing to
 * prepare.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import res.LayoutIds;

import cn.calsaza.uikit.base.BaseView;

import com.facebook.shimmer.ShimmerFrameLayout;

public class RecruitDetailShimmerView extends BaseView {

    private ShimmerFrameLayout shimmerLayout;

    public RecruitDetailShimmerView(@NonNull Context context) {
        super(context);
    }

    public RecruitDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated layout directly to this view.
        View rootView = inflate(context, LayoutIds.view_recruit_detail_shimmer, this);
        shimmerLayout = (ShimmerFrameLayout) getView(rootView, IdRes.recruit_detail_shimmer);
    }
}
