package cn.calsaza.uikit.ui.widget.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;

/**
 * The tab pager at the bottom of a consecutive scrolling page. Swiping between pages can be
 * switched off, and the pager's height can be reduced by the height of what stays pinned above it.
 */
public class ConsecutivePager extends ConsecutiveViewPager {

    private boolean scrollable = true;
    private int adjustHeight;

    public ConsecutivePager(@NonNull Context context) {
        this(context, null);
    }

    public ConsecutivePager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setScrollEnabled(boolean enabled) {
        setScrollable(enabled);
    }

    public void setSwipeEnabled(boolean enabled) {
        setScrollable(enabled);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * Takes height pixels (the pinned part above the pager) off the pager's height.
     */
    public void setAdjustHeight(int height) {
        if (adjustHeight != height) {
            adjustHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adjustHeight > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - adjustHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
