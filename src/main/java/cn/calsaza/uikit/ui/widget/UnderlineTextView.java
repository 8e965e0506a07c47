/*
 * Draws an underline beneath each line of a TextView, using a color, stroke width and offset read
 * from styled attributes. onDraw paints the lines before the text, and setPadding reserves extra
 * bottom space for them.
 */
package cn.calsaza.uikit.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import app.res4.ResourceIds;

@SuppressLint("AppCompatCustomView")
public class UnderlineTextView extends TextView {

    private int underLineColor;
    private float underlineWidth;
    private float underlinePadding = 0;
    private Rect textBounds;
    private Paint underlinePaint;

    public UnderlineTextView(Context context) {
        this(context, null, 0);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.UnderlineTextView, defStyleAttr, 0);
        // Defaults are red, zero width and zero offset.
        this.underLineColor=typedArray.getColor(ResourceIds.UnderlineTextView_underLineColor,Color.RED);
        this.underlineWidth=typedArray.getDimension(ResourceIds.UnderlineTextView_underlineWidth,0);
        this.underlinePadding = typedArray.getDimension(ResourceIds.UnderlineTextView_underLinePadding, 0);
        typedArray.recycle();
        this.textBounds = new Rect();
        this.underlinePaint = new Paint();
        this.underlinePaint.setStyle(Paint.Style.STROKE);
        this.underlinePaint.setColor(this.underLineColor);
        this.underlinePaint.setStrokeWidth(this.underlineWidth);
    }
    public int getUnderLineColor() {
        return underLineColor;
    }
    public float getUnderlineWidth() {
        return underlineWidth;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Each underline runs from the left edge of the line's first character to the right edge
        // of its last, with the last character's width taken to equal the first's. Its y is
        // baseline minus padding plus width: baseline 40, padding 4 and width 2 give 38.
        int lineCount = getLineCount();
        Layout layout = getLayout();
        for (int i = 0; i < lineCount; i++) {
            int baseline = getLineBounds(i, this.textBounds);
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            float x = layout.getPrimaryHorizontal(start);
            float width = layout.getPrimaryHorizontal(start + 1) - x;
            canvas.drawLine(x, (baseline - this.underlinePadding) + this.underlineWidth, layout.getPrimaryHorizontal(end - 1) + width, (baseline - this.underlinePadding) + this.underlineWidth, this.underlinePaint);
        }
        // Drawn after the underlines, so the text paints over them.
        super.onDraw(canvas);
    }
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Adds padding plus width to the bottom, each truncated to int: bottom 10, padding 4.5 and
        // width 2 give 16.
        super.setPadding(left, top, right, bottom + ((int) this.underlinePadding) + ((int) this.underlineWidth));
    }
    public void setUnderLineColor(int color) {
        this.underLineColor = color;
        this.underlinePaint.setColor(color);
        invalidate();
    }
    /**
     * Changes only the stroke; the bottom padding keeps the old width until setPadding runs again.
     */
    public void setUnderlineWidth(float width) {
        this.underlineWidth = width;
        this.underlinePaint.setStrokeWidth(width);
        invalidate();
    }
}
