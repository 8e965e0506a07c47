// Stands in for vivo push's g_2 (its worker thread); the SDK is not served.
package com.vivo.push.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one background thread push work runs on. */
public final class g_2 {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private g_2() {
    }

    public static ExecutorService a() {
        return EXECUTOR;
    }
}
