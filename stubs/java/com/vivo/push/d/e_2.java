// Stands in for vivo push's e_2 (the delayed guide-dialog task of b_2); the SDK is not served.
package com.vivo.push.d;

import android.app.Activity;
import android.os.SystemClock;

import com.vivo.push.IPushActionListener;

/** After the delay, tries to show the notification guide dialog and reports why it cannot. */
final class e_2 implements Runnable {

    private final Activity activity;
    private final IPushActionListener callback;
    private final long delayTime;

    e_2(b_2 manager, Activity activity, IPushActionListener callback, long delayTime) {
        this.activity = activity;
        this.callback = callback;
        this.delayTime = delayTime;
    }

    @Override
    public void run() {
        if (delayTime > 0) {
            SystemClock.sleep(delayTime);
        }
        callback.onStateChanged(b_2.access$21600(activity));
    }
}
