/*
 * Exposes the app's R ids for twelve animation resources as plain int constants.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the animations and animators the code uses, taken from the generated R.
 */
public final class AnimRes {

    /**
     * Fields read from R.anim are view animations and fields read from R.animator are property
     * animators. The two kinds are loaded by different APIs, AnimationUtils and AnimatorInflater,
     * so each id must go to the loader of its kind.
     */
    public static final int alpha_out = R.anim.alpha_out;
    public static final int collect = R.animator.collect;
    public static final int grab_red = R.animator.grab_red;
    public static final int locateHintAlert = R.anim.locate_hint_alert;
    public static final int redPacketAnim = R.anim.red_packet_anim;
    public static final int red_flip_in = R.animator.red_flip_in;
    public static final int red_flip_out = R.animator.red_flip_out;
    public static final int red_show = R.animator.red_show;
    public static final int shake = R.anim.shake;
    public static final int slide_in = R.anim.slide_in;
    public static final int tran_in_right = R.anim.tran_in_right;
    public static final int tran_out_left = R.anim.tran_out_left;

    /**
     * The private constructor keeps the class from being instantiated; it only carries constants.
     */
    private AnimRes() {
    }
}
