/*
 * Paints a rounded rectangle filled with a linear gradient from a start colour to an end colour;
 * the gradient covers only the first ratio of the height or width, and the end colour fills the
 * rest. One setter stores the colours, ratio, direction and corner radii, then asks for a redraw,
 * and every other setter forwards to it. onDraw reads that stored state at the current size, and
 * before any setter runs both colours are 0, which is fully transparent.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 渐变遮罩：从 startColor 渐变到 endColor，渐变止于高度的 ratio 处，其下为纯 endColor。
 * 卡片背景图上方的遮罩用它把图片过渡到卡片底色。
 */
public class GradientMaskView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * Corner radii in the x, y pairs that Path.addRoundRect expects, ordered top-left, top-right,
     * bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    private int startColor;
    private int endColor;
    /**
     * Share of the view's length along the gradient direction that the gradient spans; the setter
     * keeps it within 0 to 1.
     */
    private float ratio = 1f;
    private int orientation;

    public GradientMaskView(Context context) {
        this(context, null);
    }

    public GradientMaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param startColor  颜色起点
     * @param endColor    颜色终点
     * @param ratio       渐变结束的位置（0-1），之后为 endColor
     * @param orientation GradientDrawable.Orientation 的序号，0 为从上到下
     * @param topLeft     左上圆角（px），其余三个同理
     */
    public void setGradientMask(int startColor, int endColor, float ratio, int orientation,
                                float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.startColor = startColor;
        this.endColor = endColor;
        // Clamps the ratio, so 1.5 becomes 1 and -0.2 becomes 0, and the gradient never ends
        // outside the view.
        this.ratio = Math.max(0f, Math.min(1f, ratio));
        this.orientation = orientation;
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    /**
     * Same as setGradientMask; this and the next five setters only forward their arguments
     * unchanged.
     */
    public void setMask(int startColor, int endColor, float ratio, int orientation,
                        float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setGradientMask(startColor, endColor, ratio, orientation, topLeft, topRight, bottomRight, bottomLeft);
    }

    public void applyMask(int startColor, int endColor, float ratio, int orientation,
                          float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setGradientMask(startColor, endColor, ratio, orientation, topLeft, topRight, bottomRight, bottomLeft);
    }

    public void setMaskStyle(int startColor, int endColor, float ratio, int orientation,
                             float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setGradientMask(startColor, endColor, ratio, orientation, topLeft, topRight, bottomRight, bottomLeft);
    }

    public void applyMaskStyle(int startColor, int endColor, float ratio, int orientation,
                               float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setGradientMask(startColor, endColor, ratio, orientation, topLeft, topRight, bottomRight, bottomLeft);
    }

    public void setGradient(int startColor, int endColor, float ratio, int orientation,
                            float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setGradientMask(startColor, endColor, ratio, orientation, topLeft, topRight, bottomRight, bottomLeft);
    }

    public void setShape(int startColor, int endColor, float ratio, int orientation,
                         float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setGradientMask(startColor, endColor, ratio, orientation, topLeft, topRight, bottomRight, bottomLeft);
    }

    public void setBackgroundStyle(int startColor, int endColor, float ratio, int orientation,
                                   float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setGradientMask(startColor, endColor, ratio, orientation, topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Only the four axis-aligned orientations are told apart; the others draw top to bottom.
        float x1 = 0, y1 = 0, x2 = 0, y2 = h * ratio;
        if (orientation == GradientDrawable.Orientation.BOTTOM_TOP.ordinal()) {
            y1 = h;
            // Starts at the bottom edge and ends ratio of the height above it: with h = 200 and
            // ratio 0.25 it runs from y = 200 up to y = 150.
            y2 = h - h * ratio;
        } else if (orientation == GradientDrawable.Orientation.LEFT_RIGHT.ordinal()) {
            y2 = 0;
            x2 = w * ratio;
        } else if (orientation == GradientDrawable.Orientation.RIGHT_LEFT.ordinal()) {
            y2 = 0;
            x1 = w;
            // Mirror of left to right: with w = 300 and ratio 0.5 the gradient runs from x = 300
            // to x = 150.
            x2 = w - w * ratio;
        }
        // With ratio 0 both gradient points coincide and the gradient has no direction, so the
        // view is filled with the plain end colour, which matches a gradient that ends at once.
        if (x1 == x2 && y1 == y2) {
            paint.setShader(null);
            paint.setColor(endColor);
        } else {
            // CLAMP repeats the end colour past the end point, which paints the solid part beyond
            // the ratio; the shader is rebuilt on each draw because its points depend on the
            // current size.
            paint.setShader(new LinearGradient(x1, y1, x2, y2, startColor, endColor, Shader.TileMode.CLAMP));
        }
        rect.set(0, 0, w, h);
        // The path is reused, so reset drops the previous outline before the rounded rectangle is
        // added at the current size.
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
