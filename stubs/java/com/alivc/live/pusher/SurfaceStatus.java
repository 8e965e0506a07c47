// Stands in for the Alivc live push SDK's SurfaceStatus; the SDK is not served.
package com.alivc.live.pusher;

/** Where the preview surface is in its life. */
public enum SurfaceStatus {
    UNINITED, CHANGED, DESTROYED
}
