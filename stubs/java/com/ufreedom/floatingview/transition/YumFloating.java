// Stands in for FloatingView's YumFloating; the library is not served.
package com.ufreedom.floatingview.transition;

import android.view.View;
import android.view.ViewGroup;

/** A view floating over the page; it is taken off the page once faded out. */
public class YumFloating {

    private final View targetView;

    public YumFloating(View targetView) {
        this.targetView = targetView;
    }

    public View getTargetView() {
        return targetView;
    }

    public void setTranslationX(float x) {
        targetView.setTranslationX(x);
    }

    public void setTranslationY(float y) {
        targetView.setTranslationY(y);
    }

    public void setScaleX(float scale) {
        targetView.setScaleX(scale);
    }

    public void setScaleY(float scale) {
        targetView.setScaleY(scale);
    }

    /** Sets the view's alpha; at 0 the view leaves the page. */
    public void setAlpha(float alpha) {
        targetView.setAlpha(alpha);
        if (alpha <= 0 && targetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) targetView.getParent()).removeView(targetView);
        }
    }
}
