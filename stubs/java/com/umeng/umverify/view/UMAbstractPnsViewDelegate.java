// Stands in for Umeng one-key verify's UMAbstractPnsViewDelegate; the SDK is not served.
package com.umeng.umverify.view;

import android.view.View;

/** Fills in a custom layout of the sign-in page once it is made. */
public abstract class UMAbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}
