// Stands in for the Android support library's RecyclerView; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.v7.widget;

import android.content.Context;

/** The AndroidX list under its support-library name; the app's lists are AndroidX ones. */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }
}
