package app.res;

import net.daldedex.portal.R;

/**
 * Resource ids of the colours the code uses, taken from the generated R.
 */
public final class Navigator {

    public static final int manager_divider = R.color.manager_divider;
    public static final int on_sale_text = R.color.on_sale_text;
    public static final int sale_state_text = R.color.sale_state_text;

    private Navigator() {
    }
}
