/*
 * Collects drawable and animator resource ids as public int constants in one final class, so
 * callers can refer to them from a single place. Two ids are written as literal numbers. The rest
 * are copied from the generated R of the net.daldedex.portal package. The class holds no state
 * beyond these static final fields and runs no logic.
 */
package cn.calsaza.uikit.ui.news;

import net.daldedex.portal.R;

public final class DrawableIds {
    /**
     * These two are raw numbers rather than values read from R, so they do not follow a change in
     * resource numbering when R is regenerated. Check them against R whenever resources are added
     * or removed.
     */
    public static final int drawableOne = 2130837507;
    public static final int drawableTwo = 2130837516;

    // Further ids the callers use, taken from the generated R.
    public static final int LIST_DIVIDER = R.drawable.list_divider;
    /**
     * Despite the class name, this field and the other R.animator fields hold animator ids, not
     * drawable ids, so they must be loaded as animators rather than as drawables.
     */
    public static final int anim_like = R.animator.anim_like;
    public static final int checkAnim = R.animator.check_anim;
    public static final int check_box_anim = R.animator.check_box_anim;
    public static final int comment_input_bg_dark = R.drawable.comment_input_bg_dark;
    public static final int comment_input_bg_light = R.drawable.comment_input_bg_light;
    public static final int defaultAvatar = R.drawable.default_avatar;
    public static final int followIcon = R.drawable.follow_icon;
    public static final int guestBackIcon = R.drawable.guest_back_icon;
    public static final int guestMoreIcon = R.drawable.guest_more_icon;
    public static final int ic_comment_dark = R.drawable.ic_comment_dark;
    public static final int ic_comment_input_dark = R.drawable.ic_comment_input_dark;
    public static final int ic_comment_input_light = R.drawable.ic_comment_input_light;
    public static final int ic_comment_light = R.drawable.ic_comment_light;
    public static final int ic_expand = R.drawable.ic_expand;
    public static final int ic_share_dark = R.drawable.ic_share_dark;
    public static final int ic_share_light = R.drawable.ic_share_light;
    public static final int ic_shrink = R.drawable.ic_shrink;
    public static final int ic_up_dark = R.drawable.ic_up_dark;
    public static final int ic_up_light = R.drawable.ic_up_light;
    public static final int memberBackIcon = R.drawable.member_back_icon;
    public static final int memberMoreIcon = R.drawable.member_more_icon;
    /**
     * The ten float icons are declared in text order (1, 10, 2 to 9). Each is an independent
     * constant, so this order has no effect on their values.
     */
    public static final int praiseFloatIcon1 = R.drawable.praise_float_icon1;
    public static final int praiseFloatIcon10 = R.drawable.praise_float_icon10;
    public static final int praiseFloatIcon2 = R.drawable.praise_float_icon2;
    public static final int praiseFloatIcon3 = R.drawable.praise_float_icon3;
    public static final int praiseFloatIcon4 = R.drawable.praise_float_icon4;
    public static final int praiseFloatIcon5 = R.drawable.praise_float_icon5;
    public static final int praiseFloatIcon6 = R.drawable.praise_float_icon6;
    public static final int praiseFloatIcon7 = R.drawable.praise_float_icon7;
    public static final int praiseFloatIcon8 = R.drawable.praise_float_icon8;
    public static final int praiseFloatIcon9 = R.drawable.praise_float_icon9;
    public static final int recommendDivider = R.drawable.recommend_divider;
    public static final int shape_cccccc_8dp = R.drawable.shape_cccccc_8dp;
    public static final int shape_f6f6f6_8dp = R.drawable.shape_f6f6f6_8dp;
    public static final int suffix_background = R.drawable.suffix_background;
    public static final int titleBarBackground = R.drawable.title_bar_background;
    public static final int up_animation = R.animator.up_animation;
    public static final int videoPlayIcon = R.drawable.video_play_icon;
}
