// Stands in for the Aliyun short video SDK's StorageUtils; the SDK is not served.
package com.aliyun.common.utils;

import android.content.Context;

import java.io.File;

/** Finds the app's cache folder. */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** The external cache folder where there is one, else the internal one. */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
