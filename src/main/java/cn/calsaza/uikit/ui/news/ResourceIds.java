package cn.calsaza.uikit.ui.news;

import net.daldedex.portal.R;

/**
 * Compile-time resource ids. Callers copy the values in, so changes need a rebuild.
 */
public final class ResourceIds {
    public static final int dimenOne = 2130771992;
    public static final int dimenTwo = 2130772005;
    public static final int dimenThree = 2130772006;

    // Further ids the callers use, taken from the generated R.
    public static final int hintEnter = R.anim.hint_enter;
    public static final int hintExit = R.anim.hint_exit;
}
