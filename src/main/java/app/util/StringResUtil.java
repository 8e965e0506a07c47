package app.util;

import android.content.Context;

/**
 * String resource helpers.
 */
public final class StringResUtil {

    private StringResUtil() {
    }

    /** The string resource formatted with the arguments. */
    public static String formatString(Context context, int stringRes, Object... args) {
        return context.getString(stringRes, args);
    }
}
