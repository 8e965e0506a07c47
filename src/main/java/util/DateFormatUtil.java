package util;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats for the app's locale.
 */
public final class DateFormatUtil {

    private DateFormatUtil() {
    }

    /** A format for the pattern, or null when the pattern is invalid. */
    public static DateFormat getDateFormat(Context context, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault());
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
