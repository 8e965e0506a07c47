// Stands in for FloatingView's FloatingPath; the library is not served.
package com.ufreedom.floatingview.transition;

import android.graphics.Path;
import android.graphics.PathMeasure;

/** The path a view floats along. */
public class FloatingPath {

    private final PathMeasure pathMeasure;

    private FloatingPath(Path path, boolean forceClosed) {
        pathMeasure = new PathMeasure(path, forceClosed);
    }

    public static FloatingPath create(Path path, boolean forceClosed) {
        return new FloatingPath(path, forceClosed);
    }

    public PathMeasure getPathMeasure() {
        return pathMeasure;
    }
}
