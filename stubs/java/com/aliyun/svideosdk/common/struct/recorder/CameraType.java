// Stands in for the Aliyun short video SDK's CameraType; the SDK is not served.
package com.aliyun.svideosdk.common.struct.recorder;

/** Which camera records. */
public enum CameraType {
    BACK, FRONT
}
