package app.res;

import net.daldedex.portal.R;

/** Raw resource id constants. */
public final class ResIdsPair {
    /**
     * Compile-time constants that callers inline, so changing either needs them rebuilt.
     */
    public static final int firstResId = 2131099722;
    public static final int secondResId = 2131101234;

    // Further ids the callers use, taken from the generated R.
    public static final int dynamicDividerColor = R.color.dynamicDividerColor;
    public static final int hotTopicDividerColor = R.color.hotTopicDividerColor;
    public static final int resIdScrollColor = R.color.resIdScrollColor;
}
