// Stands in for the Alivc live push SDK's AlivcLivePusher; the SDK is not served.
package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;

/**
 * A live pusher with no camera and no stream server: the preview shows nothing, and every push
 * it is asked to start fails to connect.
 */
public class AlivcLivePusher {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AlivcLivePushStats status = AlivcLivePushStats.IDLE;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushNetworkListener networkListener;

    public void init(Context context, AlivcLivePushConfig config) {
        status = AlivcLivePushStats.INIT;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void setCustomDetect(AlivcLivePushCustomDetect detect) {
    }

    public void setCustomFilter(AlivcLivePushCustomFilter filter) {
    }

    public AlivcLivePushStats getCurrentStatus() {
        return status;
    }

    public void startPreviewAysnc(SurfaceView surfaceView) {
        status = AlivcLivePushStats.PREVIEWED;
        handler.post(() -> {
            if (infoListener != null) {
                infoListener.onPreviewStarted(this);
            }
        });
    }

    /** Reports, on the main thread, that the stream server could not be reached. */
    public void startPushAysnc(String url) {
        handler.post(() -> {
            if (networkListener != null) {
                networkListener.onConnectFail(this);
            }
        });
    }

    public void restartPushAync() {
        startPushAysnc(null);
    }

    public boolean isPushing() {
        return status == AlivcLivePushStats.PUSHED;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stopPush() {
    }

    public void switchCamera() {
    }

    public void setFlash(boolean on) {
    }

    public void setAutoFocus(boolean autoFocus) {
    }

    public void setBeautyOn(boolean on) {
    }

    public void setBeautyWhite(int value) {
    }

    public void setBeautyBuffing(int value) {
    }

    public void setBeautyRuddy(int value) {
    }

    public void setBeautySlimFace(int value) {
    }

    /** Takes no pictures: there is no camera frame to take them from. */
    public void snapshot(int count, int interval, AlivcSnapshotListener listener) {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        status = AlivcLivePushStats.IDLE;
    }
}
