package app.res.ids2;

public final class StyleRes {
    /**
     * Compile-time constants: users inline these numbers, so changes require recompiling them.
     */
    public static final int styleIdFirst = 2131951619;
    public static final int styleIdSecond = 2131951908;
}
