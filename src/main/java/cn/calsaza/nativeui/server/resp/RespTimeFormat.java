package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.util.AppInfoUtils;
import cn.calsaza.business.model.AppConfigModel;

/**
 * Formats the times the server sends as Unix seconds in text, for the data classes' date getters.
 */
public final class RespTimeFormat {

    private RespTimeFormat() {
    }

    /**
     * Formats the seconds with the pattern in the named time zone, or in the device's zone when
     * the name is empty. Empty or non-numeric text gives "".
     */
    public static String format(String seconds, String pattern, String timeZoneName) {
        if (TextUtils.isEmpty(seconds) || !TextUtils.isDigitsOnly(seconds)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (!TextUtils.isEmpty(timeZoneName)) {
            format.setTimeZone(TimeZone.getTimeZone(timeZoneName));
        }
        return format.format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * As {@link #format(String, String, String)}, in the time zone of the stored app config.
     */
    public static String format(Context context, String seconds, String pattern) {
        AppConfigModel config = context == null ? null : AppInfoUtils.getAppConfig(context);
        return format(seconds, pattern, config == null ? "" : config.getTimeZoneName());
    }
}
