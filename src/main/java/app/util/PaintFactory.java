package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.ColorRes;

import util.DensityUtil;
import util.DrawableUtil;

/**
 * 画笔生成器
 */

public class PaintFactory {

    /**
     * alpha is applied as the whole ARGB color, and mark as the stroke width in raw pixels with no
     * dp conversion.
     */
    public static Paint createStrokePaint(int alpha, int mark) {
        Paint retPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        retPaint.setStrokeWidth(mark);
        retPaint.setColor(alpha);
        return retPaint;
    }

    /**
     * Same as createStrokePaint: color is the ARGB color, width the stroke width in pixels.
     */
    public static Paint fromColor(int color, int width) {
        return createStrokePaint(color, width);
    }

    /**
     * Same as createStrokePaint: color is the ARGB color, width the stroke width in pixels.
     */
    public static Paint create(int color, int width) {
        return createStrokePaint(color, width);
    }

    /**
     * Same as createResColorPaint: a colour resource and a stroke width in dp.
     */
    public static Paint fromColorRes(Context context, @ColorRes int res, float padding) {
        return createResColorPaint(context, res, padding);
    }

    /**
     * Same as createResColorPaint: a colour resource and a stroke width in dp.
     */
    public static Paint create(Context context, @ColorRes int res, float padding) {
        return createResColorPaint(context, res, padding);
    }

    public static Paint createResColorPaint(Context context, @ColorRes int res, float padding) {
        Paint retPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        retPaint.setStrokeWidth(DensityUtil.dp2px(context, padding));
        int colorInt = DrawableUtil.getColor(context, res);
        retPaint.setColor(colorInt);
        return retPaint;
    }

    /**
     * padding is in dp. color must be a string Color.parseColor accepts, such as "#RRGGBB", or it
     * throws IllegalArgumentException.
     */
    public static Paint createColorPaint(Context context, String color, float padding) {
        Paint retPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        retPaint.setStrokeWidth(DensityUtil.dp2px(context, padding));
        retPaint.setColor(Color.parseColor(color));
        return retPaint;
    }
}
