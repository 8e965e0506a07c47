// Stands in for RichText's Callback; the library is not served.
package com.zzhoujay.richtext.callback;

/** Hears that a text has been shown. */
public interface Callback {

    void done(boolean imageLoadDone);
}
