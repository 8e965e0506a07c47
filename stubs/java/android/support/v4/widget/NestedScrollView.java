// Stands in for the Android support library's NestedScrollView; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.v4.widget;

import android.content.Context;

/** The AndroidX scroll view under its support-library name; the app's are AndroidX ones. */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }
}
