package cn.calsaza.nativeui.common.event;

import android.graphics.Bitmap;

/**
 * Posted when a video from the device is chosen: its path and its preview frame.
 */
public class EventOnChooseNativeVideoOK {

    private final String videoPath;
    private final Bitmap videoImage;

    public EventOnChooseNativeVideoOK(String videoPath, Bitmap videoImage) {
        this.videoPath = videoPath;
        this.videoImage = videoImage;
    }

    public Bitmap getVideoImage() {
        return videoImage;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
