/*
 * Shows a placeholder skeleton with two shimmering blocks while the job detail loads. initView
 * inflates the layout and collects both ShimmerFrameLayouts in a list that onPause and onResume
 * walk. onResume installs a fresh alpha-highlight animation and starts it, and onPause removes and
 * stops it. hide takes the whole view out of the layout.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import res.LayoutIds;

/**
 * description ：职位详情页 - 骨架
 */
public class RecruitPositionDetailShimmerView extends BaseView {
    private ShimmerFrameLayout firstShimmer;

    private ShimmerFrameLayout secondShimmer;

    /**
     * Holds both shimmer layouts for the loops. It stays null until initView, and the loops return
     * early while it is null or empty.
     */
    private List<ShimmerFrameLayout> shimmerLayouts;

    public RecruitPositionDetailShimmerView(@NonNull Context context) {
        super(context);
    }

    public RecruitPositionDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitPositionDetailShimmerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化Views
     */
    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.cr_view_recruit_position_detail_shimmer, this);
        firstShimmer = (ShimmerFrameLayout) getView(view, IdRes.first_shimmer);

        secondShimmer = (ShimmerFrameLayout) getView(view, IdRes.second_shimmer);

        shimmerLayouts = new ArrayList<>();
        shimmerLayouts.add(firstShimmer);
        shimmerLayouts.add(secondShimmer);
    }

    /**
     * Only the visibility changes here. A running animation is stopped by onPause, not by this
     * method.
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 初始化Views前逻辑处理
     */
    @Override
    public void initConfigBeforeView() {

    }

    public void onPause() {
        if (shimmerLayouts == null || shimmerLayouts.isEmpty()) return;
        for (ShimmerFrameLayout shimmerLayout : shimmerLayouts) {
            if (shimmerLayout == null) {
                continue;
            }
            // The shimmer is cleared before stopping, and onResume builds a new one each time
            // instead of restarting the old one.
            shimmerLayout.setShimmer(null);
            shimmerLayout.stopShimmer();
        }
    }

    public void onResume() {
        if (shimmerLayouts == null || shimmerLayouts.isEmpty()) return;
        for (ShimmerFrameLayout shimmerLayout : shimmerLayouts) {
            if (shimmerLayout == null) {
                continue;
            }
            // 设置 Shimmer 动画的参数：渐变叠加
            Shimmer shimmer;
            // A highlight sweeps left to right with no tilt over 1000 ms, moving from 0.6 alpha to
            // full alpha.
            shimmer = new Shimmer.AlphaHighlightBuilder()
                    .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
                    .setTilt(0)
                    .setDuration(1000)
                    .setBaseAlpha(0.6f)
                    .setHighlightAlpha(1f)
                    .build();
            shimmerLayout.setShimmer(shimmer);
            shimmerLayout.startShimmer();
        }
    }
}
