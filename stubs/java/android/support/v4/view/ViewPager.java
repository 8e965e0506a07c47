// Stands in for the Android support library's ViewPager; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.v4.view;

import android.content.Context;

/** The AndroidX pager under its support-library name; the app's pagers are AndroidX ones. */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }
}
