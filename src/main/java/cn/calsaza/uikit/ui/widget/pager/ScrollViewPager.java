package cn.calsaza.uikit.ui.widget.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose page change animation lasts a set time, for banners that turn slowly.
 */
public class ScrollViewPager extends ViewPager {

    public ScrollViewPager(@NonNull Context context) {
        this(context, null);
    }

    public ScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes each animated page change last duration milliseconds.
     */
    public void setScrollDuration(int duration) {
        setPagerScrollDuration(this, duration);
    }

    /**
     * Puts a scroller of the given duration into a ViewPager (its scroller is private, so it is
     * replaced through reflection; a pager where that fails keeps its own speed).
     */
    static void setPagerScrollDuration(ViewPager pager, int duration) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            scrollerField.set(pager, new FixedDurationScroller(pager.getContext(), interpolator, duration));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    private static class FixedDurationScroller extends Scroller {
        private final int duration;

        FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
