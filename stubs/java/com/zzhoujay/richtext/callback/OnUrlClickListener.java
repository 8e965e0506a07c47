// Stands in for RichText's OnUrlClickListener; the library is not served.
package com.zzhoujay.richtext.callback;

/** Hears a tap on a link; returns true when it handled it. */
public interface OnUrlClickListener {

    boolean urlClicked(String url);
}
