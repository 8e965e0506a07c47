// Stands in for the Android support library's ContextCompat; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.v4.content;

import android.content.Context;

/** Hands on to AndroidX's ContextCompat. */
public final class ContextCompat {

    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
