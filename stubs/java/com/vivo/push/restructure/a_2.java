// Stands in for vivo push's a_2 (its core and settings); the SDK is not served.
package com.vivo.push.restructure;

import android.app.Activity;

/**
 * The push core, without a vivo push service behind it: it offers no features and knows of no
 * notifications switched on. g() and f() hand out the core itself.
 */
public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    /** The feature switches. */
    public a_2 g() {
        return this;
    }

    /** The notification settings. */
    public a_2 f() {
        return this;
    }

    /** Whether the feature with the given flag is offered: none is. */
    public boolean a(int feature) {
        return false;
    }

    /** Whether the activity's app already has notifications on: not known, so no. */
    public boolean b(Activity activity) {
        return false;
    }
}
