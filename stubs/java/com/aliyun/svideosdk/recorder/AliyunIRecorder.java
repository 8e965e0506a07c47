// Stands in for the Aliyun short video SDK's AliyunIRecorder; the SDK is not served.
package com.aliyun.svideosdk.recorder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallBack;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.effect.EffectFilter;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.aliyun.svideosdk.common.struct.recorder.MediaInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A recorder with no camera: it has no cameras to count and the preview shows nothing. A recording
 * is timed by the clock and kept as a part of that length (up to the clip manager's limit);
 * finishing writes a blank clip file where it was asked to, and a photo is a blank white picture
 * of the video's size.
 */
public class AliyunIRecorder {

    private static final long PROGRESS_INTERVAL = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AliyunIClipManager clipManager = new AliyunIClipManager();
    private final Runnable progress = this::reportProgress;
    private RecordCallback recordCallback;
    private MediaInfo mediaInfo;
    private String outputPath;
    /** When the part under way started (uptime), or -1 while not recording. */
    private long partStart = -1;

    public void setDisplayView(SurfaceView view) {
    }

    public void setOnFrameCallback(OnFrameCallBack callback) {
    }

    public void setRecordCallback(RecordCallback callback) {
        recordCallback = callback;
    }

    public AliyunIClipManager getClipManager() {
        return clipManager;
    }

    public void setMediaInfo(MediaInfo info) {
        mediaInfo = info;
    }

    public int getCameraCount() {
        return 0;
    }

    public void setCamera(CameraType type) {
    }

    public void switchCamera() {
    }

    public void setLight(FlashType type) {
    }

    public void switchLight() {
    }

    public void setGop(int gop) {
    }

    public void setVideoBitrate(int bitrate) {
    }

    public void setVideoQuality(VideoQuality quality) {
    }

    public void setFocusMode(int mode) {
    }

    public void needFaceTrackInternal(boolean need) {
    }

    public void setBeautyLevel(int level) {
    }

    public void setBeautyStatus(boolean on) {
    }

    public void setRate(float rate) {
    }

    public void setOutputPath(String path) {
        outputPath = path;
    }

    public void setRotation(int rotation) {
    }

    public void applyFilter(EffectFilter filter) {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void startRecording() {
        if (partStart < 0) {
            partStart = SystemClock.uptimeMillis();
            handler.postDelayed(progress, PROGRESS_INTERVAL);
        }
    }

    public void stopRecording() {
        if (partStart < 0) {
            return;
        }
        int duration = partDuration();
        cancelRecording();
        boolean valid = duration > 0 && duration >= clipManager.getMinDuration();
        if (valid) {
            clipManager.addPart(duration);
        }
        recordCallback.onComplete(valid, valid ? duration : 0);
    }

    public void cancelRecording() {
        handler.removeCallbacks(progress);
        partStart = -1;
    }

    /** Joins the kept parts into the output file (a blank one here) and reports it. */
    public void finishRecording() {
        stopRecording();
        if (clipManager.getPartCount() == 0) {
            return;
        }
        File clip = new File(outputPath);
        clip.getParentFile().mkdirs();
        try {
            new FileOutputStream(clip).close();
        } catch (IOException e) {
            recordCallback.onError(-1);
            return;
        }
        recordCallback.onFinish(outputPath);
    }

    public void takePhoto(boolean needBitmap) {
        Bitmap photo = Bitmap.createBitmap(mediaInfo.getVideoWidth(), mediaInfo.getVideoHeight(), Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        if (needBitmap) {
            recordCallback.onPictureBack(photo);
        } else {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            recordCallback.onPictureDataBack(jpeg.toByteArray());
        }
    }

    public void destroy() {
        cancelRecording();
    }

    /** The length of the part under way, no more than the time left under the limit. */
    private int partDuration() {
        long elapsed = SystemClock.uptimeMillis() - partStart;
        return (int) Math.min(elapsed, clipManager.getMaxDuration() - clipManager.getDuration());
    }

    private void reportProgress() {
        int duration = partDuration();
        recordCallback.onProgress(duration);
        if (clipManager.getDuration() + duration >= clipManager.getMaxDuration()) {
            recordCallback.onMaxDuration();
        } else {
            handler.postDelayed(progress, PROGRESS_INTERVAL);
        }
    }
}
