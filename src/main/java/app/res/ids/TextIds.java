package app.res.ids;

import net.daldedex.portal.R;

public final class TextIds {
    /**
     * Plain int constants, so callers inline them and must be recompiled after edits.
     */
    public static final int firstResId  = 2131099740;

    public static final int secondResId  = 2131099936;

    public static final int thirdResId  = 2131101234;

    // Further ids the callers use, taken from the generated R.
    public static final int divider_color = R.color.divider_color;
    public static final int sfc_type_tag_text = R.color.sfc_type_tag_text;
}
