// Stands in for the Alivc live push SDK's AlivcSnapshotListener; the SDK is not served.
package com.alivc.live.pusher;

import android.graphics.Bitmap;

/** Receives a picture taken from the preview. */
public interface AlivcSnapshotListener {

    void onSnapshot(Bitmap bitmap);
}
