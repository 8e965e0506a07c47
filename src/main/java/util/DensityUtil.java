package util;

import android.content.Context;

/**
 * Converts between dp and pixels with the screen density of the given context.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    private static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * density(context) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPxRounded(Context context, float dp) {
        return Math.round(dp * density(context));
    }

    /** dp to pixels, unrounded. */
    public static float dpToPxFloat(Context context, float dp) {
        return dp * density(context);
    }

    /** Pixels to whole dp, rounded. */
    public static int px2dp(Context context, float px) {
        return (int) (px / density(context) + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return px2dp(context, px);
    }
}
