/*
 * Four int resource id constants, each assigned once in a static initializer when the class loads.
 */
package app.resid;

public final class ButtonIds {

    public static final int buttonBgId;

    public static final int buttonTextId;

    public static final int iconId;

    public static final int iconSelectedId;

    // generated resource ids
    static {
        buttonBgId = 2131231382;
        buttonTextId = 2131231386;
        iconId = 2131233158;
        iconSelectedId = 2131233159;
    }

}
