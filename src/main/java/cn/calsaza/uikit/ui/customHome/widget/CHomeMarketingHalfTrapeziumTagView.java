/*
 * Draws a small corner tag: a horizontal gradient shape with rounded top and right corners, a
 * slanted left edge whose lower part is squared off, and the content string on top. onDraw first
 * sizes the view to the measured text plus padding, and it paints only once the layout width
 * matches that size. setBgColor and setContent update the colors and the string, then request a
 * redraw.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import util.DensityUtil;
import util.DrawableUtil;

/**
 * 梯形的角标View
 */
@SuppressLint("AppCompatCustomView")
public class CHomeMarketingHalfTrapeziumTagView extends TextView {
    private final Context context;
    /**
     * Both colors are 0, fully transparent, until setBgColor runs.
     */
    private int startColor;
    private int endColor;
    /**
     * Text width plus horizontal padding, recomputed on every draw; getRealWidth returns the last
     * value, or 0 before the first draw.
     */
    private float contentWidth;
    private final Paint textPaint;
    /**
     * Drawn straight onto the canvas, separate from the TextView's own text, and the only string
     * measured for the width.
     */
    private String content;

    public CHomeMarketingHalfTrapeziumTagView(Context context) {
        this(context, null);
    }

    public CHomeMarketingHalfTrapeziumTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeMarketingHalfTrapeziumTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        textPaint = getPaint();
        content = "";
    }

    public float getRealWidth(){
       return contentWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        contentWidth = (int) (textPaint.measureText(content) + getPaddingLeft() + getPaddingRight());
        ViewGroup.LayoutParams params = getLayoutParams();
        // When the width is stale, the view requests a relayout and skips this pass; the next draw
        // finds a matching width and paints. Example: 40px of text with 8px padding on each side
        // gives 56px.
        if (params.width != (int) contentWidth) {
            params.width = (int) contentWidth;
            setLayoutParams(params);
            return;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LinearGradient linearGradient = new LinearGradient(0, 0, getWidth(), 0, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);

        Path path = new Path();
        // The 3dp corner effect rounds every vertex of this path, the bottom-left one included.
        paint.setPathEffect(new CornerPathEffect(DensityUtil.dp2px(context,3)));

        // The path starts 3dp in at the top and reaches 0 at the bottom, which slants the left
        // edge.
        path.moveTo(DensityUtil.dp2px(context,3), 0);
        path.lineTo(contentWidth, 0);
        path.lineTo(contentWidth, getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, paint);

        Paint halfTrapeziumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        halfTrapeziumPaint.setShader(linearGradient);
        Path halfTrapeziumPath = new Path();
        // Fills the lower-left strip, from 1.5dp at mid-height across to 3dp, with no corner
        // effect, so the bottom-left corner comes out sharp.
        halfTrapeziumPath.moveTo(DensityUtil.dp2px(context,1.5f), getHeight() / 2f);
        halfTrapeziumPath.lineTo(DensityUtil.dp2px(context,3), getHeight() / 2f);
        halfTrapeziumPath.lineTo(DensityUtil.dp2px(context,3), getHeight());
        halfTrapeziumPath.lineTo(0, getHeight());
        halfTrapeziumPath.close();
        canvas.drawPath(halfTrapeziumPath, halfTrapeziumPaint);

        // Drawn last so it sits above both gradient shapes, at the left padding and on the view's
        // baseline.
        canvas.drawText(content, (float) getPaddingLeft(), getBaseline(), textPaint);
    }

    public void setBgColor(String colorStr) {
        // Empty input uses a fixed default gradient. Otherwise the end color is colorStr passed
        // through DrawableUtil.getColorWithAlpha with 0.6f. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        startColor = TextUtils.isEmpty(colorStr) ? Color.parseColor("#FFF32700") : Color.parseColor(colorStr);
        endColor = TextUtils.isEmpty(colorStr) ? Color.parseColor("#FFFF6D1B") : DrawableUtil.getColorWithAlpha(0.6f, colorStr);
        invalidate();
    }

    public void setContent(String content) {
        this.content = content;
        invalidate();
    }

}
