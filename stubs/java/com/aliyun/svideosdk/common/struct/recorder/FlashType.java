// Stands in for the Aliyun short video SDK's FlashType; the SDK is not served.
package com.aliyun.svideosdk.common.struct.recorder;

/** The camera light. */
public enum FlashType {
    ON, OFF
}
