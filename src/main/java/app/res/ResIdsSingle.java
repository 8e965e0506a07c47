package app.res;

import net.daldedex.portal.R;

/** Raw resource id constant. */
public final class ResIdsSingle {
    /**
     * Compile-time constant that callers inline, so changing it needs them rebuilt.
     */
    public static final int resId = 2130771984;

    // Further ids the callers use, taken from the generated R.
    public static final int resIdAppUpAnimation = R.anim.res_id_app_up_animation;
}
