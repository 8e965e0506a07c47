// Stands in for FloatingView's SpringHelper; the library is not served.
package com.ufreedom.floatingview.spring;

import android.animation.ValueAnimator;
import android.view.animation.OvershootInterpolator;

import com.ufreedom.floatingview.transition.YumFloating;

/** Moves a value from start to end with a springy overshoot: more bounciness overshoots further, more speed ends sooner. */
public class SpringHelper {

    private final double startValue;
    private final double endValue;
    private final double bounciness;
    private final double speed;
    private SimpleReboundListener listener;

    private SpringHelper(double startValue, double endValue, double bounciness, double speed) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.bounciness = bounciness;
        this.speed = speed;
    }

    public static SpringHelper createWithBouncinessAndSpeed(double startValue, double endValue,
                                                            double bounciness, double speed) {
        return new SpringHelper(startValue, endValue, bounciness, speed);
    }

    public SpringHelper reboundListener(SimpleReboundListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts the spring for the floating view. */
    public void start(YumFloating yumFloating) {
        ValueAnimator animator = ValueAnimator.ofFloat((float) startValue, (float) endValue);
        animator.setInterpolator(new OvershootInterpolator((float) (bounciness / 4)));
        animator.setDuration((long) (6000 / Math.max(1, speed)));
        animator.addUpdateListener(animation -> {
            if (listener != null) {
                listener.onReboundUpdate((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
