package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the animators the code uses, taken from the generated R.
 */
public final class AnimatorIds {

    public static final int checkedAnim = R.animator.checked_anim;
    public static final int lowerAreaEnter = R.animator.lower_area_enter;
    public static final int lowerAreaExit = R.animator.lower_area_exit;
    public static final int lowerAreaHide = R.animator.lower_area_hide;
    public static final int lowerAreaShow = R.animator.lower_area_show;
    public static final int praiseAnim = R.animator.praise_anim;
    public static final int up_anim = R.animator.up_anim;

    private AnimatorIds() {
    }
}
