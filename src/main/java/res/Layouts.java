/*
 * Exposes R ids for twenty-nine layout resources as plain int constants.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the layouts the code uses, taken from the generated R.
 */
public final class Layouts {

    /**
     * Field names follow two styles. The camelCase ones, such as activityTakeoutList, cellAd and
     * noData, rename their resource, while the snake_case ones repeat the resource name exactly.
     */
    public static final int activityTakeoutList = R.layout.activity_takeout_list;
    public static final int activity_recruit_enterprise_detail = R.layout.activity_recruit_enterprise_detail;
    public static final int cellAd = R.layout.cell_ad;
    public static final int circleTabItem = R.layout.circle_tab_item;
    public static final int fragmentCircleHome = R.layout.fragment_circle_home;
    public static final int fragment_tuan_home = R.layout.fragment_tuan_home;
    public static final int homemakingTab = R.layout.homemaking_tab;
    public static final int hotService = R.layout.hot_service;
    public static final int house_search_view = R.layout.house_search_view;
    public static final int house_top_news_layout = R.layout.house_top_news_layout;
    /**
     * Each id names a layout file. Inflating it with a parent and attachToRoot set to false
     * applies that parent's layout params without adding the view to the parent.
     */
    public static final int layout_flash_sec_kill = R.layout.layout_flash_sec_kill;
    public static final int layout_hd_cell_ads = R.layout.layout_hd_cell_ads;
    public static final int layout_hd_hot = R.layout.layout_hd_hot;
    public static final int layout_hd_organizer = R.layout.layout_hd_organizer;
    public static final int layout_hd_rec_info = R.layout.layout_hd_rec_info;
    public static final int layout_hd_recommend = R.layout.layout_hd_recommend;
    public static final int layout_home_making_cell_ads = R.layout.layout_home_making_cell_ads;
    public static final int layout_home_making_hot_service = R.layout.layout_home_making_hot_service;
    public static final int layout_home_making_nav = R.layout.layout_home_making_nav;
    public static final int layout_home_making_service_tag = R.layout.layout_home_making_service_tag;
    public static final int layout_home_making_top_news = R.layout.layout_home_making_top_news;
    public static final int layout_hot_group_tuan = R.layout.layout_hot_group_tuan;
    public static final int layout_toast = R.layout.layout_toast;
    public static final int nav = R.layout.nav;
    /**
     * Equal to LayoutRes.no_data, since both read R.layout.no_data.
     */
    public static final int noData = R.layout.no_data;
    public static final int special_estate_layout = R.layout.special_estate_layout;
    public static final int takeoutTabItem = R.layout.takeout_tab_item;
    public static final int view_red_out = R.layout.view_red_out;
    public static final int view_red_password = R.layout.view_red_password;

    /**
     * The private constructor keeps the class from being instantiated; it only carries constants.
     */
    private Layouts() {
    }
}
