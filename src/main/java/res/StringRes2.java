/*
 * Collects string ids, each field copying the same-named R.string entry. no_data and more here
 * hold the same values as the fields of those names in Strings, since both read the same R
 * entries.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the texts the code uses, taken from the generated R.
 */
public final class StringRes2 {

    /**
     * Fields ending in _format hold ids only; any formatting happens where the id is turned into
     * text.
     */
    public static final int estate_avg_price_format = R.string.estate_avg_price_format;
    public static final int estate_size_format = R.string.estate_size_format;
    public static final int estate_total_price_format = R.string.estate_total_price_format;
    public static final int full_view = R.string.full_view;
    public static final int interactive_dating = R.string.interactive_dating;
    public static final int month_rental_format = R.string.month_rental_format;
    public static final int more = R.string.more;
    public static final int no_data = R.string.no_data;
    public static final int price_format = R.string.price_format;
    public static final int price_negotiable = R.string.price_negotiable;
    public static final int professional_matcher = R.string.professional_matcher;
    public static final int rec_vip = R.string.rec_vip;
    public static final int rent_size_format = R.string.rent_size_format;
    /**
     * This field has the same value as the field of this name in CommonStrings, which reads the
     * same R entry.
     */
    public static final int text_storage_request_permission_never_ask_hint = R.string.text_storage_request_permission_never_ask_hint;
    public static final int video = R.string.video;

    private StringRes2() {
    }
}
