// Stands in for FloatingView's FloatingElement; the library is not served.
package com.ufreedom.floatingview;

import android.view.View;

import com.ufreedom.floatingview.transition.FloatingTransition;

/** A view to float from an anchor, with its offset and its animation. */
public class FloatingElement {

    final View anchorView;
    final View targetView;
    final int offsetX;
    final int offsetY;
    final FloatingTransition transition;

    FloatingElement(View anchorView, View targetView, int offsetX, int offsetY, FloatingTransition transition) {
        this.anchorView = anchorView;
        this.targetView = targetView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.transition = transition;
    }
}
