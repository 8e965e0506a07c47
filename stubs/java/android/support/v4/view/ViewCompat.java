// Stands in for the Android support library's ViewCompat; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.v4.view;

import android.view.View;

/** Hands on to AndroidX's ViewCompat. */
public final class ViewCompat {

    private ViewCompat() {
    }

    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
