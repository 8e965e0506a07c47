/*
 * Exposes R ids for the views, and one colour, that the code looks up, as plain int constants.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the view ids and colours the code uses, taken from the generated R.
 */
public final class CarDetail {

    /**
     * A view id only works with findViewById on a view or activity whose layout declares it. The
     * search returns the first match in that subtree, or null when nothing there declares the id.
     */
    public static final int cb_first = R.id.cb_first;
    public static final int cb_second = R.id.cb_second;
    /**
     * This is the only colour among the view ids. It is a resource id, so resolve it through a
     * Context, for example with ContextCompat.getColor, before using it as an ARGB value, and
     * never pass it to findViewById.
     */
    public static final int divider_color = R.color.divider_color;
    public static final int fl_badge = R.id.fl_badge;
    public static final int fl_business_badge = R.id.fl_business_badge;
    public static final int flow_tags = R.id.flow_tags;
    public static final int iv_business_image = R.id.iv_business_image;
    public static final int iv_first_image = R.id.iv_first_image;
    public static final int iv_get_icon = R.id.iv_get_icon;
    /**
     * R.id values are shared across the whole app, so a name such as iv_image or tv_price may be
     * declared by several layouts. Which view it finds depends on the root the search starts from.
     */
    public static final int iv_image = R.id.iv_image;
    public static final int iv_normal_icon = R.id.iv_normal_icon;
    public static final int iv_second_image = R.id.iv_second_image;
    public static final int ll_container = R.id.ll_container;
    public static final int ll_info = R.id.ll_info;
    public static final int ll_second_container = R.id.ll_second_container;
    public static final int rl_content = R.id.rl_content;
    public static final int shadow_content = R.id.shadow_content;
    public static final int shadow_normal = R.id.shadow_normal;
    public static final int tv_area = R.id.tv_area;
    public static final int tv_business_area = R.id.tv_business_area;
    public static final int tv_business_date = R.id.tv_business_date;
    public static final int tv_business_price = R.id.tv_business_price;
    public static final int tv_business_tag = R.id.tv_business_tag;
    public static final int tv_business_title = R.id.tv_business_title;
    /**
     * tv_count and its six numbered variants are separate ids with no order to rely on. Code that
     * fills them must name each id rather than step from one to the next by arithmetic.
     */
    public static final int tv_count = R.id.tv_count;
    public static final int tv_count_fifth = R.id.tv_count_fifth;
    public static final int tv_count_first = R.id.tv_count_first;
    public static final int tv_count_fourth = R.id.tv_count_fourth;
    public static final int tv_count_second = R.id.tv_count_second;
    public static final int tv_count_sixth = R.id.tv_count_sixth;
    public static final int tv_count_third = R.id.tv_count_third;
    public static final int tv_date = R.id.tv_date;
    public static final int tv_get_detail = R.id.tv_get_detail;
    public static final int tv_get_hint = R.id.tv_get_hint;
    public static final int tv_get_label = R.id.tv_get_label;
    public static final int tv_get_status = R.id.tv_get_status;
    public static final int tv_get_subtitle = R.id.tv_get_subtitle;
    public static final int tv_normal_count = R.id.tv_normal_count;
    public static final int tv_normal_hint = R.id.tv_normal_hint;
    public static final int tv_normal_label = R.id.tv_normal_label;
    public static final int tv_normal_subtitle = R.id.tv_normal_subtitle;
    public static final int tv_original_price = R.id.tv_original_price;
    /**
     * IdRes2.tv_price also reads R.id.tv_price, so the two fields are equal.
     */
    public static final int tv_price = R.id.tv_price;
    public static final int tv_red_info = R.id.tv_red_info;
    public static final int tv_tag = R.id.tv_tag;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_value = R.id.tv_value;
    public static final int view_divider = R.id.view_divider;

    /**
     * The private constructor keeps the class from being instantiated; it only carries constants.
     */
    private CarDetail() {
    }
}
