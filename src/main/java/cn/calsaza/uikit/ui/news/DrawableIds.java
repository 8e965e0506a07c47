package cn.calsaza.uikit.ui.news;

/**
 * Compile-time drawable ids. Callers copy the values in, so changes need a rebuild.
 */
public final class DrawableIds {
    public static final int drawableOne = 2130837507;
    public static final int drawableTwo = 2130837516;
}
