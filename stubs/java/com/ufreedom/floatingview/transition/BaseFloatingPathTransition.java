// Stands in for FloatingView's BaseFloatingPathTransition; the library is not served.
package com.ufreedom.floatingview.transition;

/** A transition along a path: positions are taken by distance along it, from 0 to its length. */
public abstract class BaseFloatingPathTransition implements FloatingTransition {

    private FloatingPath floatingPath;

    public abstract FloatingPath getFloatingPath();

    public float getStartPathPosition() {
        return 0;
    }

    public float getEndPathPosition() {
        return path().getPathMeasure().getLength();
    }

    /** The point at the given distance along the path. */
    public PathPosition getFloatingPosition(float distance) {
        float[] pos = new float[2];
        path().getPathMeasure().getPosTan(distance, pos, null);
        PathPosition position = new PathPosition();
        position.x = pos[0];
        position.y = pos[1];
        return position;
    }

    private FloatingPath path() {
        if (floatingPath == null) {
            floatingPath = getFloatingPath();
        }
        return floatingPath;
    }
}
