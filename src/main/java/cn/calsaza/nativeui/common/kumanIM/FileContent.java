package cn.calsaza.nativeui.common.kumanIM;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The file of a picture, voice or video message: its URL (the local path until uploaded), the voice
 * or video URL and length in seconds, and the video poster. The cover bitmap stays on this device.
 */
public class FileContent {

    private String turl;
    private String audioUrl;
    private int audioTime;
    private String poster;
    private Bitmap videoCoverBitmap;

    public String getTurl() {
        return turl;
    }

    public void setTurl(String turl) {
        this.turl = turl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    @JSONField(serialize = false, deserialize = false)
    public Bitmap getVideoCoverBitmap() {
        return videoCoverBitmap;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setVideoCoverBitmap(Bitmap videoCoverBitmap) {
        this.videoCoverBitmap = videoCoverBitmap;
    }
}
