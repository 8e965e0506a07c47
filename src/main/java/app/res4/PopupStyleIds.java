/*
 * Names a second set of style ids, each read from the generated R. A field with the same name as
 * one in StyleIds reads the same R.style entry, so it holds the same value. The private
 * constructor leaves only the static fields to use.
 */
package app.res4;

import net.daldedex.portal.R;

/**
 * Resource ids of the styles the code uses, taken from the generated R.
 */
public final class PopupStyleIds {

    public static final int AppDampingDialogTheme = R.style.AppDampingDialogTheme;
    public static final int AppDialogAnimTheme = R.style.AppDialogAnimTheme;
    public static final int AppDialogTheme = R.style.AppDialogTheme;
    /**
     * BOTTOM_DIALOG_THEME, bottomDialog and bottom_dialog read three different R.style fields, so
     * each is its own id despite the similar names.
     */
    public static final int BOTTOM_DIALOG_THEME = R.style.BOTTOM_DIALOG_THEME;
    public static final int CENTER_DIALOG_THEME = R.style.CENTER_DIALOG_THEME;
    public static final int DIALOG_ANIMATION = R.style.DIALOG_ANIMATION;
    public static final int base_dialog = R.style.base_dialog;
    public static final int bottomDialog = R.style.bottomDialog;
    public static final int bottomDialogAnimation = R.style.bottomDialogAnimation;
    public static final int bottom_dialog = R.style.bottom_dialog;
    public static final int bottom_dialog_anim = R.style.bottom_dialog_anim;
    public static final int bottom_dialog_animation = R.style.bottom_dialog_animation;
    public static final int center_dialog_anim = R.style.center_dialog_anim;
    public static final int common_dialog = R.style.common_dialog;
    public static final int dialogAnimation = R.style.dialogAnimation;
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int dialog_animation = R.style.dialog_animation;
    public static final int dialog_theme = R.style.dialog_theme;
    public static final int dialog_window_animation = R.style.dialog_window_animation;
    public static final int popupAnimation = R.style.popupAnimation;

    /**
     * No instances; the class only groups constants.
     */
    private PopupStyleIds() {
    }
}
