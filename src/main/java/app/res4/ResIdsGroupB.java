/*
 * Holds two hard-coded integers, one apart, as compile-time constants.
 */
package app.res4;

public final class ResIdsGroupB
{
    public static final int drawableResId1 = 2130837517;

    public static final int drawableResId2 = 2130837518;
}
