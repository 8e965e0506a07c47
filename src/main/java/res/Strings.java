/*
 * Gathers the ids of many string resources into one holder, each field copying the R.string entry
 * of the same name. Several fields name entries that look alike but are distinct in R, such as
 * noData and no_data, or more, view_more and text_view_more. Each of these has its own id and its
 * own text, so swapping one for another changes what is shown. The private constructor keeps the
 * holder from being instantiated.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the texts the code uses, taken from the generated R.
 */
public final class Strings {

    /**
     * Each field equals its R id, so comparing an id against either the field or the R entry gives
     * the same result.
     */
    public static final int a_too_late = R.string.a_too_late;
    public static final int all = R.string.all;
    public static final int arriveOnTime = R.string.arriveOnTime;
    public static final int brandBusiness = R.string.brandBusiness;
    public static final int cashOnDelivery = R.string.cashOnDelivery;
    public static final int certificate_business = R.string.certificate_business;
    public static final int concern = R.string.concern;
    public static final int congratulations_to_you = R.string.congratulations_to_you;
    /**
     * count_of_person_get_red and count_of_person_signed are separate entries; every field here
     * keeps its R name exactly as written.
     */
    public static final int count_of_person_get_red = R.string.count_of_person_get_red;
    public static final int count_of_person_signed = R.string.count_of_person_signed;
    public static final int current_password = R.string.current_password;
    public static final int discountOffer = R.string.discountOffer;
    public static final int enter_password_at_here = R.string.enter_password_at_here;
    public static final int excellent_organizer = R.string.excellent_organizer;
    public static final int fans = R.string.fans;
    public static final int firstSingleReduction = R.string.firstSingleReduction;
    public static final int for_free = R.string.for_free;
    public static final int freeReservation = R.string.freeReservation;
    public static final int freeShippingFee = R.string.freeShippingFee;
    public static final int get_it_now = R.string.get_it_now;
    public static final int has_grab_red = R.string.has_grab_red;
    public static final int hot_service = R.string.hot_service;
    public static final int hottest = R.string.hottest;
    public static final int huo_dong = R.string.huo_dong;
    public static final int iInvolved = R.string.iInvolved;
    public static final int iProposed = R.string.iProposed;
    /**
     * loadNothing, noData and no_data are three distinct entries; pick the one whose R name the
     * screen expects, not the one whose wording seems closest.
     */
    public static final int loadNothing = R.string.loadNothing;
    /**
     * locFailed here and textLocFailed in StringIds2 read different R entries, so they have
     * different ids.
     */
    public static final int locFailed = R.string.locFailed;
    /**
     * The location permission texts come in two sets, locationPermission* here and
     * text_location_request_permission_* further down, each set with its own ids.
     */
    public static final int locationPermissionDesc = R.string.locationPermissionDesc;
    public static final int locationPermissionNeverAskHint = R.string.locationPermissionNeverAskHint;
    public static final int locationPermissionTitle = R.string.locationPermissionTitle;
    public static final int minimumDeliveryOnZero = R.string.minimumDeliveryOnZero;
    /**
     * The field keeps the full R name of its entry, prefix included.
     */
    public static final int module_uikit_s_cancel = R.string.module_uikit_s_cancel;
    /**
     * more and view_more are separate entries; StringRes2.more reads the same entry as this field.
     */
    public static final int more = R.string.more;
    public static final int nearby = R.string.nearby;
    public static final int nearbyBusiness = R.string.nearbyBusiness;
    public static final int nearbyDynamic = R.string.nearbyDynamic;
    public static final int nearbyPeople = R.string.nearbyPeople;
    public static final int new_house = R.string.new_house;
    public static final int newest = R.string.newest;
    /**
     * noData here and noData in TextIds read the same entry. Likewise, no_data here and no_data in
     * StringIds2 and StringRes2 all read one entry.
     */
    public static final int noData = R.string.noData;
    public static final int no_data = R.string.no_data;
    public static final int orderCoupon = R.string.orderCoupon;
    public static final int phone_contact = R.string.phone_contact;
    public static final int publish = R.string.publish;
    public static final int publishDynamic = R.string.publishDynamic;
    public static final int qi = R.string.qi;
    public static final int rankingList = R.string.rankingList;
    public static final int realPrice = R.string.realPrice;
    public static final int recommend = R.string.recommend;
    public static final int red_from = R.string.red_from;
    public static final int red_has_out = R.string.red_has_out;
    public static final int red_ke_ti_xian = R.string.red_ke_ti_xian;
    public static final int red_prize = R.string.red_prize;
    public static final int rent_house = R.string.rent_house;
    public static final int reservationFee = R.string.reservationFee;
    public static final int resold_house = R.string.resold_house;
    /**
     * Like every field here, the value is only an id; the text is taken from the resources
     * wherever the id is used.
     */
    public static final int s_request_permission = R.string.s_request_permission;
    public static final int s_turn_on = R.string.s_turn_on;
    public static final int search = R.string.search;
    public static final int search_hint = R.string.search_hint;
    public static final int settle = R.string.settle;
    public static final int shortVideo = R.string.shortVideo;
    public static final int special_estate = R.string.special_estate;
    /**
     * The text_ entries keep the prefix of their R names, so
     * text_location_request_permission_title and locationPermissionTitle are different fields with
     * different ids.
     */
    public static final int text_all_select = R.string.text_all_select;
    public static final int text_area = R.string.text_area;
    public static final int text_batch_delivery = R.string.text_batch_delivery;
    public static final int text_being_tuan_count = R.string.text_being_tuan_count;
    public static final int text_btn_flash_sale_hours = R.string.text_btn_flash_sale_hours;
    public static final int text_btn_sponsor_group = R.string.text_btn_sponsor_group;
    public static final int text_company = R.string.text_company;
    public static final int text_create_my_resume_desc = R.string.text_create_my_resume_desc;
    public static final int text_create_my_resume_to_delivery = R.string.text_create_my_resume_to_delivery;
    public static final int text_current_account_is_enterprise = R.string.text_current_account_is_enterprise;
    public static final int text_delivery_success = R.string.text_delivery_success;
    public static final int text_flash_sale_price = R.string.text_flash_sale_price;
    public static final int text_go_create = R.string.text_go_create;
    public static final int text_go_perfect = R.string.text_go_perfect;
    public static final int text_hot_group_tuan = R.string.text_hot_group_tuan;
    public static final int text_hot_group_tuan_subtitle = R.string.text_hot_group_tuan_subtitle;
    /**
     * These three match locationPermissionDesc, locationPermissionNeverAskHint and
     * locationPermissionTitle in role but read other R entries, so changing one set in resources
     * leaves the other as it was.
     */
    public static final int text_location_request_permission_desc = R.string.text_location_request_permission_desc;
    public static final int text_location_request_permission_never_ask_hint = R.string.text_location_request_permission_never_ask_hint;
    public static final int text_location_request_permission_title = R.string.text_location_request_permission_title;
    public static final int text_not_recommend_to_post_positions = R.string.text_not_recommend_to_post_positions;
    public static final int text_please_select_position_first = R.string.text_please_select_position_first;
    public static final int text_position = R.string.text_position;
    public static final int text_rest_commodity = R.string.text_rest_commodity;
    public static final int text_resume_to_perfect_desc = R.string.text_resume_to_perfect_desc;
    public static final int text_resume_to_perfect_to_delivery = R.string.text_resume_to_perfect_to_delivery;
    public static final int text_selection = R.string.text_selection;
    public static final int text_smart_sort = R.string.text_smart_sort;
    public static final int text_view_more = R.string.text_view_more;
    public static final int topic = R.string.topic;
    public static final int total_red = R.string.total_red;
    /**
     * view_more and text_view_more are distinct entries, so each can be changed in resources
     * without the other.
     */
    public static final int view_more = R.string.view_more;

    /**
     * Private, so the class is never instantiated and only its static fields are read.
     */
    private Strings() {
    }
}
