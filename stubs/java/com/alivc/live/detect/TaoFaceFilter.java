// Stands in for the Alivc live push SDK's TaoFaceFilter (face detection); the SDK is not served.
package com.alivc.live.detect;

import android.content.Context;

/** A face detector that finds no faces. */
public class TaoFaceFilter {

    public TaoFaceFilter(Context context) {
    }

    public void customDetectCreate() {
    }

    public long customDetectProcess(long buffer, int width, int height, int format, int texture, long timestamp) {
        return 0;
    }

    public void customDetectDestroy() {
    }
}
