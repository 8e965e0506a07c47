// Stands in for the Android support library's CoordinatorLayout; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.design.widget;

import android.content.Context;

/** The AndroidX layout under its support-library name; the app's are AndroidX ones. */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
