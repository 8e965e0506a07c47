/*
 * Gathers colour and drawable resource ids from the generated R in one class. Most fields are
 * R.color entries, but some are R.drawable entries, for example the placeholders, the bg_ and
 * _background items and the ic_ icons. The field name alone does not show the kind, so check the
 * right-hand side before you pass a field to a colour lookup or a drawable lookup. Several fields
 * repeat ids that other holder classes also expose.
 */
package app.res2;

import net.daldedex.portal.R;

/**
 * Resource ids of the colours and drawables the code uses, taken from the generated R.
 */
public final class ColorRes2 {

    public static final int a = R.color.a;
    /**
     * activity_placeholder and avatar_placeholder are drawable ids placed among colour ids, so
     * they belong in drawable lookups.
     */
    public static final int activity_placeholder = R.drawable.activity_placeholder;
    public static final int atlas_background = R.color.atlas_background;
    public static final int avatar_placeholder = R.drawable.avatar_placeholder;
    public static final int background_white = R.color.background_white;
    /**
     * The bg_ entries from here down to bg_use_type_secondary are all drawable ids.
     */
    public static final int bg_sfc_sticky_tag = R.drawable.bg_sfc_sticky_tag;
    public static final int bg_sfc_use_type_other = R.drawable.bg_sfc_use_type_other;
    public static final int bg_sfc_use_type_zero = R.drawable.bg_sfc_use_type_zero;
    public static final int bg_use_type_primary = R.drawable.bg_use_type_primary;
    public static final int bg_use_type_secondary = R.drawable.bg_use_type_secondary;
    public static final int bgcolor_white = R.color.bgcolor_white;
    public static final int c_divider = R.color.c_divider;
    public static final int c_theme_text = R.color.c_theme_text;
    public static final int category_checked = R.color.category_checked;
    public static final int category_normal = R.color.category_normal;
    public static final int category_selected = R.color.category_selected;
    public static final int category_unselected = R.color.category_unselected;
    public static final int channelDivider = R.color.channelDivider;
    public static final int colorAccent = R.color.colorAccent;
    public static final int colorGray = R.color.colorGray;
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int color_concern_text = R.color.color_concern_text;
    public static final int color_dark = R.color.color_dark;
    /**
     * color_divider and divider_color are two distinct R entries, so they can hold different
     * values.
     */
    public static final int color_divider = R.color.color_divider;
    public static final int color_keyword_normal = R.color.color_keyword_normal;
    public static final int color_keyword_selected = R.color.color_keyword_selected;
    public static final int color_light = R.color.color_light;
    public static final int color_lower_city_bg = R.color.color_lower_city_bg;
    public static final int color_source_bg = R.color.color_source_bg;
    public static final int color_text_default = R.color.color_text_default;
    public static final int coupon_divider = R.color.coupon_divider;
    /**
     * This field holds the same R.color.divider id as Dimens.divider.
     */
    public static final int divider = R.color.divider;
    /**
     * This field holds the same R.color.dividerColor id as ThemeRes.dividerColor.
     */
    public static final int dividerColor = R.color.dividerColor;
    public static final int divider_album_category = R.color.divider_album_category;
    public static final int divider_all_album = R.color.divider_all_album;
    public static final int divider_color = R.color.divider_color;
    /**
     * end_sale_background is a drawable, and the for_sale, on_sale and out_of_sale backgrounds
     * below are drawables too, while follow_text is a colour.
     */
    public static final int end_sale_background = R.drawable.end_sale_background;
    public static final int follow_text = R.color.follow_text;
    public static final int for_sale_background = R.drawable.for_sale_background;
    public static final int grid_divider = R.color.grid_divider;
    public static final int i = R.color.i;
    /**
     * The ic_ fields are drawable ids, unlike the colour ids around them.
     */
    public static final int ic_company = R.drawable.ic_company;
    public static final int ic_person = R.drawable.ic_person;
    public static final int ic_sfc_route_arrow = R.drawable.ic_sfc_route_arrow;
    public static final int ic_top = R.drawable.ic_top;
    /**
     * imageDivider and image_divider are separate colours, and so are normalBackground and
     * normal_background and pageBackground and page_background; a change to one of a pair leaves
     * the other alone.
     */
    public static final int imageDivider = R.color.imageDivider;
    public static final int image_divider = R.color.image_divider;
    public static final int image_placeholder = R.drawable.image_placeholder;
    public static final int inputTextFocused = R.color.inputTextFocused;
    public static final int inputTextNormal = R.color.inputTextNormal;
    public static final int intermediary_divider = R.color.intermediary_divider;
    public static final int item_divider = R.color.item_divider;
    public static final int lightThemeText = R.color.lightThemeText;
    public static final int list_divider = R.color.list_divider;
    public static final int nav_text_selected = R.color.nav_text_selected;
    public static final int nav_text_unselected = R.color.nav_text_unselected;
    /**
     * new_house_placeholder is a drawable id.
     */
    public static final int new_house_placeholder = R.drawable.new_house_placeholder;
    public static final int news_divider = R.color.news_divider;
    public static final int normalBackground = R.color.normalBackground;
    public static final int normal_background = R.color.normal_background;
    public static final int on_sale_background = R.drawable.on_sale_background;
    public static final int out_of_sale_background = R.drawable.out_of_sale_background;
    public static final int pageBackground = R.color.pageBackground;
    public static final int page_background = R.color.page_background;
    /**
     * This field holds the same R.drawable.placeholder_image id as DrawableRes3.placeholder_image.
     */
    public static final int placeholder_image = R.drawable.placeholder_image;
    /**
     * ring_background and ring_progress are two separate colour entries.
     */
    public static final int ring_background = R.color.ring_background;
    public static final int ring_progress = R.color.ring_progress;
    public static final int s = R.color.s;
    public static final int search_keyword_divider = R.color.search_keyword_divider;
    public static final int selectedBackground = R.color.selectedBackground;
    /**
     * sfc_label_spacer is a drawable id, and so is special_estate_placeholder below.
     */
    public static final int sfc_label_spacer = R.drawable.sfc_label_spacer;
    public static final int share_divider = R.color.share_divider;
    public static final int special_estate_placeholder = R.drawable.special_estate_placeholder;
    public static final int specific_divider = R.color.specific_divider;
    public static final int t = R.color.t;
    public static final int tabDivider = R.color.tabDivider;
    public static final int tagNormalText = R.color.tagNormalText;
    public static final int tagSelectedText = R.color.tagSelectedText;
    public static final int text_color_three = R.color.text_color_three;
    /**
     * The timeline_ fields are five separate colour entries, each with its own R name.
     */
    public static final int timeline_background = R.color.timeline_background;
    public static final int timeline_duration = R.color.timeline_duration;
    public static final int timeline_progress = R.color.timeline_progress;
    public static final int timeline_selected = R.color.timeline_selected;
    public static final int timeline_start = R.color.timeline_start;
    public static final int tintedText = R.color.tintedText;
    public static final int title_text_dark = R.color.title_text_dark;
    public static final int title_text_white = R.color.title_text_white;
    public static final int topSetBtnText = R.color.topSetBtnText;
    /**
     * transparent is a colour resource id, not a colour value, so it has to be resolved through
     * the resources like any other field here.
     */
    public static final int transparent = R.color.transparent;
    public static final int type_divider = R.color.type_divider;

    /**
     * The private constructor keeps this holder of constants from being created.
     */
    private ColorRes2() {
    }
}
