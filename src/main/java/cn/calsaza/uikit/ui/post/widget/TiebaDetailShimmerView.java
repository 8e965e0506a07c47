/*
 * Loading placeholder that inflates a shimmer layout and animates it between onResume and onPause;
 * hide removes the whole view from layout. initView must have run before onPause or onResume,
 * since both use shimmerLayout.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

import res.LayoutIds;
import app.res3.ViewIds;

public class TiebaDetailShimmerView extends BaseView {

    private ShimmerFrameLayout shimmerLayout;

    public TiebaDetailShimmerView(@NonNull Context context) {
        super(context);
    }

    public TiebaDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        shimmerLayout = (ShimmerFrameLayout) getView(inflate(context, LayoutIds.view_tieba_detail_shimmer, this), ViewIds.shimmer_layout);
    }

    /**
     * Clears the shimmer before stopping it; onResume builds a new one.
     */
    public void onPause() {
        shimmerLayout.setShimmer(null);
        shimmerLayout.stopShimmer();
    }

    /**
     * A fresh shimmer is built on each resume: a 1000 ms left-to-right sweep with no tilt, moving
     * alpha from a base of 0.6 up to 1 at the highlight.
     */
    public void onResume() {
        Shimmer shimmer = new Shimmer.AlphaHighlightBuilder()// The attributes for a ShimmerDrawable is set by this builder
                .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)  // left to right direction
                .setTilt(0F)
                .setDuration(1000)
                .setBaseAlpha(0.6f)
                .setHighlightAlpha(1f)
                .build();
        shimmerLayout.setShimmer(shimmer);
        shimmerLayout.startShimmer();
    }

}
