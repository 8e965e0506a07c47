/*
 * Placeholder shown while the video detail page loads, with a shimmer animated over its layout.
 * The host drives it: onResume builds and starts a left-to-right shimmer, onPause clears and stops
 * it, and hide takes the view out of layout.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;
import res.LayoutIds;
import res.ViewIds;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * 视频详情页闪烁占位布局
 */
public class NewsDetailVideoShimmerView extends BaseView {

    private ShimmerFrameLayout shimmerLayout;

    public NewsDetailVideoShimmerView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailVideoShimmerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailVideoShimmerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ==================== BaseView 生命周期 ====================

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        final View root = View.inflate(context, LayoutIds.newsDetailVideoShimmer, this);
        shimmerLayout = (ShimmerFrameLayout) getView(root, ViewIds.shimmerLayout);
    }

    // ==================== 公共方法 ====================

    public void onResume() {
        // A new shimmer is built on each call: left to right, no tilt, one second per sweep, with
        // content at 0.6 alpha rising to full alpha under the highlight.
        final Shimmer.AlphaHighlightBuilder shimmerBuilder = new Shimmer.AlphaHighlightBuilder();
        shimmerBuilder.setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                .setTilt(0)
                .setDuration(1000L)
                .setBaseAlpha(0.6f)
                .setHighlightAlpha(1f);
        final Shimmer shimmer = shimmerBuilder.build();
        shimmerLayout.setShimmer(shimmer);
        shimmerLayout.startShimmer();
    }

    /**
     * Changes only visibility; onPause is what stops the animation.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void onPause() {
        // Clears the shimmer before stopping it; onResume sets a new one, so pause and resume can
        // repeat.
        shimmerLayout.setShimmer(null);
        shimmerLayout.stopShimmer();
    }
}
