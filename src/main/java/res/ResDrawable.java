package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the drawables the code uses, taken from the generated R.
 */
public final class ResDrawable {

    public static final int announceCover = R.drawable.announce_cover;

    private ResDrawable() {
    }
}
