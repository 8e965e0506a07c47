// Stands in for RichText's OnImageClickListener; the library is not served.
package com.zzhoujay.richtext.callback;

import java.util.List;

/** Hears a tap on a picture, with the addresses of all pictures and the tapped one's place. */
public interface OnImageClickListener {

    void imageClicked(List<String> imageUrls, int position);
}
