// Stands in for Umeng one-key verify's UMTokenResultListener; the SDK is not served.
package com.umeng.umverify.listener;

/** Hears the answers of the one-key sign-in, each a JSON text. */
public interface UMTokenResultListener {

    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
