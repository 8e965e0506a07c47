package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the styles the code uses, taken from the generated R.
 */
public final class ResStyle {

    public static final int announceDialogAnimation = R.style.announceDialogAnimation;
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int toggleCityDialogAnimation = R.style.toggleCityDialogAnimation;

    private ResStyle() {
    }
}
