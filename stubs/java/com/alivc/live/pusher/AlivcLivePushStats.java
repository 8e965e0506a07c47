// Stands in for the Alivc live push SDK's AlivcLivePushStats; the SDK is not served.
package com.alivc.live.pusher;

/** Where a pusher is in its life. */
public enum AlivcLivePushStats {
    IDLE, INIT, PREVIEWED, PUSHED
}
