// Stands in for FloatingView's Floating; the library is not served.
package com.ufreedom.floatingview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ufreedom.floatingview.transition.YumFloating;

/** Floats views over an activity's page, each centred over its anchor, then runs its animation. */
public class Floating {

    private final Activity activity;
    private FrameLayout layer;

    public Floating(Activity activity) {
        this.activity = activity;
    }

    public void startFloating(FloatingElement element) {
        if (layer == null) {
            layer = new FrameLayout(activity);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        View target = element.targetView;
        target.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] anchor = new int[2];
        int[] origin = new int[2];
        element.anchorView.getLocationInWindow(anchor);
        layer.getLocationInWindow(origin);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = anchor[0] - origin[0] + (element.anchorView.getWidth() - target.getMeasuredWidth()) / 2
                + element.offsetX;
        params.topMargin = anchor[1] - origin[1] + (element.anchorView.getHeight() - target.getMeasuredHeight()) / 2
                + element.offsetY;
        if (target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).removeView(target);
        }
        layer.addView(target, params);
        if (element.transition != null) {
            element.transition.applyFloating(new YumFloating(target));
        }
    }
}
