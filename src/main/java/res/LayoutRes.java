/*
 * Exposes R ids for twenty-seven layout resources as plain int constants.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the layouts the code uses, taken from the generated R.
 */
public final class LayoutRes {

    /**
     * Layout ids go to setContentView or LayoutInflater.inflate. Each inflate call builds a new
     * view tree, so an id names a template, not a shared view.
     */
    public static final int activityCustomHomeCaptureChoose = R.layout.activity_custom_home_capture_choose;
    public static final int activity_general_recruitment_and_job_search = R.layout.activity_general_recruitment_and_job_search;
    /**
     * The landscape and portrait layouts have separate ids. Whichever one a caller passes is the
     * one inflated; nothing in this class picks one by orientation.
     */
    public static final int activity_kuman_live_landscape = R.layout.activity_kuman_live_landscape;
    public static final int activity_kuman_live_portrait = R.layout.activity_kuman_live_portrait;
    public static final int activity_search = R.layout.activity_search;
    public static final int dialog_recruit_enterprise_poster = R.layout.dialog_recruit_enterprise_poster;
    /**
     * Some fields are renamed in camelCase, such as educationHome for education_home, so searching
     * for the resource name does not find the field.
     */
    public static final int educationHome = R.layout.education_home;
    public static final int fragment_hd_home = R.layout.fragment_hd_home;
    public static final int fragment_home_e_tuan_tab = R.layout.fragment_home_e_tuan_tab;
    public static final int fragment_resold_business_tab = R.layout.fragment_resold_business_tab;
    public static final int fragment_takeout_home = R.layout.fragment_takeout_home;
    public static final int layout_home_a_recommend_business = R.layout.layout_home_a_recommend_business;
    public static final int layout_home_b_job_apply = R.layout.layout_home_b_job_apply;
    public static final int layout_home_b_recommend_business = R.layout.layout_home_b_recommend_business;
    public static final int loading = R.layout.loading;
    /**
     * Reads the same R.layout.no_data as Layouts.noData, so the two are equal.
     */
    public static final int no_data = R.layout.no_data;
    public static final int popupRecommendHintLayout = R.layout.popup_recommend_hint_layout;
    public static final int popupTipLayout = R.layout.popup_tip_layout;
    public static final int recruitmentAreaExpandView = R.layout.recruitment_area_expand_view;
    public static final int recruitmentSalaryExpandView = R.layout.recruitment_salary_expand_view;
    public static final int toast_custom_view = R.layout.toast_custom_view;
    public static final int viewRecruitGeneralLaborJobSearchSelectionExpand = R.layout.view_recruit_general_labor_job_search_selection_expand;
    public static final int view_custom_home_shimmer = R.layout.view_custom_home_shimmer;
    public static final int view_home6_sticky_news_tab = R.layout.view_home6_sticky_news_tab;
    public static final int view_home_c_activity = R.layout.view_home_c_activity;
    public static final int view_recruit_enterprise_list_sort_expand = R.layout.view_recruit_enterprise_list_sort_expand;
    public static final int view_resold_poster = R.layout.view_resold_poster;

    /**
     * The private constructor keeps the class from being instantiated; it only carries constants.
     */
    private LayoutRes() {
    }
}
