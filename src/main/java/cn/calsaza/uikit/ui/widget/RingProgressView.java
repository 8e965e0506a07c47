/*
 * Draws a ring-shaped progress indicator. A full background circle is drawn first, then an arc
 * sized by progress/maxProgress, starting at the top. Stroke width, both colours, maximum and
 * starting progress come from XML attributes, with defaults of 4px, 100 and 0. The ring is sized
 * to the smaller side of the view and inset by half the stroke so the stroke fits inside.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.res2.ColorRes2;
import app.res4.ResourceIds;

/**
 * Description RingProgressView---环形进度
 */
public class RingProgressView extends View {
    private final Paint paint = new Paint();
    private final float strokeWidth;
    private final int backgroundColor;
    private final int progressColor;
    private float maxProgress;
    private float progress;
    private RectF progressRect;


    public RingProgressView(Context context) {
        this(context, null);
    }

    public RingProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.RingProgressView);
        // The default of 4 is in pixels; it is not converted from dp.
        strokeWidth = ta.getDimension(ResourceIds.RingProgressView_strokeWidth, 4);
        backgroundColor = ta.getColor(ResourceIds.RingProgressView_ringBackgroundColor, ContextCompat.getColor(context, ColorRes2.ring_background));
        progressColor = ta.getColor(ResourceIds.RingProgressView_progressColor, ContextCompat.getColor(context, ColorRes2.ring_progress));
        maxProgress = ta.getFloat(ResourceIds.RingProgressView_maxProgress, 100);
        progress = ta.getFloat(ResourceIds.RingProgressView_progress, 0);
        ta.recycle();

        initPaint();
    }


    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Allocated once and filled in onSizeChanged, so drawing does not allocate.
        progressRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setColor(backgroundColor);
        // A start angle of -90° is the top of the circle, and a positive sweep runs clockwise.
        canvas.drawArc(progressRect, -90f, 360, false, paint);
        paint.setColor(progressColor);
        // For example, progress 25 with max 100 gives 90°. Because this is float division, a max
        // of 0 gives a non-finite sweep instead of throwing.
        float sweepAngle = progress / maxProgress * 360f;
        canvas.drawArc(progressRect, -90f, sweepAngle, false, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With width 100, height 80 and stroke 8, the bounds are 4..76 on both axes. The ring sits
        // at the top-left rather than centred along the longer side.
        int side = Math.min(getWidth(), getHeight());
        progressRect.left = strokeWidth / 2f;
        progressRect.top = strokeWidth / 2f;
        progressRect.right = side - strokeWidth / 2f;
        progressRect.bottom = side - strokeWidth / 2f;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMaxProgress(int max) {
        // This setter does not call invalidate, so the new max shows on the next redraw; call it
        // before setProgress.
        this.maxProgress = max;
    }
}
