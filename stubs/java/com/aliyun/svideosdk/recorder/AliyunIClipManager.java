// Stands in for the Aliyun short video SDK's AliyunIClipManager; the SDK is not served.
package com.aliyun.svideosdk.recorder;

/** The recorded parts of a video; the stand-in recorder makes none. */
public class AliyunIClipManager {

    private int minDuration;
    private int maxDuration;

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getPartCount() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public void deletePart() {
    }

    public void deleteAllPart() {
    }
}
