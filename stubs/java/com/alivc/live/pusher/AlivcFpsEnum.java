// Stands in for the Alivc live push SDK's AlivcFpsEnum; the SDK is not served.
package com.alivc.live.pusher;

/** Frames a second. */
public enum AlivcFpsEnum {
    FPS_20
}
