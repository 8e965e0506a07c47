/*
 * Gathers animation resource ids from the generated R under constant names, so code can reach them
 * through this one class.
 */
package app.res2;

import net.daldedex.portal.R;

/**
 * Resource ids of the animations the code uses, taken from the generated R.
 */
public final class AnimConstants {

    public static final int bottom_enter = R.anim.bottom_enter;
    public static final int bottom_exit = R.anim.bottom_exit;
    /**
     * A camel-case field keeps its R name in snake case, so enterAnim is R.anim.enter_anim; search
     * for the R name when you trace a field.
     */
    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
    public static final int h = R.anim.h;
    /**
     * hideOut and hideOutAlt are separate resources, as are showIn and showInAlt, so a change to
     * one of them leaves the other alone.
     */
    public static final int hideOut = R.anim.hide_out;
    public static final int hideOutAlt = R.anim.hide_out_alt;
    public static final int hint_in = R.anim.hint_in;
    public static final int hint_out = R.anim.hint_out;
    public static final int i = R.anim.i;
    public static final int j = R.anim.j;
    public static final int k = R.anim.k;
    public static final int keyboard_enter = R.anim.keyboard_enter;
    public static final int payTypeEnter = R.anim.pay_type_enter;
    public static final int red_envelope_tag = R.anim.red_envelope_tag;
    public static final int showIn = R.anim.show_in;
    public static final int showInAlt = R.anim.show_in_alt;
    /**
     * slideInBottom and slideOutBottom point to their own R entries, not to bottom_enter and
     * bottom_exit, which are separate resources.
     */
    public static final int slideInBottom = R.anim.slide_in_bottom;
    public static final int slideOutBottom = R.anim.slide_out_bottom;

    /**
     * The private constructor keeps this holder of constants from being created.
     */
    private AnimConstants() {
    }
}
