// Stands in for FloatingView's SimpleReboundListener; the library is not served.
package com.ufreedom.floatingview.spring;

/** Hears each value of a spring as it moves. */
public class SimpleReboundListener {

    public void onReboundUpdate(double value) {
    }
}
