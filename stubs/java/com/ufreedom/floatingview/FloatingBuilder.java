// Stands in for FloatingView's FloatingBuilder; the library is not served.
package com.ufreedom.floatingview;

import android.view.View;

import com.ufreedom.floatingview.transition.FloatingTransition;

/** Builds a {@link FloatingElement}. */
public class FloatingBuilder {

    private View anchorView;
    private View targetView;
    /**
     * This stub has no offsetX setter, so offsetX always stays 0; FloatingView's builder has one.
     */
    private int offsetX;
    private int offsetY;
    private FloatingTransition transition;

    public FloatingBuilder anchorView(View view) {
        anchorView = view;
        return this;
    }

    public FloatingBuilder targetView(View view) {
        targetView = view;
        return this;
    }

    public FloatingBuilder offsetY(int offset) {
        offsetY = offset;
        return this;
    }

    public FloatingBuilder floatingTransition(FloatingTransition transition) {
        this.transition = transition;
        return this;
    }

    public FloatingElement build() {
        if (anchorView == null || targetView == null) {
            throw new IllegalStateException("anchorView and targetView are needed");
        }
        return new FloatingElement(anchorView, targetView, offsetX, offsetY, transition);
    }
}
