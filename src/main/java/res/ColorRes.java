/*
 * Exposes R ids for ten colour resources as plain int constants.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the colours the code uses, taken from the generated R.
 */
public final class ColorRes {

    public static final int background_white_dark = R.color.background_white_dark;
    /**
     * divider, dividerColor and divider_color equal the fields of the same names in ColorIds,
     * since both read the same R entries.
     */
    public static final int divider = R.color.divider;
    public static final int dividerColor = R.color.dividerColor;
    public static final int divider_color = R.color.divider_color;
    public static final int job_divider = R.color.job_divider;
    public static final int linkVideoBackground = R.color.linkVideoBackground;
    public static final int postContentText = R.color.postContentText;
    public static final int themeColor = R.color.themeColor;
    public static final int title_bar_scrolled_bg = R.color.title_bar_scrolled_bg;
    /**
     * Equal to R_color.transparent, because both read R.color.transparent.
     */
    public static final int transparent = R.color.transparent;

    private ColorRes() {
    }
}
