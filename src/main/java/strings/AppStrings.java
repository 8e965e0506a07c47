package strings;

import net.daldedex.portal.R;

/**
 * Resource ids of the texts the code uses, taken from the generated R.
 */
public final class AppStrings {

    public static final int long_press_identify_qrcode = R.string.long_press_identify_qrcode;

    private AppStrings() {
    }
}
