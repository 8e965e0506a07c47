/*
 * Holds two hard-coded resource ids as inlined compile-time constants.
 */
package app.res.ids;

public final class StringIds {
    public static final int firstResId  = 2131951907;

    public static final int secondResId  = 2131952771;
}
