/*
 * Holds one hard-coded integer as a compile-time constant.
 */
package app.res4;

public final class ResIdsGroupA
{
    public static final int layoutResId = 2130772014;
}
