/*
 * Three generated resource id constants, assigned once in a static initializer when the class
 * loads.
 */
package app.resid;

public final class LayoutIds2 {

    public static final int placeholderId;

    public static final int emptyViewId;

    public static final int errorViewId;

    // generated resource ids
    static {
        placeholderId = 2131886208;
        emptyViewId = 2131887066;
        errorViewId = 2131887309;
    }

}
