/*
 * Draws a fixed ring and a disc scaled by discScale, and drives that scale with at most one
 * ValueAnimator, cancelling the running one before each new start. The mode only sets the disc
 * colour, while the recording flag shrinks the corners so the pulse draws a rounded square.
 * Callers choose the order, for example the capture animation for a photo, or starting and
 * stopping the record animation around a video.
 */
package cn.calsaza.uikit.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The shutter button of the short video recorder: a ring around a white disc for photos or a
 * red disc for videos. While a video records the disc turns into a pulsing rounded square; a
 * photo capture plays a short press animation first.
 */
public class SVCaptureRecordButton extends View {

    private static final int PHOTO_COLOR = Color.WHITE;
    private static final int VIDEO_COLOR = Color.parseColor("#FFFF4A4A");

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF disc = new RectF();
    private boolean videoMode;
    private boolean recording;
    /** Size of the disc relative to its resting size. */
    private float discScale = 1f;
    private ValueAnimator animator;

    public SVCaptureRecordButton(@NonNull Context context) {
        this(context, null);
    }

    public SVCaptureRecordButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVCaptureRecordButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#80FFFFFF"));
        discPaint.setColor(PHOTO_COLOR);
    }

    public void setPhotoMode() {
        videoMode = false;
        discPaint.setColor(PHOTO_COLOR);
        invalidate();
    }

    public void setVideoMode() {
        videoMode = true;
        discPaint.setColor(VIDEO_COLOR);
        invalidate();
    }

    public boolean isVideoMode() {
        return videoMode;
    }

    /** Shows the recording state: a small pulsing square. */
    public void startRecordAnimation() {
        recording = true;
        cancelAnimation();
        // The scale swings between 0.55 and 0.45 of the resting disc, 600 ms each way, reversing
        // until cancelled.
        animator = ValueAnimator.ofFloat(0.55f, 0.45f);
        animator.setDuration(600);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            discScale = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Back to the resting disc. */
    public void stopRecordAnimation() {
        recording = false;
        cancelAnimation();
        discScale = 1f;
        invalidate();
    }

    /**
     * Shrinks and restores the disc once, then tells the listener.
     */
    public void playCaptureAnimation(Animator.AnimatorListener listener) {
        cancelAnimation();
        // Runs 200 ms from full size down to 0.8 and back. The recording flag is left as it is, so
        // the disc keeps its current corners.
        animator = ValueAnimator.ofFloat(1f, 0.8f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            discScale = (float) a.getAnimatedValue();
            invalidate();
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            // Listeners are removed before cancel. Otherwise cancel would call onAnimationCancel
            // and onAnimationEnd on a capture listener and report a capture that was cut short.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so its updates no longer redraw a view that has left the window.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: in a 100 px square the ring is 8 px wide and its circle radius is 46, so the
        // outer edge of the stroke touches the view's edge.
        float ringWidth = size * 0.08f;
        ringPaint.setStrokeWidth(ringWidth);
        canvas.drawCircle(cx, cy, size / 2f - ringWidth / 2f, ringPaint);
        // At scale 1 the disc radius is 50 - 12 = 38 px, which leaves a 4 px gap inside the ring's
        // inner edge at 42.
        float radius = (size / 2f - ringWidth * 1.5f) * discScale;
        disc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Corners equal to the radius turn the rect into a circle. While recording they are 0.3 of
        // it, for example 5.7 px for a 19 px radius at scale 0.5.
        float corner = recording ? radius * 0.3f : radius;
        canvas.drawRoundRect(disc, corner, corner, discPaint);
    }
}
