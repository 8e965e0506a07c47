package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the colours the code uses, taken from the generated R.
 */
public final class Colors {

    public static final int divider = R.color.divider;
    public static final int header_background = R.color.header_background;
    public static final int tagDivider = R.color.tagDivider;

    private Colors() {
    }
}
