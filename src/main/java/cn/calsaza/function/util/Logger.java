/*
 * Static helpers that send messages to the Android log at verbose, info or error level, all under
 * one shared tag.
 */
package cn.calsaza.function.util;

import android.util.Log;

/**
 * The app's log lines, all under one tag.
 */
public final class Logger {

    private static final String TAG = "Portal";

    private Logger() {
    }

    public static void v(String message) {
        // A null message is logged as the text "null".
        Log.v(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
