package app.common;

import net.daldedex.portal.R;

/**
 * Resource ids of the view ids the code uses, taken from the generated R.
 */
public final class CommonIds {

    public static final int toastMessage = R.id.toastMessage;

    private CommonIds() {
    }
}
