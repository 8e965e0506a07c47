// Stands in for the Alivc live push SDK's AlivcLivePushConfig; the SDK is not served.
package com.alivc.live.pusher;

/** The settings of a push; the stand-in pusher, having no camera or encoder, uses none. */
public class AlivcLivePushConfig {

    public void setResolution(AlivcResolutionEnum resolution) {
    }

    public void setFps(AlivcFpsEnum fps) {
    }

    public void setEnableBitrateControl(boolean enable) {
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
    }

    public void setAudioProfile(AlivcAudioAACProfileEnum profile) {
    }

    public void setQualityMode(AlivcQualityModeEnum mode) {
    }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode mode) {
    }

    public void setBeautyOn(boolean on) {
    }

    public void setBeautyLevel(AlivcBeautyLevelEnum level) {
    }

    public void setBeautyShortenFace(int value) {
    }

    public void setBeautyThinFace(int value) {
    }
}
