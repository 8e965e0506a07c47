/*
 * Copies colour resource ids from the generated R into named constants, each value equal to the
 * R.color entry of the same name.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the colours the code uses, taken from the generated R.
 */
public final class ResourceColors {

    public static final int color_F7F7F7 = R.color.color_F7F7F7;
    public static final int color_FDE9E9 = R.color.color_FDE9E9;
    public static final int divider = R.color.divider;
    public static final int dividerColor = R.color.dividerColor;
    /**
     * divider, dividerColor and divider_color are three separate R.color entries, each with its
     * own id.
     */
    public static final int divider_color = R.color.divider_color;
    public static final int fillColor = R.color.fillColor;
    public static final int follow_text = R.color.follow_text;
    public static final int transparent = R.color.transparent;
    public static final int white = R.color.white;

    private ResourceColors() {
    }
}
