/*
 * Holds three hard-coded integers as compile-time constants plus five color values copied from the
 * generated R class, so callers reach all eight through this one class.
 */
package app.res4;

import net.daldedex.portal.R;

public final class ResIdsGroupC
{
    public static final int itemIdFirst = 2131099896;

    public static final int itemIdSecond = 2131099936;

    public static final int itemIdThird = 2131101234;

    // Further ids the callers use, taken from the generated R.
    public static final int divider = R.color.divider;
    public static final int resIdFirst = R.color.resIdFirst;
    public static final int resIdSecond = R.color.resIdSecond;
    public static final int resIdThird = R.color.resIdThird;
    public static final int selection_divider = R.color.selection_divider;
}
