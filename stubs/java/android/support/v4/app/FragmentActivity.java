// Stands in for the Android support library's FragmentActivity; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.v4.app;

import android.app.Activity;

/** A support-library activity; the app's activities are AndroidX ones, so none is one of these. */
public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager();
    }
}
