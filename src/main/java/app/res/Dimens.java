package app.res;

import net.daldedex.portal.R;

/**
 * Resource ids of the colours the code uses, taken from the generated R.
 */
public final class Dimens {

    public static final int divider = R.color.divider;

    private Dimens() {
    }
}
