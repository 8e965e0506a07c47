/*
 * Animates a floating item so it rises and fades out. One animator moves its Y translation from 0
 * to -200 over 750 ms after a 50 ms delay. A second animator fades alpha from 1 to 0 over the same
 * 750 ms with no delay, while a spring helper drives its X and Y scale together. When the rise
 * ends, the item snaps back to its start place with alpha held at 0. Each listener skips a null
 * item, but the spring is still started with whatever item is passed.
 */
package app.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.ufreedom.floatingview.spring.SimpleReboundListener;
import com.ufreedom.floatingview.spring.SpringHelper;
import com.ufreedom.floatingview.transition.FloatingTransition;
import com.ufreedom.floatingview.transition.YumFloating;

public class FadeUpFloatingTransition implements FloatingTransition {
    /**
     * Translation offset in pixels at the end of the rise; it is negative because smaller Y values
     * lie higher on screen.
     */
    private final float translationDistance = -200;
    private final long duration = 750;

    @Override
    public void applyFloating(YumFloating yumFloating) {
        ValueAnimator floatingAnimator = ValueAnimator.ofFloat(0, translationDistance);
        floatingAnimator.setDuration(duration);
        // With this delay the fade runs from 0 to 750 ms and the rise from 50 to 800 ms, so the
        // item is already fully transparent during the last 50 ms of its climb.
        floatingAnimator.setStartDelay(50);
        floatingAnimator.addUpdateListener(animation -> FadeUpFloatingTransition.updateTranslationY(yumFloating, animation));
        floatingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs if the animator is cancelled, so the reset below
                // happens either way.
                super.onAnimationEnd(animation);
                if (yumFloating != null) {
                    // Resetting the offset while alpha stays 0 keeps the jump back to the origin
                    // from being seen.
                    yumFloating.setTranslationY(0);
                    yumFloating.setAlpha(0);
                }
            }
        });

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1, 0);
        alphaAnimator.setDuration(duration);
        alphaAnimator.addUpdateListener(animation -> FadeUpFloatingTransition.updateAlpha(yumFloating, animation));
        // Each value the spring produces reaches onReboundUpdate below and is applied to both
        // scale axes, so the item scales uniformly.
        SpringHelper springHelper = SpringHelper.createWithBouncinessAndSpeed(0, 1, 10, 15);
        springHelper.reboundListener(new SimpleReboundListener() {
            @Override
            public void onReboundUpdate(double value) {
                if (yumFloating != null) {
                    float scale = (float) value;
                    yumFloating.setScaleX(scale);
                    yumFloating.setScaleY(scale);
                }
            }
        }).start(yumFloating);

        // The fade and the spring begin at once; the rise waits out its own 50 ms start delay.
        alphaAnimator.start();
        floatingAnimator.start();
    }

    private static void updateTranslationY(YumFloating yumFloating, ValueAnimator animation) {
        if (yumFloating == null) return ;
        // ofFloat yields Float values, so the cast unboxes the current offset between 0 and -200.
        yumFloating.setTranslationY((float) animation.getAnimatedValue());
    }

    private static void updateAlpha(YumFloating yumFloating, ValueAnimator animation) {
        if (yumFloating == null) return ;
        yumFloating.setAlpha((float) animation.getAnimatedValue());
    }

}
