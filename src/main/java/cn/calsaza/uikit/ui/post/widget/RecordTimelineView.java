package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * The bar above the record button: it fills as the take grows towards the longest length and
 * marks the shortest length a take needs.
 */
public class RecordTimelineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int durationColor;
    private int minMarkColor;
    private int limitColor;
    private int backgroundColor;
    private int maxDuration;
    private int minDuration;
    private int duration;

    public RecordTimelineView(@NonNull Context context) {
        this(context, null);
    }

    public RecordTimelineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param durationColorRes   colour of the recorded part
     * @param minMarkColorRes    colour of the shortest-length mark
     * @param limitColorRes      colour of the bar once the longest length is reached
     * @param backgroundColorRes colour of the empty bar
     */
    public void setColors(@ColorRes int durationColorRes, @ColorRes int minMarkColorRes,
                          @ColorRes int limitColorRes, @ColorRes int backgroundColorRes) {
        durationColor = ContextCompat.getColor(getContext(), durationColorRes);
        minMarkColor = ContextCompat.getColor(getContext(), minMarkColorRes);
        limitColor = ContextCompat.getColor(getContext(), limitColorRes);
        backgroundColor = ContextCompat.getColor(getContext(), backgroundColorRes);
        invalidate();
    }

    /** The longest take, in ms. */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        invalidate();
    }

    /** The shortest take, in ms; 0 shows no mark. */
    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        invalidate();
    }

    /** The length of the take so far, in ms. */
    public void setDuration(int duration) {
        this.duration = duration;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, width, height, paint);
        if (maxDuration <= 0) {
            return;
        }
        float filled = Math.min(1f, (float) duration / maxDuration) * width;
        paint.setColor(duration >= maxDuration ? limitColor : durationColor);
        canvas.drawRect(0, 0, filled, height, paint);
        if (minDuration > 0 && minDuration < maxDuration) {
            float x = (float) minDuration / maxDuration * width;
            paint.setColor(minMarkColor);
            canvas.drawRect(x - 1, 0, x + 1, height, paint);
        }
    }
}
