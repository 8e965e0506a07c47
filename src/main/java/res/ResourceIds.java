/*
 * Copies a fixed set of view ids from the generated R.id class into public static int fields of
 * one holder class, so callers can reach them through ResourceIds; each field holds the matching
 * R.id value, and the class keeps no other state.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the view ids the code uses, taken from the generated R.
 */
public final class ResourceIds {

    /**
     * Every field takes the same name as its R.id entry, so adding a view id means adding one line
     * that copies the R.id field of that name, and the build fails if R lacks it.
     */
    public static final int address = R.id.address;
    public static final int address_container = R.id.address_container;
    public static final int avatar = R.id.avatar;
    public static final int bottom_bar = R.id.bottom_bar;
    public static final int browse_count = R.id.browse_count;
    public static final int certificate = R.id.certificate;
    public static final int collect_avatar_list = R.id.collect_avatar_list;
    public static final int date = R.id.date;
    public static final int disclaimer = R.id.disclaimer;
    public static final int distance = R.id.distance;
    public static final int expired_mask = R.id.expired_mask;
    public static final int express_ad = R.id.express_ad;
    public static final int extend = R.id.extend;
    public static final int fans_count = R.id.fans_count;
    public static final int fans_label = R.id.fans_label;
    public static final int follow = R.id.follow;
    public static final int html_title = R.id.html_title;
    public static final int image_container = R.id.image_container;
    public static final int info_item_list = R.id.info_item_list;
    public static final int info_total = R.id.info_total;
    public static final int invalid = R.id.invalid;
    public static final int ip_city = R.id.ip_city;
    public static final int large_avatar = R.id.large_avatar;
    public static final int member_container = R.id.member_container;
    public static final int member_name_container = R.id.member_name_container;
    public static final int nickname = R.id.nickname;
    public static final int nickname_top = R.id.nickname_top;
    public static final int publish_date_label = R.id.publish_date_label;
    public static final int report = R.id.report;
    public static final int share_count = R.id.share_count;
    public static final int tag_layout = R.id.tag_layout;
    public static final int valid_time = R.id.valid_time;

    /**
     * The private constructor blocks instances, so with the final class the static fields are the
     * only way the class is used.
     */
    private ResourceIds() {
    }
}
