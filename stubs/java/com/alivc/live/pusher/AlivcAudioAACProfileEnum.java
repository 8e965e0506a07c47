// Stands in for the Alivc live push SDK's AlivcAudioAACProfileEnum; the SDK is not served.
package com.alivc.live.pusher;

/** The sound encoding. */
public enum AlivcAudioAACProfileEnum {
    AAC_LC
}
