/*
 * Holds a fixed integer id for the root layout.
 */
package app.res5;

public final class ResourceIds {
    public static final int ROOT_LAYOUT_ID = 2131101234;
}
