/*
 * Draws one line of text so that the glyphs themselves set its height and position. onMeasure
 * shrinks a wrap-sized height to the measured glyph box plus padding, and onDraw draws the text by
 * hand so the glyph box starts at the top-left padding corner. The bounds rect is scratch space
 * that both methods reuse.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text view without the font's blank space above and below the glyphs, so that it
 * lines up exactly with the views next to it.
 */
public class NoSpaceTextView extends AppCompatTextView {

    private final Rect bounds = new Rect();

    public NoSpaceTextView(@NonNull Context context) {
        this(context, null);
    }

    public NoSpaceTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NoSpaceTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String text = getText().toString();
        // Empty text keeps the default size. An exact height from the parent is also kept, since
        // replacing it here would break the parent's fixed size.
        if (text.isEmpty() || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        getPaint().getTextBounds(text, 0, text.length(), bounds);
        // Example: glyph bounds with top -20 and bottom 5 have a height of 25. With 4 px padding
        // above and below, the view is 33 px tall, whatever the font's line height.
        setMeasuredDimension(getMeasuredWidth(), bounds.height() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the standard drawing of gravity, extra lines and ellipsis
        // is not used.
        String text = getText().toString();
        if (text.isEmpty()) {
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.getTextBounds(text, 0, text.length(), bounds);
        float left = getPaddingLeft() - bounds.left;
        // For glyphs above the baseline bounds.top is negative, so this baseline puts the top of
        // the highest glyph on the top padding. With top -20 and padding 4, the baseline is at 24.
        canvas.drawText(text, left, getPaddingTop() - bounds.top, paint);
    }
}
