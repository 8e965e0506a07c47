/*
 * Draws a column of letters, each given an equal slice of the view's height and centred in it. A
 * down or move event maps the finger's y to a slice and reports that letter to the listener only
 * when the slice differs from the last one reported; up or cancel forgets it. setLetters replaces
 * the list and redraws.
 */
package cn.calsaza.uikit.ui.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index bar at the side of the city page. The letters share the height evenly; a touch
 * or a drag reports the letter under the finger, once each time it changes.
 */
public class CityAlphaBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> letters = new ArrayList<>();
    /**
     * The slot last reported during the current touch, or -1 between touches; it stops repeat
     * reports while the finger stays in one slot.
     */
    private int touchedIndex = -1;
    private CityAlphaBarTouchListener touchListener;

    public interface CityAlphaBarTouchListener {
        void onTouchLetter(int index, String letter);
    }

    public CityAlphaBar(Context context) {
        this(context, null);
    }

    public CityAlphaBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityAlphaBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 sp is converted to pixels with the screen's density, so the letters keep their size
        // across screens.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setLetters(List<String> letters) {
        // The given list is copied, so later changes to the caller's list do not reach the bar
        // until setLetters is called again; null leaves the bar empty.
        this.letters.clear();
        if (letters != null) {
            this.letters.addAll(letters);
        }
        invalidate();
    }

    public void setCityAlphaBarTouchListener(CityAlphaBarTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets getHeight() / count pixels; 27 letters on a 270 px bar give 10 px each.
        float itemHeight = (float) getHeight() / letters.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative and descent positive, so this puts the glyph box's middle at the
        // slot's middle; with a 20 px slot, ascent -10 and descent 3 the baseline is 13.5 px down,
        // the glyphs spanning 3.5 to 16.5.
        float baselineOffset = (itemHeight - metrics.ascent - metrics.descent) / 2f;
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, itemHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without letters or a laid-out height there is nothing to map, and a zero height would
        // divide by zero below.
        if (letters.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The y is scaled to a slot: on a 270 px bar with 27 letters, y = 55 gives 5.5,
                // truncated to slot 5.
                int index = (int) (event.getY() / getHeight() * letters.size());
                // A drag above or below the bar still reports the first or last letter; y = 300 on
                // the bar above gives 30, clamped to 26.
                index = Math.max(0, Math.min(letters.size() - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (touchListener != null) {
                        touchListener.onTouchLetter(index, letters.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so that touching the same letter again in a new gesture is reported again.
                touchedIndex = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
