package app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats dates in the site's time zone (a time zone id such as "Asia/Shanghai"; an empty or
 * unknown id uses the device's).
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** The date in the pattern, in the time zone. */
    public static String formatDate(Date date, String pattern, String timeZoneId) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (!TextUtils.isEmpty(timeZoneId) && Arrays.asList(TimeZone.getAvailableIDs()).contains(timeZoneId)) {
            format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        return format.format(date);
    }

    /** A time in seconds since 1970, as digits, in the pattern; "" when it is not such a number. */
    public static String formatDate(String seconds, String pattern, String timeZoneId) {
        if (TextUtils.isEmpty(seconds) || !TextUtils.isDigitsOnly(seconds)) {
            return "";
        }
        return formatDate(new Date(Long.parseLong(seconds) * 1000L), pattern, timeZoneId);
    }

    public static String formatTime(String seconds, String pattern, String timeZoneId) {
        return formatDate(seconds, pattern, timeZoneId);
    }
}
