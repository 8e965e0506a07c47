package commonres;

import net.daldedex.portal.R;

/**
 * Resource ids of the layouts the code uses, taken from the generated R.
 */
public final class CommonLayouts {

    public static final int view_loading = R.layout.view_loading;

    private CommonLayouts() {
    }
}
