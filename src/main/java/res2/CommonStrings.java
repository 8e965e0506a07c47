package res2;

import net.daldedex.portal.R;

/**
 * Resource ids of the texts the code uses, taken from the generated R.
 */
public final class CommonStrings {

    public static final int text_storage_request_permission_never_ask_hint = R.string.text_storage_request_permission_never_ask_hint;

    private CommonStrings() {
    }
}
