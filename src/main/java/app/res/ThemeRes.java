package app.res;

import net.daldedex.portal.R;

/**
 * Resource ids of the colours the code uses, taken from the generated R.
 */
public final class ThemeRes {

    public static final int dividerColor = R.color.dividerColor;

    private ThemeRes() {
    }
}
