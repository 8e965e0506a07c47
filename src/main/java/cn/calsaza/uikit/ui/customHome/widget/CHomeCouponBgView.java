/*
 * Draws a coupon background: a rounded rectangle with a half-circle notch cut inward from the top
 * edge and another from the bottom edge, both centred at the same x. onDraw rebuilds one path on
 * each draw from the view size, the fixed 6 dp corner and notch radii, and the offset set through
 * setArcStartX. It then fills the path and strokes its border.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import util.DensityUtil;

/**
 * 优惠券背景：圆角矩形，上下边在金额列与说明列的分界处各有一个半圆缺口
 */
public class CHomeCouponBgView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The Path and RectF are reused on every draw, so onDraw creates no new path or rectangle
     * objects.
     */
    private final Path path = new Path();
    private final RectF arcRect = new RectF();
    private final float radius;
    private final float arcRadius;
    /**
     * Centre x of both notches, in px. onDraw clamps it so the notches do not run into the corner
     * arcs.
     */
    private int arcStartX;

    public CHomeCouponBgView(Context context) {
        this(context, null);
    }

    public CHomeCouponBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeCouponBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = DensityUtil.dp2px(context, 6);
        arcRadius = DensityUtil.dp2px(context, 6);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtil.dp2px(context, 0.5f));
        // Starts with the default colours until real ones are set.
        setColors("", "");
    }

    /**
     * An empty color keeps the default: a pale red fill with a slightly darker border.
     */
    public void setColors(String borderColor, String bgColor) {
        // A non-empty colour must be a string that Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        borderPaint.setColor(TextUtils.isEmpty(borderColor) ? Color.parseColor("#FFFFD5D0") : Color.parseColor(borderColor));
        fillPaint.setColor(TextUtils.isEmpty(bgColor) ? Color.parseColor("#FFFFF2F0") : Color.parseColor(bgColor));
        invalidate();
    }

    /**
     * Places the centre of both notches offset px from the left edge.
     */
    public void setArcStartX(int offset) {
        this.arcStartX = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so the shape is inset by half the stroke width to
        // keep the border inside the view. After that inset, w and h are the right and bottom
        // edges.
        float inset = borderPaint.getStrokeWidth() / 2f;
        float w = getWidth() - inset;
        float h = getHeight() - inset;
        if (w <= inset || h <= inset) {
            return;
        }
        // Example with radius and arcRadius both 12 px, a 1 px stroke and a width of 200: w is
        // 199.5, so cx is kept between 24.5 and 175.5. An offset of 0 gives 24.5, and an offset of
        // 300 gives 175.5. When the view is too narrow for that range, the lower bound wins.
        float cx = Math.max(inset + radius + arcRadius, Math.min(arcStartX, w - radius - arcRadius));
        path.reset();
        path.moveTo(inset + radius, inset);
        // Top edge with the upper notch.
        path.lineTo(cx - arcRadius, inset);
        arcRect.set(cx - arcRadius, inset - arcRadius, cx + arcRadius, inset + arcRadius);
        // Starting from the circle's left point, the negative sweep passes through its lowest
        // point, so the notch dips down into the card.
        path.arcTo(arcRect, 180, -180, false);
        path.lineTo(w - radius, inset);
        arcRect.set(w - 2 * radius, inset, w, inset + 2 * radius);
        path.arcTo(arcRect, 270, 90, false);
        path.lineTo(w, h - radius);
        arcRect.set(w - 2 * radius, h - 2 * radius, w, h);
        path.arcTo(arcRect, 0, 90, false);
        // Bottom edge with the lower notch.
        path.lineTo(cx + arcRadius, h);
        arcRect.set(cx - arcRadius, h - arcRadius, cx + arcRadius, h + arcRadius);
        // Travelling right to left, the negative sweep from 0° passes through the circle's top
        // point, so this notch rises into the card.
        path.arcTo(arcRect, 0, -180, false);
        path.lineTo(inset + radius, h);
        arcRect.set(inset, h - 2 * radius, inset + 2 * radius, h);
        path.arcTo(arcRect, 90, 90, false);
        path.lineTo(inset, inset + radius);
        arcRect.set(inset, inset, inset + 2 * radius, inset + 2 * radius);
        path.arcTo(arcRect, 180, 90, false);
        path.close();
        // The fill is drawn first and the border second, so the border sits on top of the fill.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, borderPaint);
    }
}
