package circleres;

import net.daldedex.portal.R;

/**
 * Resource ids of the layouts the code uses, taken from the generated R.
 */
public final class CircleLayoutRes {

    public static final int fragmentCircleFollow = R.layout.fragment_circle_follow;

    private CircleLayoutRes() {
    }
}
