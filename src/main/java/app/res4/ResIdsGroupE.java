/*
 * Exposes a single hard-coded integer as a compile-time constant.
 */
package app.res4;

public final class ResIdsGroupE
{
    public static final int iconId = 2131296259;
}
