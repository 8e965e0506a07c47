/*
 * Gathers drawable resource ids from the generated R under constant names, so code can reach them
 * through this one class.
 */
package app.res.ids2;

import net.daldedex.portal.R;

/**
 * Resource ids of the drawables the code uses, taken from the generated R.
 */
public final class DrawableRes3 {

    /**
     * BACK_ICON and LOCATION_ICON each have a separate _WHITE drawable with its own id.
     */
    public static final int BACK_ICON = R.drawable.back_icon;
    public static final int BACK_ICON_WHITE = R.drawable.back_icon_white;
    public static final int DIVIDER = R.drawable.divider;
    public static final int LOCATION_ICON = R.drawable.location_icon;
    public static final int LOCATION_ICON_WHITE = R.drawable.location_icon_white;
    public static final int deflect_shop = R.drawable.deflect_shop;
    public static final int placeholder_image = R.drawable.placeholder_image;
    /**
     * The camel-case names here map to snake-case R names, for example tagNormalBackground to
     * tag_normal_background.
     */
    public static final int tagNormalBackground = R.drawable.tag_normal_background;
    public static final int tagSelectedBackground = R.drawable.tag_selected_background;

    private DrawableRes3() {
    }
}
