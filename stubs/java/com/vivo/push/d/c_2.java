// Stands in for vivo push's c_2 (the guide-dialog task of b_2); the SDK is not served.
package com.vivo.push.d;

import android.app.Activity;

import com.vivo.push.IPushActionListener;

/** Tries to show the notification guide dialog and reports why it cannot. */
final class c_2 implements Runnable {

    private final Activity activity;
    private final IPushActionListener callback;

    c_2(b_2 manager, Activity activity, IPushActionListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onStateChanged(b_2.access$21600(activity));
    }
}
