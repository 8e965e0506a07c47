/*
 * Stores whether the app is in the foreground as a boolean in the application context's default
 * shared preferences. A null context makes the call do nothing.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppForegroundStore {
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void setAppForeground(Context context, boolean isAppForeground) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            // apply() writes to disk in the background.
            preferences.edit().putBoolean("AppInfoUtils.isAppForeground", isAppForeground).apply();
        }
    }
}
