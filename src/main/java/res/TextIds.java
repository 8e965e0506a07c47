package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the texts the code uses, taken from the generated R.
 */
public final class TextIds {

    public static final int countOfPersonFollow = R.string.countOfPersonFollow;
    public static final int noData = R.string.noData;
    public static final int noRating = R.string.noRating;

    private TextIds() {
    }
}
