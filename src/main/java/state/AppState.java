package state;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The unread count shown on the app's icon.
 */
public final class AppState {

    private AppState() {
    }

    /**
     * Posts the notification under the id carrying the unread count, which launchers show as the
     * icon badge. Without a notification nothing is posted.
     */
    public static void updateMsgCount(Context context, Notification notification, int notificationId, int count) {
        if (context == null || notification == null) {
            return;
        }
        notification.number = Math.max(0, count);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(notificationId, notification);
        }
    }
}
