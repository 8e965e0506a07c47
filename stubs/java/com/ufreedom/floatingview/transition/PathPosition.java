// Stands in for FloatingView's PathPosition; the library is not served.
package com.ufreedom.floatingview.transition;

/** A point on a floating path. */
public class PathPosition {

    public float x;
    public float y;
}
