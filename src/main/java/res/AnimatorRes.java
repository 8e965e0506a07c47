package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the animators the code uses, taken from the generated R.
 */
public final class AnimatorRes {

    public static final int hint_view_enter = R.animator.hint_view_enter;
    public static final int hint_view_exit = R.animator.hint_view_exit;
    public static final int uikit_like = R.animator.uikit_like;
    public static final int upAnimation = R.animator.up_animation;

    private AnimatorRes() {
    }
}
