/*
 * Passes every horizontal scroll change on to one optional listener after the framework has
 * applied it. It also makes the protected scroll range public, so a caller can size an indicator
 * against it.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

/**
 * 可监听横向滚动的 HorizontalScrollView，滚动指示条据此移动
 */
public class CHomeHorizontalScrollView extends HorizontalScrollView {
    private OnHorizontalScrollChangeListener scrollChangeListener;

    public CHomeHorizontalScrollView(Context context) {
        super(context);
    }

    public CHomeHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeHorizontalScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the full width of the scrollable content in px.
     */
    public int getHorizontalScrollRange() {
        // Example with no padding, a range of 1000 px and a view width of 400 px: the scroll
        // position l passed to the listener runs from 0 to 600.
        return computeHorizontalScrollRange();
    }

    public void setOnHorizontalScrollChangeListener(OnHorizontalScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the view's scroll state is updated before the listener
        // sees the new values.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnHorizontalScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
