/*
 * One generated resource id constant, assigned in a static initializer.
 */
package app.resid;

public final class DialogIds {

    public static final int dialogStyleId;

    // generated resource id
    static {
        dialogStyleId = 2131101234;
    }

}
