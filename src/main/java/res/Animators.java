package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the animators the code uses, taken from the generated R.
 */
public final class Animators {

    public static final int hintEnter = R.animator.hint_enter;
    public static final int hintExit = R.animator.hint_exit;

    private Animators() {
    }
}
