/*
 * Gives drawable resource ids as static constants of one class, so callers read them from here
 * rather than from R. Several resources appear under two names, one in camel case and one with
 * underscores, and both hold the same id. The class cannot be instantiated.
 */
package cn.calsaza.uikit.ui.news;

import net.daldedex.portal.R;

/**
 * Resource ids of the drawables the code uses, taken from the generated R.
 */
public final class DrawableIds2 {

    public static final int article_placeholder = R.drawable.article_placeholder;
    /**
     * Same id as avatar_placeholder below; either name can be used.
     */
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int avatar_placeholder = R.drawable.avatar_placeholder;
    public static final int bg_follow_button = R.drawable.bg_follow_button;
    public static final int bg_followed = R.drawable.bg_followed;
    public static final int bg_followed_button = R.drawable.bg_followed_button;
    public static final int bg_source = R.drawable.bg_source;
    public static final int bg_unfollowed = R.drawable.bg_unfollowed;
    /**
     * Same id as default_avatar.
     */
    public static final int defaultAvatar = R.drawable.default_avatar;
    public static final int default_avatar = R.drawable.default_avatar;
    public static final int default_level_icon = R.drawable.default_level_icon;
    public static final int descFullHeader = R.drawable.desc_full_header;
    public static final int divider = R.drawable.divider;
    /**
     * Same id as expand_icon.
     */
    public static final int expandIcon = R.drawable.expand_icon;
    public static final int expand_icon = R.drawable.expand_icon;
    public static final int expand_suffix_drawable = R.drawable.expand_suffix_drawable;
    public static final int followIcon = R.drawable.follow_icon;
    /**
     * follow_add_icon, ic_follow_add and icon_follow_add name three separate resources, even
     * though the names are alike.
     */
    public static final int follow_add_icon = R.drawable.follow_add_icon;
    public static final int followedIcon = R.drawable.followed_icon;
    public static final int home_top_divider = R.drawable.home_top_divider;
    public static final int ic_follow = R.drawable.ic_follow;
    public static final int ic_follow_add = R.drawable.ic_follow_add;
    public static final int icon_follow_add = R.drawable.icon_follow_add;
    public static final int icon_praise_floating = R.drawable.icon_praise_floating;
    public static final int icon_source_arrow = R.drawable.icon_source_arrow;
    /**
     * Same id as image_placeholder.
     */
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int image_placeholder = R.drawable.image_placeholder;
    public static final int inputBackgroundFocused = R.drawable.input_background_focused;
    public static final int inputBackgroundNormal = R.drawable.input_background_normal;
    public static final int level_icon_placeholder = R.drawable.level_icon_placeholder;
    /**
     * A resource separate from avatar_placeholder and default_avatar.
     */
    public static final int placeholder_avatar = R.drawable.placeholder_avatar;
    public static final int placeholder_news_cover = R.drawable.placeholder_news_cover;
    public static final int shrink_icon = R.drawable.shrink_icon;
    public static final int specificIcon = R.drawable.specific_icon;
    public static final int specific_title_icon = R.drawable.specific_title_icon;
    public static final int videoPlay = R.drawable.video_play;

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private DrawableIds2() {
    }
}
