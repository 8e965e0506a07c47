package cn.calsaza.uikit.ui.widget.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link NoSlideConsecutivePager} as tall as the page it shows, for tab lists placed among other
 * blocks of a page.
 */
public class NoSlideAutoFitHeightConsecutivePager extends NoSlideConsecutivePager {

    public NoSlideAutoFitHeightConsecutivePager(@NonNull Context context) {
        this(context, null);
    }

    public NoSlideAutoFitHeightConsecutivePager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View current = findCurrentPage();
        if (current != null) {
            current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    current.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The child shown at the current item: the pages are laid out side by side, one pager width
     * apart.
     */
    private View findCurrentPage() {
        int width = getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (width > 0 && child.getLeft() / width == getCurrentItem()) {
                return child;
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
