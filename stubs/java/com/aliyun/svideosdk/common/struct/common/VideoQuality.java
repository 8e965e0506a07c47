// Stands in for the Aliyun short video SDK's VideoQuality; the SDK is not served.
package com.aliyun.svideosdk.common.struct.common;

/** The encoder's quality. */
public enum VideoQuality {
    SSD
}
