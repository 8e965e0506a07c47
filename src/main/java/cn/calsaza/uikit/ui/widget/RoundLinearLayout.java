/*
 * LinearLayout that paints a filled rounded rectangle behind its children. Colour and corner
 * radius come from XML attributes, defaulting to white and 0. The rectangle is drawn in
 * dispatchDraw, before the children, so children paint over it and are not clipped to the corners.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.res4.ResourceIds;

/**
 * Description RoundLinearLayout---圆角线性布局
 */
public class RoundLinearLayout extends LinearLayout {
    private int backgroundColor;
    private float cornerRadius;
    private Paint paint;
    private RectF rect;

    private final Context context;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * Creates paint and rect during construction, before onSizeChanged can use rect.
     */
    private void initAttributes(AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.RoundLinearLayout);
        backgroundColor = typedArray.getColor(ResourceIds.RoundLinearLayout_backgroundColor, Color.WHITE);
        cornerRadius = typedArray.getDimension(ResourceIds.RoundLinearLayout_cornerRadius, 0);
        typedArray.recycle();

        paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        rect = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the rectangle matching the view's full bounds after every resize.
        rect.set(0, 0, w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing here rather than in onDraw means the background is painted even when a ViewGroup
        // skips onDraw, and painting before super keeps it under the children.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        canvas.save();
        super.dispatchDraw(canvas);
    }

    /**
     * Redraws with the new radius. The colour is fixed once the view is constructed.
     */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }
}
