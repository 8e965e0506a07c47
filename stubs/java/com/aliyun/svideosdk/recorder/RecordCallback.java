// Stands in for the Aliyun short video SDK's RecordCallback; the SDK is not served.
package com.aliyun.svideosdk.recorder;

import android.graphics.Bitmap;

/** Hears a recorder's progress, results and errors. */
public interface RecordCallback {

    void onComplete(boolean validClip, long clipDuration);

    void onFinish(String outputPath);

    void onProgress(long duration);

    void onMaxDuration();

    void onError(int errorCode);

    void onInitReady();

    void onDrawReady();

    void onPictureBack(Bitmap bitmap);

    void onPictureDataBack(byte[] data);
}
