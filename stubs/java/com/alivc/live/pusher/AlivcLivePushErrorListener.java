// Stands in for the Alivc live push SDK's AlivcLivePushErrorListener; the SDK is not served.
package com.alivc.live.pusher;

/** Hears a pusher's errors. */
public interface AlivcLivePushErrorListener {

    void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error);

    void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error);
}
