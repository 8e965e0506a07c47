package cn.calsaza.uikit.ui.widget.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height follows the page being shown: the screen names the page's view after
 * each page change and the pager measures itself to that view's height.
 */
public class AutoFitHeightViewPager extends ViewPager {

    private View currentView;
    private boolean scrollable = true;

    public AutoFitHeightViewPager(@NonNull Context context) {
        this(context, null);
    }

    public AutoFitHeightViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the pager to the view of the page at position.
     */
    public void updateHeight(int position, View view) {
        currentView = view;
        requestLayout();
    }

    /**
     * Sizes the pager to the view of the fragment at position (nothing before its view exists).
     */
    public void updateHeight(int position, Fragment fragment) {
        if (fragment != null && fragment.getView() != null) {
            updateHeight(position, fragment.getView());
        }
    }

    public void fitHeight(int position, View view) {
        updateHeight(position, view);
    }

    public void resetHeight(int position, View view) {
        updateHeight(position, view);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (currentView != null) {
            currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = currentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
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
