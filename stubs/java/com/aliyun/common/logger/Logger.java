// Stands in for the Aliyun short video SDK's Logger; the SDK is not served.
package com.aliyun.common.logger;

import android.util.Log;

/** Writes to the Android log. */
public final class Logger {

    private static final Logger DEFAULT = new Logger();

    private Logger() {
    }

    public static Logger getDefaultLogger() {
        return DEFAULT;
    }

    public void d(String message) {
        Log.d("AliyunSDK", message);
    }
}
