/*
 * Exposes R ids for nine style resources as plain int constants.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the styles the code uses, taken from the generated R.
 */
public final class ResStyles {

    /**
     * Style ids are plain ints with no resource-type annotation, so passing one where a layout or
     * drawable id is expected compiles and only fails at run time.
     */
    public static final int BaseUI_DownUpDialog = R.style.BaseUI_DownUpDialog;
    public static final int BaseUI_TranslationDialog = R.style.BaseUI_TranslationDialog;
    public static final int Body_Adaptive_BaseDialog = R.style.Body_Adaptive_BaseDialog;
    public static final int allReplyDialog = R.style.allReplyDialog;
    public static final int bottomSlideAnimation = R.style.bottomSlideAnimation;
    public static final int dialog_anim = R.style.dialog_anim;
    public static final int red_dialog = R.style.red_dialog;
    public static final int replyDialog = R.style.replyDialog;
    public static final int retweet_dialog = R.style.retweet_dialog;

    /**
     * The private constructor keeps the class from being instantiated; it only carries constants.
     */
    private ResStyles() {
    }
}
