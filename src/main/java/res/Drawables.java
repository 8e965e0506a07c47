/*
 * Exposes R ids for thirteen drawable resources as plain int constants.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the drawables the code uses, taken from the generated R.
 */
public final class Drawables {

    /**
     * Each field holds the id of the resource with the same name. Resolve it through a Context, or
     * hand it to setImageResource or setBackgroundResource; it is not a Drawable itself.
     */
    public static final int bg_door_time_tag = R.drawable.bg_door_time_tag;
    public static final int bg_follow_checked = R.drawable.bg_follow_checked;
    public static final int bg_follow_unchecked = R.drawable.bg_follow_unchecked;
    public static final int bg_home_making_type_tag = R.drawable.bg_home_making_type_tag;
    public static final int bg_hot_group_tuan = R.drawable.bg_hot_group_tuan;
    public static final int default_avatar = R.drawable.default_avatar;
    public static final int ic_fail = R.drawable.ic_fail;
    public static final int ic_follow = R.drawable.ic_follow;
    public static final int ic_success = R.drawable.ic_success;
    public static final int icon_search2 = R.drawable.icon_search2;
    public static final int img_default = R.drawable.img_default;
    public static final int placeholder = R.drawable.placeholder;
    public static final int red_icon = R.drawable.red_icon;

    /**
     * The private constructor keeps the class from being instantiated; it only carries constants.
     */
    private Drawables() {
    }
}
