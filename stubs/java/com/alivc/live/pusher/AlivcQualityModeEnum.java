// Stands in for the Alivc live push SDK's AlivcQualityModeEnum; the SDK is not served.
package com.alivc.live.pusher;

/** What the encoder keeps first. */
public enum AlivcQualityModeEnum {
    QM_RESOLUTION_FIRST
}
