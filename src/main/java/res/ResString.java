package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the texts the code uses, taken from the generated R.
 */
public final class ResString {

    public static final int cancel = R.string.cancel;
    public static final int checkCurrentCity = R.string.checkCurrentCity;
    public static final int confirm = R.string.confirm;
    public static final int systemAnnounce = R.string.systemAnnounce;
    public static final int toggleCity = R.string.toggleCity;

    private ResString() {
    }
}
