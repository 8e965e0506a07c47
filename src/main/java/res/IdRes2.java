/*
 * Exposes R ids for fifty-six view ids as plain int constants.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the view ids the code uses, taken from the generated R.
 */
public final class IdRes2 {

    /**
     * Paired names such as adv_first and adv_second, or commodity_first and commodity_second, are
     * separate values, so each view must be looked up by its own id.
     */
    public static final int adv_first = R.id.adv_first;
    public static final int adv_second = R.id.adv_second;
    public static final int commodity_first = R.id.commodity_first;
    public static final int commodity_second = R.id.commodity_second;
    public static final int iv_business_logo = R.id.iv_business_logo;
    public static final int iv_business_phone = R.id.iv_business_phone;
    /**
     * findViewById returns the first view in the searched subtree that has the id, or null when
     * none does, so a lookup depends on the root it starts from.
     */
    public static final int iv_cover = R.id.iv_cover;
    public static final int iv_dating_background = R.id.iv_dating_background;
    public static final int iv_enterprise = R.id.iv_enterprise;
    public static final int iv_estate_cover = R.id.iv_estate_cover;
    public static final int iv_estate_video = R.id.iv_estate_video;
    public static final int iv_func_icon = R.id.iv_func_icon;
    public static final int iv_icon = R.id.iv_icon;
    public static final int iv_matcher_photo = R.id.iv_matcher_photo;
    public static final int iv_top = R.id.iv_top;
    public static final int layout_commodity = R.id.layout_commodity;
    public static final int layout_detail = R.id.layout_detail;
    public static final int layout_menu = R.id.layout_menu;
    public static final int layout_more = R.id.layout_more;
    public static final int layout_title = R.id.layout_title;
    /**
     * These ids carry no view type. The cast after findViewById decides the class, and a wrong
     * cast fails with ClassCastException only at run time.
     */
    public static final int rv_avatar = R.id.rv_avatar;
    public static final int rv_menu = R.id.rv_menu;
    public static final int shadow_first = R.id.shadow_first;
    public static final int shadow_layout = R.id.shadow_layout;
    public static final int shadow_second = R.id.shadow_second;
    public static final int tv_business_address = R.id.tv_business_address;
    public static final int tv_business_distance = R.id.tv_business_distance;
    public static final int tv_business_name = R.id.tv_business_name;
    public static final int tv_full_view = R.id.tv_full_view;
    public static final int tv_func_name = R.id.tv_func_name;
    public static final int tv_hour = R.id.tv_hour;
    public static final int tv_interactive_dating = R.id.tv_interactive_dating;
    public static final int tv_label = R.id.tv_label;
    public static final int tv_matcher_content = R.id.tv_matcher_content;
    public static final int tv_minute = R.id.tv_minute;
    public static final int tv_more = R.id.tv_more;
    public static final int tv_more_bottom = R.id.tv_more_bottom;
    public static final int tv_no_data = R.id.tv_no_data;
    /**
     * Equal to CarDetail.tv_price, since both read R.id.tv_price; one id can be declared by
     * several layouts.
     */
    public static final int tv_price = R.id.tv_price;
    public static final int tv_professional_matcher = R.id.tv_professional_matcher;
    public static final int tv_rec_vip = R.id.tv_rec_vip;
    public static final int tv_rent_area = R.id.tv_rent_area;
    public static final int tv_rent_community = R.id.tv_rent_community;
    public static final int tv_rent_distance = R.id.tv_rent_distance;
    public static final int tv_rent_price = R.id.tv_rent_price;
    public static final int tv_rent_room = R.id.tv_rent_room;
    public static final int tv_rent_title = R.id.tv_rent_title;
    public static final int tv_rent_type = R.id.tv_rent_type;
    public static final int tv_resold_area = R.id.tv_resold_area;
    public static final int tv_resold_avg_price = R.id.tv_resold_avg_price;
    public static final int tv_resold_community = R.id.tv_resold_community;
    public static final int tv_resold_room = R.id.tv_resold_room;
    public static final int tv_resold_title = R.id.tv_resold_title;
    public static final int tv_resold_total_price = R.id.tv_resold_total_price;
    public static final int tv_second = R.id.tv_second;
    public static final int tv_video = R.id.tv_video;

    /**
     * The private constructor keeps the class from being instantiated; it only carries constants.
     */
    private IdRes2() {
    }
}
