/*
 * Holds two fixed drawable resource ids as constants.
 */
package app.res.ids2;

public final class DrawableRes2 {
    public static final int drawableIdFirst = 2130837504;
    public static final int drawableIdSecond = 2130837523;
}
