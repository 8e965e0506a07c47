package span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;

/**
 * Span that draws its text at a given size (pixels) and moves its baseline by a given number of
 * pixels (positive down, as TextPaint's baselineShift), e.g. the digits of a salary, raised
 * by a negative shift.
 */
public class BaselineSpan extends MetricAffectingSpan {

    private final int textSize;
    private final float baselineShift;

    public BaselineSpan(int textSize, float baselineShift) {
        this.textSize = textSize;
        this.baselineShift = baselineShift;
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
        paint.baselineShift += Math.round(baselineShift);
    }
}
