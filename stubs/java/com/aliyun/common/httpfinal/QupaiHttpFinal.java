// Stands in for the Aliyun short video SDK's QupaiHttpFinal (its HTTP set-up); the SDK is not served.
package com.aliyun.common.httpfinal;

/** Sets up the SDK's HTTP client; the stand-in SDK makes no requests. */
public final class QupaiHttpFinal {

    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    private QupaiHttpFinal() {
    }

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public void initOkHttpFinal() {
    }
}
