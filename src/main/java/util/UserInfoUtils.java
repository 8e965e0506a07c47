package util;

import android.content.Context;

import app.util.UserManager;

/**
 * The signed-in user's figures the menus show.
 */
public final class UserInfoUtils {

    private UserInfoUtils() {
    }

    /** The unread message count, as last fetched. */
    public static int getMsgCount(Context context) {
        return UserManager.getMessageCount(context);
    }
}
