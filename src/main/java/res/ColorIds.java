/*
 * Exposes R ids for fourteen colour resources as plain int constants.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the colours the code uses, taken from the generated R.
 */
public final class ColorIds {

    /**
     * Each value is a resource id, not a colour; resolve it through a Context to get the ARGB int.
     */
    public static final int colorDivider = R.color.colorDivider;
    public static final int color_333333 = R.color.color_333333;
    public static final int color_divider = R.color.color_divider;
    public static final int color_f6f6f6 = R.color.color_f6f6f6;
    public static final int color_item_divider = R.color.color_item_divider;
    /**
     * divider, dividerColor and divider_color read the same R entries as the fields of the same
     * names in ColorRes, so both classes give equal ids.
     */
    public static final int divider = R.color.divider;
    public static final int dividerColor = R.color.dividerColor;
    public static final int dividerLine = R.color.dividerLine;
    public static final int divider_color = R.color.divider_color;
    public static final int ihn_line_9 = R.color.ihn_line_9;
    public static final int industryDivider = R.color.industryDivider;
    public static final int stripeBackground = R.color.stripeBackground;
    public static final int template_divider = R.color.template_divider;
    public static final int welfareDivider = R.color.welfareDivider;

    private ColorIds() {
    }
}
