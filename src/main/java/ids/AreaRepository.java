package ids;

import net.daldedex.portal.R;

/**
 * Resource ids of the texts and drawables the code uses, taken from the generated R.
 */
public final class AreaRepository {

    public static final int hot_course = R.string.hot_course;
    public static final int institution = R.string.institution;
    public static final int placeholder = R.drawable.placeholder;
    public static final int recommend = R.string.recommend;
    public static final int view_all_courses = R.string.view_all_courses;
    public static final int view_all_institutions = R.string.view_all_institutions;

    private AreaRepository() {
    }
}
