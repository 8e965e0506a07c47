// Stands in for the Aliyun short video SDK's MediaInfo; the SDK is not served.
package com.aliyun.svideosdk.common.struct.recorder;

/** The size of the recorded video. */
public class MediaInfo {

    private int videoWidth;
    private int videoHeight;

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
