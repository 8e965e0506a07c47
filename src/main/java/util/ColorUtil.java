/*
 * Resolves a colour resource id to an ARGB int through ContextCompat, using the given context.
 */
package util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour resource look-ups.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
