package cn.calsaza.uikit.ui.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose selection indicator can have a fixed width (centred under the tab) and
 * rounded ends.
 */
public class HNTabLayout extends TabLayout {

    /**
     * One drawable instance serves the layout's whole life; each setter changes its fields and
     * hands the same object over again.
     */
    private final IndicatorDrawable indicator = new IndicatorDrawable();

    public HNTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public HNTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Set right after super, so it replaces any indicator the super constructor took from the
        // attributes.
        setSelectedTabIndicator(indicator);
    }

    /** Width of the indicator in pixels (0 for the tab's width). */
    public void setSelectedTabIndicatorWidth(int width) {
        // Zero or a negative value makes draw use the full bounds width.
        indicator.width = width;
        setSelectedTabIndicator(indicator);
    }

    /** Corner radius of the indicator in pixels. */
    public void setSelectedTabIndicatorRoundRadius(int radius) {
        // Used for both corner axes; zero gives square ends.
        indicator.radius = radius;
        setSelectedTabIndicator(indicator);
    }

    /** Rounded bar centred in its bounds, tinted by the tab layout's indicator colour. */
    private static class IndicatorDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        int width;
        int radius;

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // With bounds 120px wide, a width of 40 gives a 40px bar, and 200 is capped to 120. A
            // width of 0 also gives 120.
            float barWidth = width > 0 ? Math.min(width, bounds.width()) : bounds.width();
            // Centring on the bounds puts the bar under the middle of the tab whatever its width,
            // for example left = centerX - 20 for a 40px bar.
            float left = bounds.centerX() - barWidth / 2f;
            // The bar takes the full height of the bounds, so its thickness comes only from the
            // bounds the layout sets.
            rect.set(left, bounds.top, left + barWidth, bounds.bottom);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public void setTint(int tintColor) {
            // The colour goes straight into the paint, and setColor also replaces the paint's
            // alpha, so an earlier setAlpha is overwritten by the tint's alpha.
            paint.setColor(tintColor);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicHeight() {
            // -1 is the Drawable value for no intrinsic height.
            return -1;
        }
    }
}
