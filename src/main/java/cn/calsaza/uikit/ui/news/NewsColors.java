package cn.calsaza.uikit.ui.news;

import net.daldedex.portal.R;

/**
 * Resource ids of the colours the code uses, taken from the generated R.
 */
public final class NewsColors {

    public static final int divider = R.color.divider;

    private NewsColors() {
    }
}
