// Stands in for the Alivc live push SDK's AlivcResolutionEnum; the SDK is not served.
package com.alivc.live.pusher;

/** The size of the pushed picture. */
public enum AlivcResolutionEnum {
    RESOLUTION_480P, RESOLUTION_540P, RESOLUTION_720P
}
