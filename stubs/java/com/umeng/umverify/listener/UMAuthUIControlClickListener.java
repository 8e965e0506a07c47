// Stands in for Umeng one-key verify's UMAuthUIControlClickListener; the SDK is not served.
package com.umeng.umverify.listener;

import android.content.Context;

/** Hears taps on the sign-in page's own controls. */
public interface UMAuthUIControlClickListener {

    void onClick(String code, Context context, String json);
}
