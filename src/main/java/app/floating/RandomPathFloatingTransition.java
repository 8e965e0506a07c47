/*
 * Moves a floating item along a curve with a random sideways bend. getFloatingPath builds a
 * quadratic Bézier from the origin to a point 450 pixels up, once per instance. Its control point
 * is pushed sideways by up to 299 pixels, on the side set by the negated constructor argument.
 * applyFloating animates a path value over 800 ms after a 50 ms delay and turns each value into an
 * x/y point through the inherited getFloatingPosition. It also fades alpha from 1 to 0 between 250
 * and 800 ms and springs the scale at once. When the path ends, the item returns to the origin
 * with alpha 0.
 */
package app.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;

import com.ufreedom.floatingview.spring.SimpleReboundListener;
import com.ufreedom.floatingview.spring.SpringHelper;
import com.ufreedom.floatingview.transition.BaseFloatingPathTransition;
import com.ufreedom.floatingview.transition.FloatingPath;
import com.ufreedom.floatingview.transition.PathPosition;
import com.ufreedom.floatingview.transition.YumFloating;

import java.util.Random;

public class RandomPathFloatingTransition extends BaseFloatingPathTransition {
    /**
     * Built lazily on the first getFloatingPath call and reused afterwards, so the random bend is
     * chosen only once per instance.
     */
    private Path path;
    private int randomOffset;
    /**
     * Sign and multiplier for the bend. For example, 1 is flipped to -1 and the offset lies in
     * -299..0. A value of 0 always gives offset 0 and a straight vertical path.
     */
    private int direction;

    public RandomPathFloatingTransition(int direction) {
        this.direction = direction;
    }

    private void updatePosition(YumFloating yumFloating, ValueAnimator animation) {
        // Maps the current animated value, which lies between the inherited start and end path
        // positions, to a point on the curve.
        PathPosition pathPosition = getFloatingPosition((float) animation.getAnimatedValue());
        yumFloating.setTranslationX(pathPosition.x);
        yumFloating.setTranslationY(pathPosition.y);
    }

    private static void updateAlpha(YumFloating yumFloating, ValueAnimator animation) {
        yumFloating.setAlpha((float) animation.getAnimatedValue());
    }

    @Override
    public void applyFloating(final YumFloating yumFloating) {
        ValueAnimator pathAnimator = ValueAnimator.ofFloat(getStartPathPosition(), getEndPathPosition());
        pathAnimator.setDuration(800);
        pathAnimator.setStartDelay(50);
        pathAnimator.addUpdateListener(animation -> updatePosition(yumFloating, animation));
        pathAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing both offsets while alpha is 0 hides the snap back to the starting
                // point.
                yumFloating.setTranslationX(0);
                yumFloating.setTranslationY(0);
                yumFloating.setAlpha(0);
            }
        });

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1, 0);
        // The fade starts 200 ms after the movement and ends at 800 ms, 50 ms before the movement
        // finishes at 850 ms.
        alphaAnimator.setDuration(550);
        alphaAnimator.setStartDelay(250);
        alphaAnimator.addUpdateListener(animation -> updateAlpha(yumFloating, animation));
        SpringHelper springHelper = SpringHelper.createWithBouncinessAndSpeed(0, 1, 11, 15);
        springHelper.reboundListener(new SimpleReboundListener() {
            @Override
            public void onReboundUpdate(double value) {
                float scale = (float) value;
                yumFloating.setScaleX(scale);
                yumFloating.setScaleY(scale);
            }
        }).start(yumFloating);

        // The spring is already running; both animators then wait out their own start delays.
        pathAnimator.start();
        alphaAnimator.start();
    }

    @Override
    public FloatingPath getFloatingPath() {
        //通过二阶贝塞尔曲线实现翻转
        if (path == null) {
            path = new Path();
            path.moveTo(0, 0);
            // The flip happens only here, while path is still null, so direction changes once per
            // instance and not on every call.
            direction *= -1;//翻转方向
            randomOffset = new Random().nextInt(300) * direction;
            // The control point sits level with the start, so the curve first swings toward
            // randomOffset and then bends back to x 0 at the end.
            path.quadTo(randomOffset, 0, 0, -450);
        }
        return FloatingPath.create(path, false);
    }
}
