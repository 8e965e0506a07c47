package circleres;

import net.daldedex.portal.R;

/**
 * Resource ids of the texts the code uses, taken from the generated R.
 */
public final class CircleStringRes {

    public static final int followCountTooLess = R.string.followCountTooLess;
    public static final int recommendForYou = R.string.recommendForYou;

    private CircleStringRes() {
    }
}
