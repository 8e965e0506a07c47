// Stands in for the Android support library's NestedScrollingChildHelper; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.v4.view;

import android.view.View;

/** The AndroidX helper under its support-library name. */
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {

    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
