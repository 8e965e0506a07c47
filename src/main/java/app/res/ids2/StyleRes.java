/*
 * Collects style resource ids. It has two fixed numeric ids and four aliases copied from the
 * generated R style ids, named after the styles they point to.
 */
package app.res.ids2;

import net.daldedex.portal.R;

public final class StyleRes {
    public static final int styleIdFirst = 2131951619;
    public static final int styleIdSecond = 2131951908;

    // Further ids the callers use, taken from the generated R.
    public static final int CouponDialogStyle = R.style.CouponDialogStyle;
    public static final int DialogAnimation = R.style.DialogAnimation;
    public static final int bottomDialog = R.style.bottomDialog;
    public static final int bottomDialogAnimation = R.style.bottomDialogAnimation;
}
