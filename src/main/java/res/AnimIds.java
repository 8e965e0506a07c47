package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the animations the code uses, taken from the generated R.
 */
public final class AnimIds {

    public static final int t_uk_dialog_in_bottom = R.anim.t_uk_dialog_in_bottom;

    private AnimIds() {
    }
}
