// Stands in for the Android support library's AppBarLayout; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** A support-library app bar; the app's bars are Material ones, so none is one of these. */
public class AppBarLayout extends LinearLayout {

    /** Hears the bar move. */
    public interface OnOffsetChangedListener {

        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public int getTotalScrollRange() {
        return 0;
    }
}
