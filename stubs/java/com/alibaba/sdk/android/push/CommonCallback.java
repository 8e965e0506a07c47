// Stands in for Alibaba cloud push's CommonCallback; the SDK is not served.
package com.alibaba.sdk.android.push;

/** Hears how a push call went. */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
