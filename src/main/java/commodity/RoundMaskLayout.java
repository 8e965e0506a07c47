package commodity;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Container filled with one colour, each corner rounded by its own radius in px. Used as the text
 * mask over a custom-home banner.
 */
public class RoundMaskLayout extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    public RoundMaskLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundMaskLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundMaskLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(background);
    }

    public void setColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void setTopLeftRadius(float radius) {
        topLeftRadius = radius;
        applyRadii();
    }

    public void setTopRightRadius(float radius) {
        topRightRadius = radius;
        applyRadii();
    }

    public void setBottomRightRadius(float radius) {
        bottomRightRadius = radius;
        applyRadii();
    }

    public void setBottomLeftRadius(float radius) {
        bottomLeftRadius = radius;
        applyRadii();
    }

    private void applyRadii() {
        // Each corner takes an x and a y radius, clockwise from the top left.
        background.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        invalidate();
    }
}
