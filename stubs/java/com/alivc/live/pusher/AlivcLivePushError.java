// Stands in for the Alivc live push SDK's AlivcLivePushError; the SDK is not served.
package com.alivc.live.pusher;

/** An error a pusher reports. */
public class AlivcLivePushError {

    private final int code;
    private final String msg;

    public AlivcLivePushError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "AlivcLivePushError{code=" + code + ", msg=" + msg + "}";
    }
}
