package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the drawables the code uses, taken from the generated R.
 */
public final class AppIconRes {

    public static final int app_icon = R.drawable.app_icon;

    private AppIconRes() {
    }
}
