// Stands in for the Aliyun short video SDK's AliyunIClipManager; the SDK is not served.
package com.aliyun.svideosdk.recorder;

import java.util.ArrayList;
import java.util.List;

/** The recorded parts of a video, each kept as its length in milliseconds. */
public class AliyunIClipManager {

    private final List<Integer> parts = new ArrayList<>();
    private int minDuration;
    private int maxDuration;

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    int getMinDuration() {
        return minDuration;
    }

    int getMaxDuration() {
        return maxDuration;
    }

    void addPart(int duration) {
        parts.add(duration);
    }

    public int getPartCount() {
        return parts.size();
    }

    public int getDuration() {
        int total = 0;
        for (int part : parts) {
            total += part;
        }
        return total;
    }

    public void deletePart() {
        if (!parts.isEmpty()) {
            parts.remove(parts.size() - 1);
        }
    }

    public void deleteAllPart() {
        parts.clear();
    }
}
