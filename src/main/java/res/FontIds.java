package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the fonts the code uses, taken from the generated R.
 */
public final class FontIds {

    public static final int condensed = R.font.condensed;
    public static final int font = R.font.font;
    public static final int salaryFont = R.font.salary_font;
    public static final int salary_font = R.font.salary_font;

    private FontIds() {
    }
}
