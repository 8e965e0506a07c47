// Stands in for SmartRefreshLayout's horizontal layout (refresh-layout-horizontal), which no registry serves.
package com.scwang.smart.refresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

/**
 * The vertical {@link SmartRefreshLayout} turned a quarter turn to the left, with its content
 * turned back: pulling the content sideways past its end brings in the footer (load more), and
 * past its start the header (refresh).
 */
public class SmartRefreshHorizontal extends SmartRefreshLayout {

    public SmartRefreshHorizontal(Context context) {
        this(context, null);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRotation(-90);
        setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                return !canScrollSideways(content, -1);
            }

            @Override
            public boolean canLoadMore(View content) {
                return !canScrollSideways(content, 1);
            }
        });
    }

    /** Measures turned (width and height swapped), then gives the content its upright size back. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child)) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    /** Takes a frame turned about the same centre, so that the quarter turn fills the given box. */
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int dx = (width - height) / 2;
        setMeasuredDimension(height, width);
        return super.setFrame(l + dx, t - dx, r - dx, b + dx);
    }

    /** Puts the content back upright, turned about the centre of the place the turned layout gave it. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child)) {
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int left = child.getLeft() + (h - w) / 2;
                int top = child.getTop() + (w - h) / 2;
                child.layout(left, top, left + w, top + h);
                child.setRotation(90);
            }
        }
    }

    private boolean isContent(View child) {
        return !isComponent(getRefreshHeader(), child) && !isComponent(getRefreshFooter(), child);
    }

    private static boolean isComponent(RefreshComponent component, View child) {
        return component != null && component.getView() == child;
    }

    private static boolean canScrollSideways(View view, int direction) {
        if (view.canScrollHorizontally(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollSideways(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
