/*
 * Exposes R ids for sixteen drawable resources as plain int constants.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the drawables the code uses, taken from the generated R.
 */
public final class DrawableRes {

    /**
     * Drawable ids go to calls such as setImageResource or ContextCompat.getDrawable. The fields
     * are plain ints, so passing one where a layout or colour id is expected compiles, then fails
     * or shows the wrong resource at run time.
     */
    public static final int avatar_placeholder = R.drawable.avatar_placeholder;
    public static final int cover_placeholder = R.drawable.cover_placeholder;
    /**
     * The field name differs from the resource name, default_merchant_logo, so searching for one
     * does not find the other.
     */
    public static final int defaultMerchantLogo = R.drawable.default_merchant_logo;
    public static final int ic_arrow = R.drawable.ic_arrow;
    public static final int ic_default_avatar = R.drawable.ic_default_avatar;
    public static final int ic_more_arrow = R.drawable.ic_more_arrow;
    public static final int ic_search = R.drawable.ic_search;
    public static final int ic_search_image = R.drawable.ic_search_image;
    /**
     * imagePlaceholder and image_placeholder both read R.drawable.image_placeholder, so they hold
     * the same id.
     */
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int image_placeholder = R.drawable.image_placeholder;
    public static final int poster_address_bg = R.drawable.poster_address_bg;
    public static final int red_packet_bg = R.drawable.red_packet_bg;
    public static final int takeout_special_offer_bg = R.drawable.takeout_special_offer_bg;
    public static final int uikit_header_default = R.drawable.uikit_header_default;
    public static final int uikit_placeholder_image = R.drawable.uikit_placeholder_image;
    public static final int uikit_poster_header = R.drawable.uikit_poster_header;

    private DrawableRes() {
    }
}
