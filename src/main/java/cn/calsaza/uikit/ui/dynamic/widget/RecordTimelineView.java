package cn.calsaza.uikit.ui.dynamic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar over the recorder: the parts already kept, the part being recorded, a mark at the
 * shortest length allowed, all drawn against the longest length allowed.
 */
public class RecordTimelineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> clips = new ArrayList<>();
    private int maxDuration;
    private int minDuration;
    private int duration;
    private int minMarkColor;
    private int progressColor;
    private int clipColor;
    private int dividerColor;
    private int backgroundColor;

    public RecordTimelineView(@NonNull Context context) {
        this(context, null);
    }

    public RecordTimelineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param colors             resolved colours: the shortest-length mark, then the part being
     *                           recorded
     * @param durationColorRes   colour resource of the parts kept
     * @param selectedColorRes   colour resource of the gaps between parts
     * @param backgroundColorRes colour resource of the empty bar
     */
    public void setColors(int[] colors, int durationColorRes, int selectedColorRes, int backgroundColorRes) {
        minMarkColor = colors.length > 0 ? colors[0] : 0;
        progressColor = colors.length > 1 ? colors[1] : minMarkColor;
        clipColor = ContextCompat.getColor(getContext(), durationColorRes);
        dividerColor = ContextCompat.getColor(getContext(), selectedColorRes);
        backgroundColor = ContextCompat.getColor(getContext(), backgroundColorRes);
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        invalidate();
    }

    /** Length in ms of the part being recorded. */
    public void setDuration(int duration) {
        this.duration = duration;
        invalidate();
    }

    /** Keeps the part being recorded as a finished part. */
    public void clipComplete() {
        clips.add(duration);
        duration = 0;
        invalidate();
    }

    public void deleteLast() {
        if (!clips.isEmpty()) {
            clips.remove(clips.size() - 1);
        }
        invalidate();
    }

    public void clear() {
        clips.clear();
        duration = 0;
        invalidate();
    }

    public boolean isEmpty() {
        return clips.isEmpty();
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
        float left = 0;
        for (int clip : clips) {
            float right = Math.min(width, left + (float) clip * width / maxDuration);
            paint.setColor(clipColor);
            canvas.drawRect(left, 0, right, height, paint);
            paint.setColor(dividerColor);
            canvas.drawRect(Math.max(left, right - 2), 0, right, height, paint);
            left = right;
        }
        if (duration > 0) {
            paint.setColor(progressColor);
            canvas.drawRect(left, 0, Math.min(width, left + (float) duration * width / maxDuration), height, paint);
        }
        if (minDuration > 0) {
            float x = (float) minDuration * width / maxDuration;
            paint.setColor(minMarkColor);
            canvas.drawRect(x, 0, x + 2, height, paint);
        }
    }
}
