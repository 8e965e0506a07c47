/*
 * Reads and writes the current skin name as one string under a fixed key in the app's default
 * SharedPreferences. A missing value or a null context reads back as an empty string.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class SkinPreferences {

    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }

        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getSkin(@NonNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            return preferences.getString("cn.calsaza.uikit.common.helper.SkinHelper.sp_skin", "");
        }

        return "";
    }

    public static void setSkin(@NonNull Context context, String skin) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            preferences.edit()
                    .putString("cn.calsaza.uikit.common.helper.SkinHelper.sp_skin", TextUtils.isEmpty(skin) ? "" : skin)
                    .apply();
        }
    }

    /** The home skin, as {@link #getSkin} reads it. */
    public static String getHomeStyle(@NonNull Context context) {
        return getSkin(context);
    }
}
