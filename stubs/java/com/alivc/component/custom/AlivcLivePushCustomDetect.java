// Stands in for the Alivc live push SDK's AlivcLivePushCustomDetect; the SDK is not served.
package com.alivc.component.custom;

/** A face detector the pusher runs on each frame. */
public interface AlivcLivePushCustomDetect {

    void customDetectCreate();

    long customDetectProcess(long buffer, int width, int height, int format, int texture, long timestamp);

    void customDetectDestroy();
}
