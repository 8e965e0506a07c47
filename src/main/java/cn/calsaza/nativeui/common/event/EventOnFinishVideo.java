package cn.calsaza.nativeui.common.event;

import android.graphics.Bitmap;

/**
 * Posted when a recorded video is finished: its file path and its thumbnail.
 */
public class EventOnFinishVideo {

    private final String videoPath;
    private final Bitmap videoImage;

    public EventOnFinishVideo(String videoPath, Bitmap videoImage) {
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
