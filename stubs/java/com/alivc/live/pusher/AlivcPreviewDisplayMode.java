// Stands in for the Alivc live push SDK's AlivcPreviewDisplayMode; the SDK is not served.
package com.alivc.live.pusher;

/** How the preview fills its view. */
public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL
}
