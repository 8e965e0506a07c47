package app.res.ids;

public final class TextIds {
    /**
     * Plain int constants, so callers inline them and must be recompiled after edits.
     */
    public static final int firstResId  = 2131099740;

    public static final int secondResId  = 2131099936;

    public static final int thirdResId  = 2131101234;
}
