// Stands in for the Alivc live push SDK's AlivcBeautyLevelEnum; the SDK is not served.
package com.alivc.live.pusher;

/** The beauty filter's strength. */
public enum AlivcBeautyLevelEnum {
    BEAUTY_Professional
}
