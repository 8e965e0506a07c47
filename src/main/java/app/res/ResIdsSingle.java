package app.res;

/** Raw resource id constant. */
public final class ResIdsSingle {
    /**
     * Compile-time constant that callers inline, so changing it needs them rebuilt.
     */
    public static final int resId = 2130771984;
}
