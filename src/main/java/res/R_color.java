package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the colours the code uses, taken from the generated R.
 */
public final class R_color {

    public static final int transparent = R.color.transparent;

    private R_color() {
    }
}
