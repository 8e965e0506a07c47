// Stands in for the Android support library's NestedScrollingParentHelper; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.v4.view;

import android.view.ViewGroup;

/** The AndroidX helper under its support-library name. */
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {

    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
