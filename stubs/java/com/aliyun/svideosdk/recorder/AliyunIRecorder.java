// Stands in for the Aliyun short video SDK's AliyunIRecorder; the SDK is not served.
package com.aliyun.svideosdk.recorder;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallBack;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.effect.EffectFilter;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.aliyun.svideosdk.common.struct.recorder.MediaInfo;

/**
 * A recorder with no camera: it has no cameras to count, the preview shows nothing, and every
 * recording or photo it is asked for ends in an error (code -1).
 */
public class AliyunIRecorder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AliyunIClipManager clipManager = new AliyunIClipManager();
    private RecordCallback recordCallback;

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
        fail();
    }

    public void stopRecording() {
    }

    public void cancelRecording() {
    }

    public void finishRecording() {
    }

    public void takePhoto(boolean needBitmap) {
        fail();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private void fail() {
        handler.post(() -> {
            if (recordCallback != null) {
                recordCallback.onError(-1);
            }
        });
    }
}
