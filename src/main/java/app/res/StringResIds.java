package app.res;

import net.daldedex.portal.R;

/**
 * String resource id constants. Callers inline them at compile time, so changes need those callers
 * rebuilt.
 */
public final class StringResIds {
    public static final int firstStringId = 2131951908;
    public static final int secondStringId = 2131952771;
    public static final int thirdStringId = 2131952784;

    // Further ids the callers use, taken from the generated R.
    public static final int defaultTitleFormat = R.string.defaultTitleFormat;
    public static final int newestPrefix = R.string.newestPrefix;
    public static final int settleSuffix = R.string.settleSuffix;
}
