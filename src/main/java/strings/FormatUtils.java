package strings;

import android.text.TextUtils;

public class FormatUtils {
    // Replaces the digits 1..4 with positional format placeholders (%1$s ... %4$s).
    public static String toFormatPlaceholders(String src) {
        if (TextUtils.isEmpty(src)) return "";
        String ret = src;
        for (int i = 1; i < 5; i++) {
            // Every occurrence of the digit is replaced, so "12" becomes "%1$s%2$s". Empty or null
            // input gives "".
            ret = ret.replace(String.valueOf(i), "%" + i + "$s");
        }
        return ret;
    }

    // Replaces the digits 1..max with positional format placeholders.
    public static String toFormatPlaceholdersUpTo(String src, int max) {
        if (TextUtils.isEmpty(src)) return "";
        String ret = src;
        // When max is 0 or less the loop does not run and src is returned unchanged.
        for (int i = 1; i < max + 1; i++) {
            ret = ret.replace(String.valueOf(i), "%" + i + "$s");
        }
        return ret;
    }
}
