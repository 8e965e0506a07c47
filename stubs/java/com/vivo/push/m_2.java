// Stands in for vivo push's m_2 (its call-spacing check); the SDK is not served.
package com.vivo.push;

import android.os.SystemClock;

/** Keeps calls from coming too quickly after each other. */
public final class m_2 {

    private static final m_2 INSTANCE = new m_2();

    /** Calls closer than this to the last accepted one are too quick. */
    private static final long MIN_SPACING_MS = 1000;

    private m_2() {
    }

    public static m_2 a() {
        return INSTANCE;
    }

    /** Returns true when a call may go ahead, given the elapsedRealtime of the last accepted one (0 for none). */
    public static boolean a(long lastCall) {
        return lastCall == 0 || SystemClock.elapsedRealtime() - lastCall >= MIN_SPACING_MS;
    }
}
