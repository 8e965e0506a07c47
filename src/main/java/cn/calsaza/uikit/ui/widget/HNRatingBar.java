/*
 * Draws a row of equal five-pointed stars, each as large as the height minus vertical padding,
 * with a gap of a fifth of a star between them. onMeasure derives the width from the star count.
 * onDraw paints each star in the background colour, then repaints the part the rating covers in
 * the fill colour.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Row of stars showing a score: the first rating stars are filled (the last one in part), the
 * rest show the background colour. The stars are as tall as the view.
 */
public class HNRatingBar extends View {

    /**
     * Gap between stars as a share of the star size, so 20px stars are 4px apart.
     */
    private static final float SPACING = 0.2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int numberOfStars = 5;
    private float rating;
    private int fillColor = Color.parseColor("#FFFFB400");
    private int starBackgroundColor = Color.parseColor("#FFE5E5E5");

    public HNRatingBar(@NonNull Context context) {
        this(context, null);
    }

    public HNRatingBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HNRatingBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumberOfStars(int count) {
        // Negative counts become 0, which measures to the padding alone and draws no stars.
        this.numberOfStars = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    /** The score, from 0 to the number of stars. */
    public void setRating(float rating) {
        // Only negatives are clamped; a rating above the star count simply fills every star.
        this.rating = Math.max(0f, rating);
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        invalidate();
    }

    public void setStarBackgroundColor(int color) {
        this.starBackgroundColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Without a usable height from the parent, the bar falls back to 12dp tall.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0) {
            height = Math.round(12 * getResources().getDisplayMetrics().density);
        }
        int starSize = height - getPaddingTop() - getPaddingBottom();
        // With 24px stars, 5 stars and no padding this is 5 * 24 + 4 * 24 * 0.2 = 139.2, rounded
        // to 139; resolveSize then caps it at the parent's limit.
        int width = Math.round(numberOfStars * starSize + Math.max(0, numberOfStars - 1) * starSize * SPACING)
                + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < numberOfStars; i++) {
            float left = getPaddingLeft() + i * size * (1 + SPACING);
            buildStar(left, getPaddingTop(), size);
            paint.setColor(starBackgroundColor);
            canvas.drawPath(star, paint);
            // Fraction of star i to fill: with rating 3.5, star 3 gets 0.5, star 4 gets -0.5 and
            // stays empty, and stars 0 to 2 are capped at 1.
            float filled = Math.min(1f, rating - i);
            if (filled > 0) {
                // The clip keeps the fill to the left fraction of the star, and save and restore
                // stop that clip from cutting off the later stars.
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + size * filled, getPaddingTop() + size);
                paint.setColor(fillColor);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star in the square at left, top of the given size. */
    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        // Points alternate between the outer radius and an inner radius of 40% of it, 36 degrees
        // apart, starting straight up at -90 degrees.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            // Every point is moved down by 5% of the size, so with size 20 the top tip sits at top
            // + 1.
            float py = cy + (float) (r * Math.sin(angle)) + size * 0.05f;
            if (k == 0) {
                star.moveTo(px, py);
            } else {
                star.lineTo(px, py);
            }
        }
        star.close();
    }
}
