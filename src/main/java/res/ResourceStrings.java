/*
 * Gathers the ids of fifteen string resources in one holder. Each field equals the R.string entry
 * of the same name, so renaming or removing that resource makes this class fail to compile.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the texts the code uses, taken from the generated R.
 */
public final class ResourceStrings {

    public static final int text_browse = R.string.text_browse;
    public static final int text_came_here = R.string.text_came_here;
    public static final int text_certificate_business = R.string.text_certificate_business;
    public static final int text_concern = R.string.text_concern;
    public static final int text_disclaimer = R.string.text_disclaimer;
    public static final int text_extension_at_once = R.string.text_extension_at_once;
    public static final int text_fans = R.string.text_fans;
    /**
     * text_has_concern and text_concern are distinct R.string entries with distinct ids, and the
     * same holds for text_not_certificate and text_real_certificate below.
     */
    public static final int text_has_concern = R.string.text_has_concern;
    public static final int text_has_invalid = R.string.text_has_invalid;
    public static final int text_not_certificate = R.string.text_not_certificate;
    public static final int text_publish_count_of_info = R.string.text_publish_count_of_info;
    public static final int text_real_certificate = R.string.text_real_certificate;
    public static final int text_report = R.string.text_report;
    public static final int text_share = R.string.text_share;
    public static final int text_user_has_cancel = R.string.text_user_has_cancel;

    /**
     * The private constructor keeps the holder from being instantiated; only its static fields are
     * meant to be read.
     */
    private ResourceStrings() {
    }
}
