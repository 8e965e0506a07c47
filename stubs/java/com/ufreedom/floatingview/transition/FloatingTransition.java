// Stands in for FloatingView's FloatingTransition; the library is not served.
package com.ufreedom.floatingview.transition;

/** Animates a floating view. */
public interface FloatingTransition {

    void applyFloating(YumFloating yumFloating);
}
