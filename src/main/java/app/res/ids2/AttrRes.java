/*
 * Holds one fixed attribute resource id as a constant.
 */
package app.res.ids2;

public final class AttrRes {
    public static final int attrId = 2130772011;
}
