package commonres;

import net.daldedex.portal.R;

/**
 * Resource ids of the drawables the code uses, taken from the generated R.
 */
public final class CommonDrawableRes {

    public static final int imagePlaceholder = R.drawable.image_placeholder;

    private CommonDrawableRes() {
    }
}
