/*
 * Holds one hard-coded resource id as an inlined compile-time constant.
 */
package app.res.ids;

public final class TagStyleIds {

    public static final int resId         = 2130772008;
}
