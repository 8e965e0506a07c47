package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Row whose background is a two-colour gradient, such as the brand button of the member card.
 */
public class MineGradientLayout extends LinearLayout {

    public MineGradientLayout(Context context) {
        super(context);
    }

    public MineGradientLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineGradientLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the background with a gradient from startColor to endColor along the orientation.
     */
    public void setGradientBackground(int startColor, int endColor, GradientDrawable.Orientation orientation) {
        setBackground(new GradientDrawable(orientation, new int[]{startColor, endColor}));
    }
}
