// Stands in for RichText's DrawableGetter; the library is not served.
package com.zzhoujay.richtext.callback;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;

/** Gives the drawable shown for a picture. */
public interface DrawableGetter {

    Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView);
}
