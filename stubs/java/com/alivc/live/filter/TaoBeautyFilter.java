// Stands in for the Alivc live push SDK's TaoBeautyFilter (beauty filter); the SDK is not served.
package com.alivc.live.filter;

/** A beauty filter that leaves each frame as it is. */
public class TaoBeautyFilter {

    public void customFilterCreate() {
    }

    public void customFilterUpdateParam(float p0, float p1, float p2, float p3, float p4, float p5, float p6) {
    }

    public void customFilterSwitch(boolean on) {
    }

    /** Returns the input texture unchanged. */
    public int customFilterProcess(int texture, int width, int height, long extra) {
        return texture;
    }

    public void customFilterDestroy() {
    }
}
