package app.res.ids2;

public final class ColorRes2 {
    /**
     * Compile-time constants: users inline these numbers, so changes require recompiling them.
     */
    public static final int colorIdFirst = 2131099758;
    public static final int colorIdSecond = 2131099936;
    public static final int colorIdThird = 2131101234;
}
