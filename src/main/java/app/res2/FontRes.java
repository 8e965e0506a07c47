package app.res2;

import net.daldedex.portal.R;

/**
 * Resource ids of the fonts the code uses, taken from the generated R.
 */
public final class FontRes {

    public static final int FONT_NUM = R.font.font_num;
    public static final int regular = R.font.regular;
    public static final int salary_font = R.font.salary_font;

    private FontRes() {
    }
}
