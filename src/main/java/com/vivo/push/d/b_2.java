/*
 * Singleton that dispatches requests to show a guide dialog on an activity and reports outcomes
 * through an IPushActionListener. The delayed overload keeps the time of the last accepted call
 * and answers 1002 at once when m_2.a on that time returns false. Accepted requests are handed as
 * tasks to g_2.a().execute.
 */
package com.vivo.push.d;

import android.app.Activity;
import android.os.SystemClock;

import com.vivo.push.IPushActionListener;
import com.vivo.push.m_2;
import com.vivo.push.util.t_2;

public final class b_2 {
    /**
     * SystemClock.elapsedRealtime of the last accepted delayed request, or 0 before any.
     */
    private long a = 0;

    /**
     * Holder class: the JVM builds the instance only when a() first touches it, so creation is
     * lazy and happens once.
     */
    private static final class a_2 {
        private static final b_2 a = new b_2((byte) 0);
    }

    b_2(byte ignored) {
        this();
    }

    public static b_2 a() {
        return a_2.a;
    }

    private b_2() {
    }

    public final void a(Activity activity, IPushActionListener callback) {
        // A null callback drops the request with no task queued.
        if (callback == null) {
            return;
        }
        com.vivo.push.util.g_2.a().execute(new c_2(this, activity, callback));
    }

    public final void a(Activity activity, IPushActionListener callback, long delayTime) {
        if (callback == null) {
            return;
        }
        m_2.a();
        if (!m_2.a(this.a)) {
            t_2.c("NotifyGuideDialogManage", "tryShowGuideDialog: isCallingTooQuick, return");
            callback.onStateChanged(1002);
            return;
        }
        // The stamp is taken only after the check passes, so rejected calls do not move the window
        // forward.
        this.a = SystemClock.elapsedRealtime();
        com.vivo.push.util.g_2.a().execute(new e_2(this, activity, callback, delayTime));
    }

    // Returns 0 when the guide dialog may be shown on this activity, otherwise an error code
    static int access$21600(Activity activity) {
        // Visibility 0 is View.VISIBLE; a null, finishing, windowless or hidden activity gives
        // 8105 before the other checks run.
        if (!(activity != null && !activity.isFinishing() && activity.getWindow() != null
                && activity.getWindow().getDecorView() != null
                && activity.getWindow().getDecorView().getVisibility() == 0)) {
            return 8105;
        }
        if (!com.vivo.push.restructure.a_2.a().g().a(16384)) {
            return 8106;
        }
        if (com.vivo.push.restructure.a_2.a().f().b(activity)) {
            return 8107;
        }
        return 0;
    }
}
