/*
 * Holds one hard-coded resource id as an inlined compile-time constant.
 */
package app.res.ids;

public final class ImageIds {

    public static final int resId         = 2130837516;
}
