// Stands in for the Aliyun short video SDK's AliyunRecorderCreator; the SDK is not served.
package com.aliyun.svideosdk.recorder.impl;

import android.content.Context;

import com.aliyun.svideosdk.recorder.AliyunIRecorder;

/** Hands out the one recorder. */
public final class AliyunRecorderCreator {

    private static AliyunIRecorder recorder;

    private AliyunRecorderCreator() {
    }

    public static synchronized AliyunIRecorder getRecorderInstance(Context context) {
        if (recorder == null) {
            recorder = new AliyunIRecorder();
        }
        return recorder;
    }
}
