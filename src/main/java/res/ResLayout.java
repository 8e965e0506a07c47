package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the layouts the code uses, taken from the generated R.
 */
public final class ResLayout {

    public static final int dialogSystemAnnounce = R.layout.dialog_system_announce;
    public static final int dialogToggleCity = R.layout.dialog_toggle_city;

    private ResLayout() {
    }
}
