/*
 * Holds string ids next to one colour id. divider is read from R.color, not R.string, so it must
 * not be passed where a string resource is expected.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the texts and colours the code uses, taken from the generated R.
 */
public final class StringIds2 {

    public static final int default_add_description = R.string.default_add_description;
    public static final int default_add_title = R.string.default_add_title;
    public static final int default_button_text = R.string.default_button_text;
    public static final int divider = R.color.divider;
    public static final int img_num_format = R.string.img_num_format;
    public static final int no_data = R.string.no_data;
    public static final int read_num_format = R.string.read_num_format;
    public static final int textLocFailed = R.string.textLocFailed;
    /**
     * unit_wan and unit_wan_km are two separate R.string entries with their own ids.
     */
    public static final int unit_wan = R.string.unit_wan;
    public static final int unit_wan_km = R.string.unit_wan_km;
    public static final int unit_year = R.string.unit_year;

    private StringIds2() {
    }
}
