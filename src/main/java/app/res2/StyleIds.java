/*
 * Names the style ids the code uses, each read from the generated R so it is the id the build gave
 * that resource. Only static fields are exposed, and the private constructor stops instances.
 * Several fields differ only in letter case or separators. Each of them is read from its own
 * R.style entry, so they are distinct ids that must not be swapped for one another.
 */
package app.res2;

import net.daldedex.portal.R;

/**
 * Resource ids of the styles the code uses, taken from the generated R.
 */
public final class StyleIds {

    public static final int Anim_Dialog = R.style.Anim_Dialog;
    /**
     * BottomDialog here and bottomDialog further down are separate R.style fields. Java names are
     * case-sensitive, so each gives its own id.
     */
    public static final int BottomDialog = R.style.BottomDialog;
    public static final int BottomDialogAnimation = R.style.BottomDialogAnimation;
    public static final int Dialog = R.style.Dialog;
    public static final int DialogStyle_GiveUpToPay = R.style.DialogStyle_GiveUpToPay;
    public static final int DialogStyle_Related = R.style.DialogStyle_Related;
    public static final int FragmentAnimationBottom = R.style.FragmentAnimationBottom;
    public static final int FragmentAnimationFadeWithTransRightScale = R.style.FragmentAnimationFadeWithTransRightScale;
    public static final int FragmentAnimationScale = R.style.FragmentAnimationScale;
    public static final int FullScreenDialog = R.style.FullScreenDialog;
    public static final int anim_dialog_center = R.style.anim_dialog_center;
    public static final int anim_dialog_top = R.style.anim_dialog_top;
    /**
     * Reads the same R.style.bottomDialog as PopupStyleIds.bottomDialog, so both fields hold one
     * value. The same holds for bottomDialogAnimation, bottom_dialog, bottom_dialog_animation,
     * dialog_animation and dialog_theme.
     */
    public static final int bottomDialog = R.style.bottomDialog;
    public static final int bottomDialogAnimation = R.style.bottomDialogAnimation;
    /**
     * bottom_dialog and bottomDialog read two different R.style fields, so they are two ids, not
     * one name written two ways.
     */
    public static final int bottom_dialog = R.style.bottom_dialog;
    public static final int bottom_dialog_animation = R.style.bottom_dialog_animation;
    public static final int categoryDialogAnimation = R.style.categoryDialogAnimation;
    public static final int channelAnimation = R.style.channelAnimation;
    public static final int channelDialogTheme = R.style.channelDialogTheme;
    public static final int commonDialog = R.style.commonDialog;
    public static final int customHomePopupAnimation = R.style.customHomePopupAnimation;
    public static final int customHomePopupDialog = R.style.customHomePopupDialog;
    public static final int d = R.style.d;
    public static final int descDialogAnimation = R.style.descDialogAnimation;
    public static final int dialog_animation = R.style.dialog_animation;
    public static final int dialog_style = R.style.dialog_style;
    public static final int dialog_theme = R.style.dialog_theme;
    /**
     * fullScreenDialog and FullScreenDialog likewise read different R.style fields.
     */
    public static final int fullScreenDialog = R.style.fullScreenDialog;
    public static final int l = R.style.l;
    public static final int payDialog = R.style.payDialog;
    public static final int payDialogAnimation = R.style.payDialogAnimation;
    public static final int permission_never_ask_dialog = R.style.permission_never_ask_dialog;
    public static final int permission_request_dialog = R.style.permission_request_dialog;
    public static final int posterAnimation = R.style.posterAnimation;
    public static final int posterDialogAnimation = R.style.posterDialogAnimation;
    public static final int posterDialogTheme = R.style.posterDialogTheme;
    public static final int previewHintAnimation = R.style.previewHintAnimation;
    public static final int previewHintDialog = R.style.previewHintDialog;
    public static final int recordDialog = R.style.recordDialog;
    public static final int replyDialog = R.style.replyDialog;
    public static final int replyDialogAnimation = R.style.replyDialogAnimation;
    /**
     * report_dialog, report_dialog_animation and report_dialog_dim are three separate ids, as are
     * the three rewards_dialog fields below.
     */
    public static final int report_dialog = R.style.report_dialog;
    public static final int report_dialog_animation = R.style.report_dialog_animation;
    public static final int report_dialog_dim = R.style.report_dialog_dim;
    public static final int rewards_dialog = R.style.rewards_dialog;
    public static final int rewards_dialog_animation = R.style.rewards_dialog_animation;
    public static final int rewards_dialog_dim = R.style.rewards_dialog_dim;
    public static final int search_dialog = R.style.search_dialog;
    public static final int share_dialog = R.style.share_dialog;
    public static final int share_dialog_anim = R.style.share_dialog_anim;
    public static final int style_dialog_faded = R.style.style_dialog_faded;

    /**
     * Holds constants only; the private constructor means no instance can be created from outside.
     */
    private StyleIds() {
    }
}
