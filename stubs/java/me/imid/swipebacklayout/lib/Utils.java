// Stands in for SwipeBackLayout's Utils; the library is not served.
package me.imid.swipebacklayout.lib;

import android.app.Activity;

/** Window helpers for the swipe. */
public final class Utils {

    private Utils() {
    }

    /** Lets the page beneath show through while this one slides away. */
    public static void convertActivityToTranslucent(Activity activity) {
        activity.setTranslucent(true);
    }
}
