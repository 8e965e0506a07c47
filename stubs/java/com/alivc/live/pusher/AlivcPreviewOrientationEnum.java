// Stands in for the Alivc live push SDK's AlivcPreviewOrientationEnum; the SDK is not served.
package com.alivc.live.pusher;

/** Which way up the preview is. */
public enum AlivcPreviewOrientationEnum {
    ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE_HOME_RIGHT
}
