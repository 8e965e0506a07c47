package res2;

import net.daldedex.portal.R;

/**
 * Resource ids of the animations and animators the code uses, taken from the generated R.
 */
public final class Anims {

    public static final int DISMISS = R.animator.dismiss;
    public static final int HIDE = R.animator.hide;
    public static final int SHOW = R.animator.show;
    public static final int hintAttention = R.anim.hint_attention;

    private Anims() {
    }
}
