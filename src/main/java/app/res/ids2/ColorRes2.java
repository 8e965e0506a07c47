/*
 * Collects color resource ids in one place. It has three fixed numeric ids and six aliases that
 * read their values from the generated R class, so the aliases track the app's current resources.
 */
package app.res.ids2;

import net.daldedex.portal.R;

public final class ColorRes2 {
    public static final int colorIdFirst = 2131099758;
    public static final int colorIdSecond = 2131099936;
    public static final int colorIdThird = 2131101234;

    // Further ids the callers use, taken from the generated R.
    public static final int TITLE_TEXT_DEFAULT = R.color.TITLE_TEXT_DEFAULT;
    public static final int TITLE_TEXT_WHITE = R.color.TITLE_TEXT_WHITE;
    public static final int coupon_divider = R.color.coupon_divider;
    public static final int divider = R.color.divider;
    public static final int dividerColor = R.color.dividerColor;
    public static final int specialTagDivider = R.color.specialTagDivider;
}
