// Stands in for vivo push's t_2 (its log); the SDK is not served.
package com.vivo.push.util;

import android.util.Log;

/** Writes to the Android log. */
public final class t_2 {

    private t_2() {
    }

    public static void c(String tag, String message) {
        Log.i(tag, message);
    }
}
