/*
 * Placeholder view with two ShimmerFrameLayouts whose animation the host drives through onResume
 * and onPause. onResume builds a fresh alpha-highlight shimmer for each layout and starts it. Both
 * use a 1000 ms duration and no tilt; the first has a base alpha of 0.8 and the second 0.6.
 * onPause clears each layout's shimmer config and stops it, and hideShimmer only removes the whole
 * view from layout.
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

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class RecruitEnterpriseDetailShimmerView extends BaseView {

    private ShimmerFrameLayout firstShimmer;
    private ShimmerFrameLayout secondShimmer;

    public RecruitEnterpriseDetailShimmerView(@NonNull Context context) {
        super(context);
    }

    public RecruitEnterpriseDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitEnterpriseDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        View rootView = inflate(context, LayoutIds.view_recruit_enterprise_detail_shimmer, this);
        firstShimmer = (ShimmerFrameLayout) getView(rootView, IdRes.shimmer_first);
        secondShimmer = (ShimmerFrameLayout) getView(rootView, IdRes.shimmer_second);
    }

    /**
     * Changes visibility only. Stopping the animations is left to onPause.
     */
    public void hideShimmer() {
        setVisibility(View.GONE);
    }

    public void onPause() {
        // The null checks cover calls made before initView has found the layouts.
        if (firstShimmer != null) {
            firstShimmer.setShimmer(null);
            firstShimmer.stopShimmer();
        }
        if (secondShimmer != null) {
            secondShimmer.setShimmer(null);
            secondShimmer.stopShimmer();
        }
    }

    public void onResume() {
        if (firstShimmer != null) {
            // A new Shimmer is built on every resume because onPause set each layout's shimmer to
            // null.
            Shimmer shimmer = new Shimmer.AlphaHighlightBuilder()
                    .setDirection(0)
                    .setTilt(0F)
                    .setDuration(1000L)
                    .setBaseAlpha(.8F)
                    .setHighlightAlpha(1F)
                    .build();
            firstShimmer.setShimmer(shimmer);
            firstShimmer.startShimmer();
        }
        if (secondShimmer != null) {
            Shimmer shimmer = new Shimmer.AlphaHighlightBuilder()
                    .setDirection(0)
                    .setTilt(0F)
                    .setDuration(1000L)
                    .setBaseAlpha(.6F)
                    .setHighlightAlpha(1F)
                    .build();
            secondShimmer.setShimmer(shimmer);
            secondShimmer.startShimmer();
        }
    }
}
