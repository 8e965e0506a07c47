package cn.calsaza.uikit.ui.chat.model;

import android.graphics.Bitmap;

/**
 * A video row: the video, its poster, its length in seconds and, for one sent from this device, the
 * cover taken from the file.
 */
public class ChatVideoContent extends ChatContent {

    private final String videoUrl;
    private final String poster;
    private final int videoTime;
    private final boolean playing;
    private Bitmap coverBitmap;

    public ChatVideoContent(String videoUrl, String poster, int videoTime, String avatar, boolean playing) {
        super(ContentType.VIDEO, avatar);
        this.videoUrl = videoUrl;
        this.poster = poster;
        this.videoTime = videoTime;
        this.playing = playing;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPoster() {
        return poster;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public boolean isPlaying() {
        return playing;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }
}
