package app.res;

/** Raw resource id constants. */
public final class ResIdsPair {
    /**
     * Compile-time constants that callers inline, so changing either needs them rebuilt.
     */
    public static final int firstResId = 2131099722;
    public static final int secondResId = 2131101234;
}
