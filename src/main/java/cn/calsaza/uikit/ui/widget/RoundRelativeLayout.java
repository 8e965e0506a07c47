/*
 * RelativeLayout that paints a filled rounded rectangle behind its children, with colour and
 * radius read from XML attributes. The rectangle is set from getWidth and getHeight on every draw,
 * not on size change. Radius can only be set through XML.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.res4.ResourceIds;

/**
 * Description RoundRelativeLayout---圆角布局
 */
public class RoundRelativeLayout extends RelativeLayout {

    /**
     * Copied into paint at construction; changing it later would have no effect.
     */
    private int backgroundColor;
    private float cornerRadius;
    private Paint paint;
    private RectF rect;

    private final Context context;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Without attributes the fill is white and the radius is 0, which gives square corners.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.RoundRelativeLayout);
        backgroundColor = typedArray.getColor(ResourceIds.RoundRelativeLayout_backgroundColor, Color.WHITE);
        cornerRadius = typedArray.getDimension(ResourceIds.RoundRelativeLayout_cornerRadius, 0);
        typedArray.recycle();
        paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        rect = new RectF();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Recomputed every frame, so the rectangle always matches the current size.
        rect.set(0, 0, getWidth(), getHeight());
        // Drawn before super so the children paint over it.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        canvas.save();
        super.dispatchDraw(canvas);
    }
}
