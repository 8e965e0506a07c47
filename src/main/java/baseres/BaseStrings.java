package baseres;

import net.daldedex.portal.R;

/**
 * Resource ids of the texts the code uses, taken from the generated R.
 */
public final class BaseStrings {

    public static final int storage_permission_never_ask_hint = R.string.storage_permission_never_ask_hint;

    private BaseStrings() {
    }
}
