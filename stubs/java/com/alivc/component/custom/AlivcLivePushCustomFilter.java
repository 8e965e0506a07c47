// Stands in for the Alivc live push SDK's AlivcLivePushCustomFilter; the SDK is not served.
package com.alivc.component.custom;

/** A picture filter the pusher runs on each frame. */
public interface AlivcLivePushCustomFilter {

    void customFilterCreate();

    void customFilterUpdateParam(float p0, float p1, float p2, float p3, float p4, float p5, float p6);

    void customFilterSwitch(boolean on);

    int customFilterProcess(int texture, int width, int height, long extra);

    void customFilterDestroy();
}
